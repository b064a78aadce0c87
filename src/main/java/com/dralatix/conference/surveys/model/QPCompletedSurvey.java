/*
 * Model of one completed-survey row in UserInfoDB, not in ConferenceDB like the other survey
 * models. It is built empty and filled through the setters, each of which writes one column into
 * the data mapper of QPObject.
 */
package com.dralatix.conference.surveys.model;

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

	/**
	 * The state is stored as given. toContentValues later writes it, like every non-null value, as
	 * its toString() text.
	 */
	public void setState(String state) {
		getDataMapper().setValue("state", state);
	}
}
