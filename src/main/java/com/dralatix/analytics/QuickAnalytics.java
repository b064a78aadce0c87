package com.dralatix.analytics;

import com.dralatix.core.tools.log.QL;

/**
 * Analytics reports. No analytics service is part of this app: reports are logged.
 */
public class QuickAnalytics {

	public static void reportEvent(String name, String value) {
		QL.tag("QuickAnalytics").i("event " + name + " " + value);
	}
}
