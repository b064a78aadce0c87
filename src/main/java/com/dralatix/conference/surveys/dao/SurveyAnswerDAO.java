package com.dralatix.conference.surveys.dao;

import android.database.Cursor;

import com.dralatix.conference.surveys.model.QPSurveyAnswer;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

/**
 * The answers questions offer.
 */
public class SurveyAnswerDAO extends QPBaseDAO<QPSurveyAnswer> {

	public SurveyAnswerDAO(QPContext dbContext, QPLocaleAccessor qpLocaleAccessor) {
		super(dbContext, qpLocaleAccessor);
	}

	@Override
	public QPSurveyAnswer init() {
		return new QPSurveyAnswer(getDbContext());
	}

	@Override
	public QPSurveyAnswer init(Cursor cursor) {
		return new QPSurveyAnswer(getDbContext(), cursor);
	}

	@Override
	public QPSurveyAnswer init(Cursor cursor, int position) {
		return new QPSurveyAnswer(getDbContext(), cursor, position);
	}

	@Override
	public QPSurveyAnswer init(String objectId) {
		return new QPSurveyAnswer(getDbContext(), objectId);
	}

	@Override
	public QPSurveyAnswer init(long longObjectId) {
		return new QPSurveyAnswer(getDbContext(), longObjectId);
	}

	/** Every row. */
	@Override
	public Cursor getListingData() {
		return new QPDatabaseQuery(getDbContext(), "ConferenceDB")
				.setSelect("*")
				.setFrom(QPSurveyAnswer.TABLE_NAME)
				.execute();
	}

	/** The answers of a question (with "_id" and "title"), in their order. */
	public Cursor getSurveyAnswerBySurveyQuestionId(String surveyQuestionId) {
		return new QPDatabaseQuery(getDbContext(), "ConferenceDB")
				.setSelect("*")
				.setFrom(QPSurveyAnswer.TABLE_NAME)
				.setWhereClause("surveyQuestionId", surveyQuestionId)
				.setOrderBy("sortOrder", "_id")
				.execute();
	}
}
