/*
 * Model of an answer option. Besides its stored columns it carries two plain fields, which
 * SurveyFactory sets while a survey is answered and reads when it builds the rows to send.
 */
package com.dralatix.conference.surveys.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of the SurveyAnswers table in ConferenceDB: an answer a question offers. While a survey is
 * answered, selected tells whether it is chosen and response holds the words of an open question.
 */
public class QPSurveyAnswer extends QPObject {

	public static final String TABLE_NAME = "SurveyAnswers";

	public QPSurveyAnswer(QPDBContext dbContext) {
		super(dbContext);
	}

	public QPSurveyAnswer(QPDBContext dbContext, Cursor cursor) {
		super(dbContext, cursor);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getDbName() {
		return "ConferenceDB";
	}

	/**
	 * Neither field goes through the data mapper. They live only in this object and start as false
	 * and null.
	 */
	public boolean selected;
	public String response;

	public String getSurveyAnswerId() {
		return getDataMapper().getString("surveyAnswerId");
	}

	public String getTitle() {
		return getDataMapper().getString("title");
	}
}
