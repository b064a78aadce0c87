/*
 * Logs analytics events under the tag QuickAnalytics and hands out a per-run session id and the
 * platform's serial number.
 */
package com.dralatix.analytics;

import android.os.Build;

import com.dralatix.core.tools.log.QL;

import java.util.UUID;

/**
 * Analytics reports. No analytics service is part of this app: reports are logged.
 */
public class QuickAnalytics {

	/**
	 * Made once when the class loads, so it stays the same until the process ends.
	 */
	private static final String SESSION_ID = UUID.randomUUID().toString();

	public static void reportEvent(String name, String value) {
		QL.tag("QuickAnalytics").i("event " + name + " " + value);
	}

	/** The id of this run of the app. */
	public static String getSessionId() {
		return SESSION_ID;
	}

	/** The device's serial number, as the platform gives it. */
	public static String getUDID() {
		return Build.SERIAL;
	}
}
