/*
 * Builds answer models, empty or from a cursor, and queries a question's answers from
 * ConferenceDB.
 */
package com.dralatix.conference.surveys.dao;

import android.database.Cursor;

import com.dralatix.conference.surveys.model.QPSurveyAnswer;
import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;

/**
 * The answers questions offer.
 */
public class SurveyAnswerDAO {

	private final QPContext mDbContext;

	public SurveyAnswerDAO(QPContext dbContext) {
		mDbContext = dbContext;
	}

	public QPSurveyAnswer init() {
		return new QPSurveyAnswer(mDbContext);
	}

	public QPSurveyAnswer init(Cursor cursor) {
		return new QPSurveyAnswer(mDbContext, cursor);
	}

	/** The answers of a question (with "_id" and "title"), in their order. */
	public Cursor getSurveyAnswerBySurveyQuestionId(String surveyQuestionId) {
		// Ties in sortOrder fall back to _id, so the order stays stable. The caller owns the
		// returned cursor and must close it.
		return new QPDatabaseQuery(mDbContext, "ConferenceDB")
				.setSelect("*")
				.setFrom(QPSurveyAnswer.TABLE_NAME)
				.setWhereClause("surveyQuestionId", surveyQuestionId)
				.setOrderBy("sortOrder", "_id")
				.execute();
	}
}
