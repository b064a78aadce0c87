/*
 * Model of an Attendees row; its optIn value is read and written through the data mapper under the
 * key "optIn".
 */
package com.dralatix.conference.attendees.model;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of the Attendees table in ConferenceDB: an attendee and the opt-in choice (1 or 0).
 */
public class QPAttendee extends QPObject {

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

	/**
	 * Checks only that the key is present, not its value, so a stored 0 also counts.
	 */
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
