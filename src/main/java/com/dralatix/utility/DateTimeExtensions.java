/*
 * Converts between the event feed's text dates and times, display strings and epoch seconds,
 * always with Locale.US so month names and AM/PM do not follow the device language. Each call
 * builds fresh SimpleDateFormat objects, so no formatter is shared between threads. Parse failures
 * never escape: the formatters hand the input back and the timestamp gives 0.
 */
package com.dralatix.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Event dates are "yyyy-MM-dd" and times "H:mm:ss".
 */
public class DateTimeExtensions {

	public static final String DATE_PATTERN = "yyyy-MM-dd";

	public static String getCurrentDateString() {
		// Uses the device's default time zone.
		return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date());
	}

	/** "13:30:00" gives "1:30 PM"; a time that does not parse is given back as it is. */
	public static String formatTime(String time) {
		return reformat(time, "H:mm:ss", "h:mm a");
	}

	/** An event date in the given pattern; a date that does not parse is given back as it is. */
	public static String formatDateString(String date, String pattern) {
		return reformat(date, DATE_PATTERN, pattern);
	}

	/** The time on the date, in seconds since the epoch; 0 when they do not parse. */
	public static long convertToUnixTimestamp(String time, String date, String timePattern) {
		try {
			// For example, time "9:30:00", date "2015-06-01" and pattern "H:mm:ss" parse as
			// "yyyy-MM-dd H:mm:ss" in the default time zone, and milliseconds are divided down to
			// whole seconds.
			return new SimpleDateFormat(DATE_PATTERN + " " + timePattern, Locale.US).parse(date + " " + time).getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * The label of an event from start to end (seconds since the epoch): "In N min" or "In N hr"
	 * within a day of its start, its start date in the pattern when later, "Now" while it runs and
	 * "Ended" after.
	 */
	public static String showDelayedTimeFromDateTimeForPopularEvents(long start, long end, String pattern) {
		long now = System.currentTimeMillis() / 1000;
		if (now >= end) {
			return "Ended";
		}
		if (now >= start) {
			return "Now";
		}
		// Integer division rounds down: 3599 seconds ahead gives "In 59 min", and 90 minutes ahead
		// gives "In 1 hr".
		long minutes = (start - now) / 60;
		if (minutes < 60) {
			return "In " + minutes + " min";
		}
		if (minutes < 24 * 60) {
			return "In " + minutes / 60 + " hr";
		}
		// Epoch seconds are scaled back to milliseconds for Date.
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(start * 1000));
	}

	/** The current time in milliseconds, as an object id. */
	public static String getCurrentTimeMillis() {
		return String.valueOf(System.currentTimeMillis());
	}

	private static String reformat(String value, String fromPattern, String toPattern) {
		try {
			// SimpleDateFormat is lenient by default, so out-of-range parts such as "25:00:00"
			// roll over to "1:00 AM" instead of failing.
			Date parsed = new SimpleDateFormat(fromPattern, Locale.US).parse(value);
			return new SimpleDateFormat(toPattern, Locale.US).format(parsed);
		} catch (ParseException e) {
			return value;
		}
	}
}
