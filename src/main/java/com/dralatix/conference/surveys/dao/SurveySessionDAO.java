/*
 * Reads survey sessions from ConferenceDB. init wraps one row id in a QPSurveySession, and
 * getSurveySessions lists the sessions of either surveys or polls for a list adapter.
 */
package com.dralatix.conference.surveys.dao;

import android.database.Cursor;

import com.dralatix.conference.surveys.model.QPSurveySession;
import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;

/**
 * Survey sessions.
 */
public class SurveySessionDAO {

	private final QPContext mDbContext;

	public SurveySessionDAO(QPContext dbContext) {
		mDbContext = dbContext;
	}

	public QPSurveySession init(long longObjectId) {
		return new QPSurveySession(mDbContext, longObjectId);
	}

	/** The sessions of surveys (or of polls) with their survey's title as "title", in row order. */
	public Cursor getSurveySessions(boolean surveys) {
		// _id is selected because a SimpleCursorAdapter needs a column of that name, and the list
		// hands it on as the row id. The flag is bound as "1" or "0" to match the isSurvey column.
		return new QPDatabaseQuery(mDbContext, "ConferenceDB")
				.setSelect("SurveySessions._id, Surveys.title")
				.setFrom(QPSurveySession.TABLE_NAME)
				.setJoinClause(QPDatabaseQuery.JOIN_TYPE.INNER_JOIN, "Surveys", "surveyId", "surveyId")
				.setWhereClause("Surveys.isSurvey", surveys ? "1" : "0")
				.setOrderBy("SurveySessions._id")
				.execute();
	}
}
