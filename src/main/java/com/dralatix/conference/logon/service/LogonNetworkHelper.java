/*
 * Declares two asynchronous server calls, each with a Boolean completion callback and an Integer
 * progress callback.
 */
package com.dralatix.conference.logon.service;

import com.dralatix.quickstart.configuration.QMCallback;

/**
 * Sends the log-on and password retrieval requests of an event's web service.
 */
public interface LogonNetworkHelper {

	/**
	 * logInWithSync is a boxed Boolean, so it can also be null.
	 */
	void logOn(QMCallback<Boolean> completionCallback, String userName, String password, Boolean logInWithSync, QMCallback<Integer> progressCallback);

	void forgetPassword(QMCallback<Boolean> completionCallback, String email, QMCallback<Integer> progressCallback);
}
