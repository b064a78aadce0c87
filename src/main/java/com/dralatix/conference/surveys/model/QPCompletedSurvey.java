package com.dralatix.conference.surveys.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of the CompletedSurveys table in UserInfoDB: a survey session the attendee submitted, with
 * the state of its sending (QPSurveySession.SURVEY_STATE).
 */
public class QPCompletedSurvey extends QPObject {

	public static final String TABLE_NAME = "CompletedSurveys";

	public QPCompletedSurvey(QPDBContext dbContext) {
		super(dbContext);
	}

	public QPCompletedSurvey(QPDBContext dbContext, Cursor cursor, int cursorPosition) {
		super(dbContext, cursor, cursorPosition);
	}

	public QPCompletedSurvey(QPDBContext dbContext, Cursor cursor) {
		super(dbContext, cursor);
	}

	public QPCompletedSurvey(QPDBContext dbContext, String objectId) {
		super(dbContext, objectId);
	}

	public QPCompletedSurvey(QPDBContext dbContext, long _id) {
		super(dbContext, _id);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getDbName() {
		return "UserInfoDB";
	}

	public void setCompletedSurveyId(String completedSurveyId) {
		getDataMapper().setValue("completedSurveyId", completedSurveyId);
	}

	public void setSurveySessionId(String surveySessionId) {
		getDataMapper().setValue("surveySessionId", surveySessionId);
	}

	public void setAttendeeId(String attendeeId) {
		getDataMapper().setValue("attendeeId", attendeeId);
	}

	public void setState(String state) {
		getDataMapper().setValue("state", state);
	}
}
