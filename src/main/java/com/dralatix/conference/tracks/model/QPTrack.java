/*
 * Model of one track row in ConferenceDB. It can be built empty, from a cursor row, from a cursor
 * position, from an object id or from a row id, and its one column getter reads the title.
 */
package com.dralatix.conference.tracks.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of the Tracks table in ConferenceDB.
 */
public class QPTrack extends QPObject {

	public static final String TABLE_NAME = "Tracks";

	/**
	 * Public column name, so that other code can name the title column with the same text that
	 * getTitle reads.
	 */
	public static final String Title = "title";

	public QPTrack(QPDBContext dbContext) {
		super(dbContext);
	}

	public QPTrack(QPDBContext dbContext, Cursor cursor, int cursorPosition) {
		super(dbContext, cursor, cursorPosition);
	}

	public QPTrack(QPDBContext dbContext, Cursor cursor) {
		super(dbContext, cursor);
	}

	public QPTrack(QPDBContext dbContext, String objectId) {
		super(dbContext, objectId);
	}

	public QPTrack(QPDBContext dbContext, long _id) {
		super(dbContext, _id);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getDbName() {
		return "ConferenceDB";
	}

	public String getTitle(){ return getDataMapper().getString(Title); }

}
