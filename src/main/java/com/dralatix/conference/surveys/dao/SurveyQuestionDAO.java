/*
 * Reads survey questions from ConferenceDB. The init methods wrap a cursor row, a given cursor
 * position or a row id in a QPSurveyQuestion that shares this DAO's context.
 * getSurveyQuestionsBySurveyId lists one survey's questions through the SurveyQuestionsSurveys
 * link table.
 */
package com.dralatix.conference.surveys.dao;

import android.database.Cursor;

import com.dralatix.conference.surveys.model.QPSurveyQuestion;
import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;

/**
 * Survey questions.
 */
public class SurveyQuestionDAO {

	private final QPContext mDbContext;

	public SurveyQuestionDAO(QPContext dbContext) {
		mDbContext = dbContext;
	}

	public QPSurveyQuestion init(Cursor cursor) {
		return new QPSurveyQuestion(mDbContext, cursor);
	}

	public QPSurveyQuestion init(Cursor cursor, int position) {
		return new QPSurveyQuestion(mDbContext, cursor, position);
	}

	public QPSurveyQuestion init(long longObjectId) {
		return new QPSurveyQuestion(mDbContext, longObjectId);
	}

	/** The questions of a survey, in the survey's order (that of SurveyQuestionsSurveyDAO). */
	public Cursor getSurveyQuestionsBySurveyId(String surveyId) {
		// Because the select is "*" and there is a join, QPDatabaseQuery turns it into
		// SurveyQuestions.*, so the cursor holds only question columns. Ordering by _id after
		// sortOrder keeps questions with equal sortOrder in a fixed order.
		return new QPDatabaseQuery(mDbContext, "ConferenceDB")
				.setSelect("*")
				.setFrom(QPSurveyQuestion.TABLE_NAME)
				.setJoinClause(QPDatabaseQuery.JOIN_TYPE.INNER_JOIN, "SurveyQuestionsSurveys", "surveyQuestionId", "surveyQuestionId")
				.setWhereClause("SurveyQuestionsSurveys.surveyId", surveyId)
				.setOrderBy("SurveyQuestionsSurveys.sortOrder", "SurveyQuestionsSurveys._id")
				.execute();
	}
}
