/*
 * Contract for the app user's sign-in state for an event, and for the intents of the screens that
 * sign in and ask for opt-in.
 */
package com.dralatix.conference.core.user;

import android.content.Intent;

import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.logon.QPLogonComponent;

/**
 * The app user's sign-in state for an event.
 */
public interface QPUserManagerInterface {

	boolean getUserLoggedIn();

	void setUserLoggedIn(boolean loggedIn, String scope);

	String getUserAttendeeId();

	void setUserAuthenticationToken(String token, String scope);

	/**
	 * appId chooses which app's opt-in was seen, so the answer can differ between apps.
	 */
	boolean getUserHasSeenOptIn(String appId);

	void setUserHasSeenOptIn(boolean seen, String appId);

	/** Makes the attendee the user: stores the attendee id. */
	void logInUser(QPAttendee attendee);

	QPLogonComponent getLogOnComponent();

	/** The log-on screen's intent. */
	Intent getLogOnView();

	/** The opt-in screen's intent. */
	Intent getOptInView();
}
