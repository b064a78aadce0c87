/*
 * Row item for a track list. The title is fixed when the row is made, and a null track marks a
 * placeholder row.
 */
package com.dralatix.conference.tracks.view;

import com.dralatix.conference.tracks.model.QPTrack;

/**
 * One row of a track list: a track, or a placeholder with a title and no track.
 */
public class TrackRow {

	private final String mTitle;
	private final QPTrack mTrack;

	public TrackRow(String title, QPTrack track) {
		mTitle = title;
		mTrack = track;
	}

	public TrackRow(QPTrack track) {
		this(track.getTitle(), track);
	}

	public QPTrack getTrack() {
		return mTrack;
	}

	public String getTitle() {
		return mTitle;
	}
}
