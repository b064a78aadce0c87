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

	/** The current time in milliseconds, as an object id. */
	public static String getCurrentTimeMillis() {
		return String.valueOf(System.currentTimeMillis());
	}

	private static String reformat(String value, String fromPattern, String toPattern) {
		try {
			Date parsed = new SimpleDateFormat(fromPattern, Locale.US).parse(value);
			return new SimpleDateFormat(toPattern, Locale.US).format(parsed);
		} catch (ParseException e) {
			return value;
		}
	}
}
