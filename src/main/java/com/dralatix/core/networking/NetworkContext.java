/*
 * Per-call settings handed to the network manager. NetworkManager reads callbackKey and sends no
 * broadcast when it is null or empty.
 */
package com.dralatix.core.networking;

/**
 * What a call is made for: the event's app id and, when set, the broadcast action that tells of
 * the call once it is done.
 */
public class NetworkContext {

	public String callbackKey;
	public boolean cacheRequired;
	private String mAppId;

	public void setAppId(String appId) {
		mAppId = appId;
	}

	public String getAppId() {
		return mAppId;
	}
}
