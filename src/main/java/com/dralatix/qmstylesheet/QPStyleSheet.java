/*
 * Reads colours and text sizes from the app's resources on every call, with nothing cached. Text
 * sizes come from the raw dimension value rather than being converted to pixels, so 14sp comes
 * back as 14.0, ready for setTextSize(TypedValue.COMPLEX_UNIT_SP, ...).
 */
package com.dralatix.qmstylesheet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.dralatix.sapinsider.R;

/**
 * The app's colours and text sizes, read from res/values. Text sizes are in sp.
 */
public class QPStyleSheet {

	private final Resources mResources;

	public QPStyleSheet(Context context) {
		mResources = context.getResources();
	}

	private float getSp(int dimenId) {
		TypedValue value = new TypedValue();
		mResources.getValue(dimenId, value, true);
		// complexToFloat keeps the number and drops the unit, so 16sp and 16dp both give 16.0; the
		// dimens must be given in sp, as callers expect.
		return TypedValue.complexToFloat(value.data);
	}

	public float getDefaultTextSize() {
		return getSp(R.dimen.default_text_size);
	}

	public int getPrimaryColor() {
		return mResources.getColor(R.color.primary_color);
	}

	public int getSecondaryColor() {
		return mResources.getColor(R.color.secondary_color);
	}

	public int getBackgroundColor() {
		return mResources.getColor(R.color.background_color);
	}

	public float getCardTitleTextSize() {
		return getSp(R.dimen.card_title_text_size);
	}

	public float getCardSecondaryTextSize() {
		return getSp(R.dimen.card_secondary_text_size);
	}

	/** Feed card text colour; light when the card is transparent over a picture. */
	public int getActivityFeedPrimaryColor(boolean transparencyOn) {
		return mResources.getColor(transparencyOn ? R.color.activity_feed_transparent_primary_color : R.color.activity_feed_primary_color);
	}

	public int getActivityFeedSecondaryColor(boolean transparencyOn) {
		return mResources.getColor(transparencyOn ? R.color.activity_feed_transparent_secondary_color : R.color.activity_feed_secondary_color);
	}

	public Typeface getSansSerifLightTypeface() {
		// A new typeface is made by family name on every call; when the device lacks that family,
		// Typeface.create falls back to the default.
		return Typeface.create("sans-serif-light", Typeface.NORMAL);
	}

	public int getButtonTextColor() {
		return mResources.getColor(R.color.button_text_color);
	}

	public int getRowHeaderTextColor() {
		return mResources.getColor(R.color.row_header_text_color);
	}
}
