/*
 * Carries one public flag for the log-on outcome.
 */
package com.dralatix.conference.logon.event;

/**
 * Posted on the event bus after each log-on attempt.
 */
public class QPLogOnEvent {

	/**
	 * False until the poster sets it.
	 */
	public boolean logInSuccess;
}
