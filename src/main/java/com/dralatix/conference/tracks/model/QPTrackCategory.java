/*
 * Row model for the "TrackCategorys" table in "ConferenceDB". Each constructor hands its context
 * and source to QPObject: a cursor row, an object id, a long _id or an existing data mapper. Every
 * getter and setter reads or writes the data mapper under one of the column-name constants.
 * TrackCategoryDAOCore uses the same constants to build qualified column names in its query, so
 * the mapping and the query share one set of names.
 */
package com.dralatix.conference.tracks.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPDatabaseDataMapper;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.core.database.QPObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class QPTrackCategory extends QPObject {
	
	/**
	 * The name is joined with column constants to form qualified names, for example TABLE_NAME +
	 * "." + SortOrder gives "TrackCategorys.sortOrder".
	 */
	public static final String TABLE_NAME = "TrackCategorys";
	
	/**
	 * These constants are both the data-mapper keys and the SQL column names, so renaming one
	 * changes the stored key and the query column together.
	 */
	public static final String TrackCategoryId = "trackCategoryId";
	public static final String SortOrder = "sortOrder";
	public static final String Title = "title";
	public static final String Publish = "publish";
	public static final String QmActive = "qmActive";
	
	public QPTrackCategory(QPDBContext dbContext) {
		super(dbContext);
	}
	
	/**
	 * Binds the object to a given row of the cursor; TrackCategoryDAOCore.init(cursor, position)
	 * reaches this constructor for each index.
	 */
	public QPTrackCategory(QPDBContext dbContext, Cursor cursor, int cursorPosition) {
		super(dbContext, cursor, cursorPosition);
	}
	
	public QPTrackCategory(QPDBContext dbContext, Cursor cursor) {
		super(dbContext, cursor);
	}
	
	public QPTrackCategory(QPDBContext dbContext, String objectId) {
		super(dbContext, objectId);
	}
	
	public QPTrackCategory(QPDBContext dbContext, long _id) {
		super(dbContext, _id);
	}
	
	public QPTrackCategory(QPDBContext dbContext, QPDatabaseDataMapper dataMapper) {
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

	public String getTrackCategoryId(){ return getDataMapper().getString(TrackCategoryId); }
	public void setTrackCategoryId(String trackCategoryId){ getDataMapper().setValue(TrackCategoryId, trackCategoryId); }

	public String getTitle(){ return getDataMapper().getString(Title); }
	public void setTitle(String title){ getDataMapper().setValue(Title, title); }

	/**
	 * Read as an int from the mapper; the listing query orders on this column.
	 */
	public int getSortOrder(){ return getDataMapper().getInt(SortOrder); }
	public void setSortOrder(int sortOrder){ getDataMapper().setValue(SortOrder, sortOrder); }

	/**
	 * The listing query keeps only rows where this column and qmActive equal "1".
	 */
	public int getPublish(){ return getDataMapper().getInt(Publish); }
	public void setPublish(int publish){ getDataMapper().setValue(Publish, publish); }

	public int getQmActive(){ return getDataMapper().getInt(QmActive); }
	public void setQmActive(int qmActive){ getDataMapper().setValue(QmActive, qmActive);}


}
