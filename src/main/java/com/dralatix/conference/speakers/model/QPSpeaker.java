/*
 * Maps one Speakers row of ConferenceDB through the inherited data mapper, built from a cursor
 * position or a long row id. The getters read the name parts and the small image URL.
 */
package com.dralatix.conference.speakers.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of the Speakers table in ConferenceDB: a speaker's name and the URL of a small photo.
 */
public class QPSpeaker extends QPObject {

	public static final String TABLE_NAME = "Speakers";

	/**
	 * The position picks the row, so one cursor can feed many models, as SpeakerDAO.getSpeakers
	 * does.
	 */
	public QPSpeaker(QPDBContext dbContext, Cursor cursor, int cursorPosition) {
		super(dbContext, cursor, cursorPosition);
	}

	public QPSpeaker(QPDBContext dbContext, long _id) {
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

	public String getFirstName(){ return getDataMapper().getString("firstName"); }

	public String getLastName(){ return getDataMapper().getString("lastName"); }

	public String getSmallImageUrl(){ return getDataMapper().getString("smallImageUrl"); }
}
