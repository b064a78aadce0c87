/*
 * Resolves a drawable resource by its name in the app's own package at run time.
 */
package com.dralatix.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.dralatix.quickstart.configuration.QPQuickEvent;

/**
 * Drawables looked up by name.
 */
public class DrawableUtility {

	/** The app's drawable of that name (the app holds one event's art), or null when there is none. */
	public static Drawable getDrawable(Context context, String resourceName, QPQuickEvent qpQuickEvent) {
		// getIdentifier returns 0 when no drawable has that name, and the check turns that into
		// null instead of a resource lookup exception.
		int id = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
		return id == 0 ? null : ContextCompat.getDrawable(context, id);
	}
}
