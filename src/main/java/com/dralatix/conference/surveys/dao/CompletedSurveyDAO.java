/*
 * Tells whether an attendee's submission of a survey session is marked sent, by counting matching
 * CompletedSurveys rows in UserInfoDB. It also creates empty models for new rows.
 */
package com.dralatix.conference.surveys.dao;

import android.database.Cursor;

import com.dralatix.conference.surveys.model.QPCompletedSurvey;
import com.dralatix.conference.surveys.model.QPSurveySession;
import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;

/**
 * The survey sessions the attendee submitted.
 */
public class CompletedSurveyDAO {

	private final QPContext mDbContext;

	public CompletedSurveyDAO(QPContext dbContext) {
		mDbContext = dbContext;
	}

	public QPCompletedSurvey init() {
		return new QPCompletedSurvey(mDbContext);
	}

	/** Whether the attendee's submission of the session was sent. */
	public boolean isSent(String surveySessionId, String attendeeId) {
		// All three conditions must hold, so a row in any other state, or no row at all, gives
		// false.
		Cursor cursor = new QPDatabaseQuery(mDbContext, "UserInfoDB")
				.setSelect("*")
				.setFrom(QPCompletedSurvey.TABLE_NAME)
				.setWhereClause("surveySessionId", surveySessionId)
				.setWhereClause("attendeeId", attendeeId)
				.setWhereClause("state", QPSurveySession.SURVEY_STATE.sent.name())
				.execute();
		// The count is read before the cursor is closed. Duplicate matching rows still give just
		// true.
		boolean sent = cursor.getCount() > 0;
		cursor.close();
		return sent;
	}
}
