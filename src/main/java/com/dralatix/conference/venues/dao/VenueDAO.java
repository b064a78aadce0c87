/*
 * Looks up one venue's title in ConferenceDB by its venueId.
 */
package com.dralatix.conference.venues.dao;

import android.database.Cursor;

import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;

/**
 * Venues of the event (Venues table in ConferenceDB).
 */
public class VenueDAO {

	private final QPContext mDbContext;

	public VenueDAO(QPContext dbContext) {
		mDbContext = dbContext;
	}

	/** The venue's title, or null when there is no such venue. */
	public String getVenueTitle(String venueId) {
		Cursor cursor = new QPDatabaseQuery(mDbContext, "ConferenceDB")
				.setSelect("title")
				.setFrom("Venues")
				.setWhereClause("venueId", venueId)
				.execute();
		// Only the first matching row is read. Column 0 is title because title is the only column
		// selected, and an empty result gives null.
		String title = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return title;
	}
}
