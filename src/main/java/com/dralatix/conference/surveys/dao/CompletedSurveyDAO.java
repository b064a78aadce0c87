package com.dralatix.conference.surveys.dao;

import android.database.Cursor;

import com.dralatix.conference.surveys.model.QPCompletedSurvey;
import com.dralatix.conference.surveys.model.QPSurveySession;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

/**
 * The survey sessions the attendee submitted.
 */
public class CompletedSurveyDAO extends QPBaseDAO<QPCompletedSurvey> {

	public CompletedSurveyDAO(QPContext dbContext, QPLocaleAccessor qpLocaleAccessor) {
		super(dbContext, qpLocaleAccessor);
	}

	@Override
	public QPCompletedSurvey init() {
		return new QPCompletedSurvey(getDbContext());
	}

	@Override
	public QPCompletedSurvey init(Cursor cursor) {
		return new QPCompletedSurvey(getDbContext(), cursor);
	}

	@Override
	public QPCompletedSurvey init(Cursor cursor, int position) {
		return new QPCompletedSurvey(getDbContext(), cursor, position);
	}

	@Override
	public QPCompletedSurvey init(String objectId) {
		return new QPCompletedSurvey(getDbContext(), objectId);
	}

	@Override
	public QPCompletedSurvey init(long longObjectId) {
		return new QPCompletedSurvey(getDbContext(), longObjectId);
	}

	/** Every row. */
	@Override
	public Cursor getListingData() {
		return new QPDatabaseQuery(getDbContext(), "UserInfoDB")
				.setSelect("*")
				.setFrom(QPCompletedSurvey.TABLE_NAME)
				.execute();
	}

	/** Whether the attendee's submission of the session was sent. */
	public boolean isSent(String surveySessionId, String attendeeId) {
		Cursor cursor = new QPDatabaseQuery(getDbContext(), "UserInfoDB")
				.setSelect("*")
				.setFrom(QPCompletedSurvey.TABLE_NAME)
				.setWhereClause("surveySessionId", surveySessionId)
				.setWhereClause("attendeeId", attendeeId)
				.setWhereClause("state", QPSurveySession.SURVEY_STATE.sent.name())
				.execute();
		boolean sent = cursor.getCount() > 0;
		cursor.close();
		return sent;
	}
}
