package com.dralatix.conference.attendees.model;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.core.database.QPObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of the Attendees table in ConferenceDB: an attendee and the opt-in choice (1 or 0).
 */
public class QPAttendee extends QPObject {

	public QPAttendee(QPDBContext dbContext) {
		super(dbContext);
	}

	public QPAttendee(QPDBContext dbContext, String objectId) {
		super(dbContext, objectId);
	}

	@Override
	public String getTableName() {
		return "Attendees";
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
	public void insertJSONObject(JSONObject track) {
	}

	public boolean hasOptIn() {
		return getDataMapper().containsKey("optIn");
	}

	public int getOptIn() {
		return getDataMapper().getInt("optIn");
	}

	public void setOptIn(int optIn) {
		getDataMapper().setValue("optIn", optIn);
	}
}
