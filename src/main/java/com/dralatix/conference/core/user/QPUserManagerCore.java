/*
 * Stores one app's user state in a private SharedPreferences file named after the app id, and
 * finds that app's Logon component for the log-on and opt-in screens. Every setter commits at
 * once, so a value is on disk when the setter returns. The opt-in flag is kept per app id. The
 * logged-in flag and the attendee id are set separately: logInUser stores only the id.
 */
package com.dralatix.conference.core.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.logon.QPLogonComponent;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;

/**
 * The user state of one app, kept in its SharedPreferences. The scope arguments name no other
 * store here: there is one user per app.
 */
public class QPUserManagerCore implements QPUserManagerInterface {

	private static final String LOGGED_IN = "userLoggedIn";
	private static final String ATTENDEE_ID = "userAttendeeId";
	private static final String TOKEN = "userAuthenticationToken";
	/**
	 * A prefix: the app id is appended, so app id "a1" uses the key "userHasSeenOptIn_a1".
	 */
	private static final String SEEN_OPT_IN = "userHasSeenOptIn_";

	private final SharedPreferences mPreferences;
	private final Context mContext;
	private final String mAppId;

	public QPUserManagerCore(Context context, String appId) {
		// App id "a1" reads the file "a1_user", so each app keeps separate values.
		mPreferences = context.getSharedPreferences(appId + "_user", Context.MODE_PRIVATE);
		mContext = context;
		mAppId = appId;
	}

	/** The user manager of the container event's app. */
	public static QPUserManagerInterface sharedUserManager() {
		// Static, so it always answers for the container event, whatever app an instance serves.
		return QPMultiEventManagerImpl.getInstance().getContainerQuickEvent().getQPUserManager();
	}

	@Override
	public boolean getUserLoggedIn() {
		return mPreferences.getBoolean(LOGGED_IN, false);
	}

	@Override
	public void setUserLoggedIn(boolean loggedIn, String scope) {
		mPreferences.edit().putBoolean(LOGGED_IN, loggedIn).commit();
	}

	@Override
	public String getUserAttendeeId() {
		// Empty text, not null, when no attendee has been stored.
		return mPreferences.getString(ATTENDEE_ID, "");
	}

	@Override
	public void setUserAuthenticationToken(String token, String scope) {
		mPreferences.edit().putString(TOKEN, token).commit();
	}

	@Override
	public boolean getUserHasSeenOptIn(String appId) {
		return mPreferences.getBoolean(SEEN_OPT_IN + appId, false);
	}

	@Override
	public void setUserHasSeenOptIn(boolean seen, String appId) {
		mPreferences.edit().putBoolean(SEEN_OPT_IN + appId, seen).commit();
	}

	@Override
	public void logInUser(QPAttendee attendee) {
		mPreferences.edit().putString(ATTENDEE_ID, attendee.getObjectId()).commit();
	}

	/** The Logon component of the app's event. */
	@Override
	public QPLogonComponent getLogOnComponent() {
		// The event must have a Logon component. Otherwise the map gives null, and getLogOnView
		// and getOptInView throw NullPointerException.
		return (QPLogonComponent) QPMultiEventManagerImpl.getInstance().getQuickEvent(mAppId).getQPComponentsByName()
				.get(QPLogonComponent.getComponentName());
	}

	@Override
	public Intent getLogOnView() {
		return getLogOnComponent().getMainViewIntent(mContext);
	}

	@Override
	public Intent getOptInView() {
		return getLogOnComponent().getOptInIntent(mContext);
	}
}
