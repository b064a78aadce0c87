/*
 * Model of one survey question row. It can be built from a cursor's current row, from a given
 * cursor position, or from a row id. SurveyFactory builds one per position of the question cursor
 * and invalidates it once that question's rows are made.
 */
package com.dralatix.conference.surveys.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of the SurveyQuestions table in ConferenceDB: a question and its type. A type other than
 * CHECK_BOXES or RADIO_BUTTONS is answered in words.
 */
public class QPSurveyQuestion extends QPObject {

	public static final String TABLE_NAME = "SurveyQuestions";

	public QPSurveyQuestion(QPDBContext dbContext, Cursor cursor, int cursorPosition) {
		super(dbContext, cursor, cursorPosition);
	}

	public QPSurveyQuestion(QPDBContext dbContext, Cursor cursor) {
		super(dbContext, cursor);
	}

	public QPSurveyQuestion(QPDBContext dbContext, long _id) {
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

	/** The stored question types; toString() is the stored value. */
	public enum SURVEY_QUESTION_TYPE {
		CHECK_BOXES, RADIO_BUTTONS
	}

	public String getSurveyQuestionId() {
		return getDataMapper().getString("surveyQuestionId");
	}

	public String getTitle() {
		return getDataMapper().getString("title");
	}

	/**
	 * Returns the raw stored text, or null when the column is null. Compare it with a
	 * SURVEY_QUESTION_TYPE name by calling equals on the name, so a null type gives no exception.
	 */
	public String getType() {
		return getDataMapper().getString("type");
	}
}
