/*
 * Abstract data-access type for tracks on top of QPBaseDAO, adding a lookup of the tracks that
 * belong to one category.
 */
package com.dralatix.conference.tracks.dao;

import android.database.Cursor;

import com.dralatix.conference.tracks.model.QPTrack;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

public abstract class TrackDAO extends QPBaseDAO<QPTrack>  {


	public TrackDAO(QPContext dbContext, QPLocaleAccessor qpLocaleAccessor) {
		super(dbContext, qpLocaleAccessor);
	}

	/**
	 * TracksListFragment passes the first id from its arguments here, so the id must be a category
	 * id, not a track id.
	 */
	public abstract Cursor getTracksInCategory(String trackCategoryId);
	
}
