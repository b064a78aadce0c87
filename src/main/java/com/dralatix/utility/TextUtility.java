/*
 * Static view helpers that set text, size, colour, typeface and visibility. Sizes go through
 * TypedValue.COMPLEX_UNIT_SP, so they scale with the user's font setting, and the stylesheet
 * variant takes its default size and primary colour from a QPStyleSheet.
 */
package com.dralatix.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dralatix.qmstylesheet.QPStyleSheet;

/**
 * Text and visibility helpers for views. Sizes are in sp.
 */
public class TextUtility {

	public static void setText(TextView textView, CharSequence text) {
		textView.setText(text);
	}

	public static void setTextStyle(TextView textView, float size, int color, int typefaceStyle) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		textView.setTextColor(color);
		// defaultFromStyle picks the default typeface for a style constant such as Typeface.BOLD;
		// the other overload takes a ready Typeface.
		textView.setTypeface(Typeface.defaultFromStyle(typefaceStyle));
	}

	public static void setTextStyle(TextView textView, float size, int color, Typeface typeface) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		textView.setTextColor(color);
		textView.setTypeface(typeface);
	}

	public static void setTextColor(TextView textView, int color) {
		textView.setTextColor(color);
	}

	public static void setTextSize(TextView textView, float size) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public static void setTextStylePrimary(TextView textView, QPStyleSheet styleSheet) {
		setTextStyle(textView, styleSheet.getDefaultTextSize(), styleSheet.getPrimaryColor(), Typeface.NORMAL);
	}

	public static boolean isEmpty(String text) {
		// Only null and zero length count as empty; " " is not empty.
		return text == null || text.length() == 0;
	}

	/** "true" or "false", ignoring case; any other text, or none, gives the default. */
	public static boolean parseString(String text, boolean defaultValue) {
		// Both words are checked first because Boolean.parseBoolean maps any other text to false;
		// here "yes" or null keep the default, so parseString("yes", true) gives true.
		if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
			return Boolean.parseBoolean(text);
		}
		return defaultValue;
	}

	public static void setViewVisibility(View view, int visibility) {
		view.setVisibility(visibility);
	}

	public static CharSequence getTextFromResource(Context context, int resId) {
		// getText keeps styling spans from the resource, which getString would drop.
		return context.getText(resId);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
