package com.dralatix.conference.surveys.dao;

import android.database.Cursor;

import com.dralatix.conference.surveys.model.QPSurveyQuestion;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

/**
 * Survey questions.
 */
public class SurveyQuestionDAO extends QPBaseDAO<QPSurveyQuestion> {

	public SurveyQuestionDAO(QPContext dbContext, QPLocaleAccessor qpLocaleAccessor) {
		super(dbContext, qpLocaleAccessor);
	}

	@Override
	public QPSurveyQuestion init() {
		return new QPSurveyQuestion(getDbContext());
	}

	@Override
	public QPSurveyQuestion init(Cursor cursor) {
		return new QPSurveyQuestion(getDbContext(), cursor);
	}

	@Override
	public QPSurveyQuestion init(Cursor cursor, int position) {
		return new QPSurveyQuestion(getDbContext(), cursor, position);
	}

	@Override
	public QPSurveyQuestion init(String objectId) {
		return new QPSurveyQuestion(getDbContext(), objectId);
	}

	@Override
	public QPSurveyQuestion init(long longObjectId) {
		return new QPSurveyQuestion(getDbContext(), longObjectId);
	}

	/** Every row. */
	@Override
	public Cursor getListingData() {
		return new QPDatabaseQuery(getDbContext(), "ConferenceDB")
				.setSelect("*")
				.setFrom(QPSurveyQuestion.TABLE_NAME)
				.execute();
	}

	/** The questions of a survey, in the survey's order (that of SurveyQuestionsSurveyDAO). */
	public Cursor getSurveyQuestionsBySurveyId(String surveyId) {
		return new QPDatabaseQuery(getDbContext(), "ConferenceDB")
				.setSelect("*")
				.setFrom(QPSurveyQuestion.TABLE_NAME)
				.setJoinClause(QPDatabaseQuery.JOIN_TYPE.INNER_JOIN, "SurveyQuestionsSurveys", "surveyQuestionId", "surveyQuestionId")
				.setWhereClause("SurveyQuestionsSurveys.surveyId", surveyId)
				.setOrderBy("SurveyQuestionsSurveys.sortOrder", "SurveyQuestionsSurveys._id")
				.execute();
	}
}
