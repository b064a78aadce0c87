/*
 * Builds QPAttendee models in two ways: by object id, or from a JSON object whose attendeeId picks
 * the row before the JSON's fields are laid over it.
 */
package com.dralatix.conference.attendees.dao;

import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.core.QPContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Attendees of the event (Attendees table in ConferenceDB).
 */
public class AttendeeDAO {

	private final QPContext mDbContext;

	public AttendeeDAO(QPContext dbContext) {
		mDbContext = dbContext;
	}

	public QPAttendee init(String attendeeObjectId) {
		return new QPAttendee(mDbContext, attendeeObjectId);
	}

	/** The stored attendee of the JSON's attendeeId (a new one when none is stored), set to the JSON's values. */
	public QPAttendee init(JSONObject attendeeJSON) throws JSONException {
		// getString throws JSONException when attendeeId is missing, so no model is made.
		QPAttendee attendee = init(attendeeJSON.getString("attendeeId"));
		attendee.setWithJSONObject(attendeeJSON);
		return attendee;
	}
}
