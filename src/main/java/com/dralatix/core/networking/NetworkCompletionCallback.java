/*
 * NetworkManager calls this once per call, with the reply text and any failure.
 */
package com.dralatix.core.networking;

/**
 * Gets a web service reply, and the exception when the call failed.
 */
public interface NetworkCompletionCallback {

	void done(String result, NetworkManagerException networkManagerException);
}
