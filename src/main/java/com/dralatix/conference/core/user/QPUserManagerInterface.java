package com.dralatix.conference.core.user;

/**
 * The app user's sign-in state for an event.
 */
public interface QPUserManagerInterface {

	boolean getUserLoggedIn();

	void setUserLoggedIn(boolean loggedIn, String scope);

	String getUserAttendeeId();

	void setUserAuthenticationToken(String token, String scope);

	boolean getUserHasSeenOptIn(String appId);

	void setUserHasSeenOptIn(boolean seen, String appId);
}
