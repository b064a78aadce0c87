/*
 * Row item for the category list, holding a display title and the category it stands for.
 */
package com.dralatix.conference.tracks.view;

import com.dralatix.conference.tracks.model.QPTrackCategory;

/**
 * One row of the category list: a category, or a placeholder with a title and no category.
 */
public class TrackCategoryRow {

	private final String mTitle;
	private final QPTrackCategory mTrackCategory;

	/**
	 * The category may be null for a placeholder row, so check getTrackCategory before using it.
	 * The one-argument form needs a non-null category.
	 */
	public TrackCategoryRow(String title, QPTrackCategory trackCategory) {
		mTitle = title;
		mTrackCategory = trackCategory;
	}

	public TrackCategoryRow(QPTrackCategory trackCategory) {
		this(trackCategory.getTitle(), trackCategory);
	}

	public QPTrackCategory getTrackCategory() {
		return mTrackCategory;
	}

	public String getTitle() {
		return mTitle;
	}
}
