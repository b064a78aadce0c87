package com.dralatix.conference.surveys.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of the Surveys table in ConferenceDB: a survey, or a poll when isSurvey is 0.
 */
public class QPSurvey extends QPObject {

	public static final String TABLE_NAME = "Surveys";

	public QPSurvey(QPDBContext dbContext) {
		super(dbContext);
	}

	public QPSurvey(QPDBContext dbContext, Cursor cursor, int cursorPosition) {
		super(dbContext, cursor, cursorPosition);
	}

	public QPSurvey(QPDBContext dbContext, Cursor cursor) {
		super(dbContext, cursor);
	}

	public QPSurvey(QPDBContext dbContext, String objectId) {
		super(dbContext, objectId);
	}

	public QPSurvey(QPDBContext dbContext, long _id) {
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

	public String getSurveyId() {
		return getDataMapper().getString("surveyId");
	}

	public String getTitle() {
		return getDataMapper().getString("title");
	}

	public boolean isSurvey() {
		return getDataMapper().getInt("isSurvey") != 0;
	}
}
