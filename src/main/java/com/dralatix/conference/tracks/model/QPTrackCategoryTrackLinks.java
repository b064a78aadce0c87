/*
 * Row model for the "TrackCategoryTrackLinks" table in "ConferenceDB". Each row links one track id
 * to one category id, which ties tracks to categories in a many-to-many way. As in
 * QPTrackCategory, the constructors pass their source to QPObject and every accessor goes through
 * the data mapper under a column constant. TrackDAOCore relies on TABLE_NAME, TrackId and
 * TrackCategoryId to join Tracks to this table and to filter by category.
 */
package com.dralatix.conference.tracks.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPDatabaseDataMapper;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.core.database.QPObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class QPTrackCategoryTrackLinks extends QPObject {

	/**
	 * The name is used directly as the join target and as a qualifier, for example TABLE_NAME +
	 * "." + TrackCategoryId gives "TrackCategoryTrackLinks.trackCategoryId".
	 */
	public static final String TABLE_NAME = "TrackCategoryTrackLinks";
	public static final String TrackCategoryTrackLinkId = "trackCategoryTrackLinkId";
	/**
	 * Join column for Tracks.trackId in TrackDAOCore.getTracksInCategory; changing it changes that
	 * join.
	 */
	public static final String TrackId = "trackId";
	/**
	 * Holds the category side of the link; getTracksInCategory compares this column against the
	 * requested category id.
	 */
	public static final String TrackCategoryId = "trackCategoryId";
	public static final String QmActive = "qmActive";

	public QPTrackCategoryTrackLinks(QPDBContext dbContext) {
		super(dbContext);
	}
	
	/**
	 * Binds the object to a given row of the cursor, in the same way as the other QPObject models.
	 */
	public QPTrackCategoryTrackLinks(QPDBContext dbContext, Cursor cursor, int cursorPosition) {
		super(dbContext, cursor, cursorPosition);
	}
	
	public QPTrackCategoryTrackLinks(QPDBContext dbContext, Cursor cursor) {
		super(dbContext, cursor);
	}
	
	public QPTrackCategoryTrackLinks(QPDBContext dbContext, String objectId) {
		super(dbContext, objectId);
	}
	
	public QPTrackCategoryTrackLinks(QPDBContext dbContext, long _id) {
		super(dbContext, _id);
	}
	
	public QPTrackCategoryTrackLinks(QPDBContext dbContext, QPDatabaseDataMapper dataMapper) {
		super(dbContext, dataMapper);
	}


	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getDbName() {
		return "ConferenceDB";
	}

	@Override
	public QPDatabaseQuery getAllQuery(String... objectId) {
		return null;
	}

	@Override
	public void insertJSONArray(JSONArray json) {
	}

	@Override
	public void insertJSONObject(JSONObject json) {
	}

	/**
	 * Both ids are stored and returned as strings through the mapper, matching the string id the
	 * category query is passed.
	 */
	public String getTrackId(){ return getDataMapper().getString(TrackId); }
	public void setTrackId(String trackId){ getDataMapper().setValue(TrackId, trackId); }

	public String getTrackCategoryId(){ return getDataMapper().getString(TrackCategoryId); }
	public void setTrackCategoryId(String trackCategoryId){ getDataMapper().setValue(TrackCategoryId, trackCategoryId); }

	public String getTrackCategoryTrackLinkId(){ return getDataMapper().getString(TrackCategoryTrackLinkId); }
	public void setTrackCategoryTrackLinkId(String trackCategoryTrackLinkId){ getDataMapper().setValue(TrackCategoryTrackLinkId, trackCategoryTrackLinkId); }

	/**
	 * Read as an int like the other flag columns; getTracksInCategory filters on Tracks.qmActive
	 * rather than on this column.
	 */
	public int getQmActive(){ return getDataMapper().getInt(QmActive); }
	public void setQmActive(int qmActive){ getDataMapper().setValue(QmActive, qmActive);}


}
