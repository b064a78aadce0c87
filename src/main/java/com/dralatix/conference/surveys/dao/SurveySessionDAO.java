package com.dralatix.conference.surveys.dao;

import android.database.Cursor;

import com.dralatix.conference.surveys.model.QPSurveySession;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

/**
 * Survey sessions.
 */
public class SurveySessionDAO extends QPBaseDAO<QPSurveySession> {

	public SurveySessionDAO(QPContext dbContext, QPLocaleAccessor qpLocaleAccessor) {
		super(dbContext, qpLocaleAccessor);
	}

	@Override
	public QPSurveySession init() {
		return new QPSurveySession(getDbContext());
	}

	@Override
	public QPSurveySession init(Cursor cursor) {
		return new QPSurveySession(getDbContext(), cursor);
	}

	@Override
	public QPSurveySession init(Cursor cursor, int position) {
		return new QPSurveySession(getDbContext(), cursor, position);
	}

	@Override
	public QPSurveySession init(String objectId) {
		return new QPSurveySession(getDbContext(), objectId);
	}

	@Override
	public QPSurveySession init(long longObjectId) {
		return new QPSurveySession(getDbContext(), longObjectId);
	}

	/** Every row. */
	@Override
	public Cursor getListingData() {
		return new QPDatabaseQuery(getDbContext(), "ConferenceDB")
				.setSelect("*")
				.setFrom(QPSurveySession.TABLE_NAME)
				.execute();
	}

	/** The sessions of surveys (or of polls) with their survey's title as "title", in row order. */
	public Cursor getSurveySessions(boolean surveys) {
		return new QPDatabaseQuery(getDbContext(), "ConferenceDB")
				.setSelect("SurveySessions._id, Surveys.title")
				.setFrom(QPSurveySession.TABLE_NAME)
				.setJoinClause(QPDatabaseQuery.JOIN_TYPE.INNER_JOIN, "Surveys", "surveyId", "surveyId")
				.setWhereClause("Surveys.isSurvey", surveys ? "1" : "0")
				.setOrderBy("SurveySessions._id")
				.execute();
	}
}
