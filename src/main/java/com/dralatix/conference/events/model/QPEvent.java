/*
 * Model of one Events row in ConferenceDB, built from a cursor's current or given row, an object
 * id or a numeric row id. The getters return the columns as stored text, so times and dates are
 * not parsed here.
 */
package com.dralatix.conference.events.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of the Events table in ConferenceDB: a session on a date ("yyyy-MM-dd", "0000-00-00"
 * when it has none) from a start to an end time ("H:mm:ss"), at a location in a venue.
 */
public class QPEvent extends QPObject {

	/**
	 * EventDAO's queries name this table through the constant.
	 */
	public static final String TABLE_NAME = "Events";

	public QPEvent(QPDBContext dbContext, Cursor cursor, int cursorPosition) {
		super(dbContext, cursor, cursorPosition);
	}

	public QPEvent(QPDBContext dbContext, Cursor cursor) {
		super(dbContext, cursor);
	}

	public QPEvent(QPDBContext dbContext, String objectId) {
		super(dbContext, objectId);
	}

	/**
	 * Takes the numeric row id, as EventDetailActivity gets it from the "ID" extra, not the
	 * eventId column.
	 */
	public QPEvent(QPDBContext dbContext, long _id) {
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

	public String getEventId(){ return getDataMapper().getString("eventId"); }

	public String getTitle(){ return getDataMapper().getString("title"); }

	public String getEventDate(){ return getDataMapper().getString("eventDate"); }

	public String getStartTime(){ return getDataMapper().getString("startTime"); }

	public String getEndTime(){ return getDataMapper().getString("endTime"); }

	public String getLocation(){ return getDataMapper().getString("location"); }

	public String getVenueId(){ return getDataMapper().getString("venueId"); }
}
