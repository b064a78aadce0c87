/*
 * Single access point for Picasso, so callers load images through QPic.with(context).
 */
package com.dralatix.utility.picasso;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The app's image loader: Picasso.
 */
public class QPic {

	public static Picasso with(Context context) {
		return Picasso.with(context);
	}
}
