/*
 * Counts a survey's questions as its link rows in SurveyQuestionsSurveys. SurveyFactory sizes its
 * answer array, one slot per question, by this count.
 */
package com.dralatix.conference.surveys.dao;

import android.database.Cursor;

import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;

/**
 * The links of questions to surveys (SurveyQuestionsSurveys in ConferenceDB).
 */
public class SurveyQuestionsSurveyDAO {

	private final QPContext mDbContext;

	public SurveyQuestionsSurveyDAO(QPContext dbContext) {
		mDbContext = dbContext;
	}

	/** How many questions the survey has. */
	public int getSurveyQuestionCount(String surveyId) {
		Cursor cursor = new QPDatabaseQuery(mDbContext, "ConferenceDB")
				.setSelect("*")
				.setFrom("SurveyQuestionsSurveys")
				.setWhereClause("surveyId", surveyId)
				.execute();
		// The count is read before the cursor is closed. A survey with no link rows gives 0.
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
