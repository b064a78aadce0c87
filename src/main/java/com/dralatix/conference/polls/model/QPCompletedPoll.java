/*
 * Maps one CompletedPolls row of UserInfoDB through the inherited data mapper. The setters fill
 * the row's own id, the session, question and attendee ids, and the state of the send; getState
 * reads the state back.
 */
package com.dralatix.conference.polls.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of the CompletedPolls table in UserInfoDB: a poll question the attendee submitted, with the
 * state of its sending (QPSurveySession.SURVEY_STATE).
 */
public class QPCompletedPoll extends QPObject {

	/**
	 * Public so that CompletedPollDAO can name the table in its query.
	 */
	public static final String TABLE_NAME = "CompletedPolls";

	public QPCompletedPoll(QPDBContext dbContext) {
		super(dbContext);
	}

	public QPCompletedPoll(QPDBContext dbContext, Cursor cursor) {
		super(dbContext, cursor);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getDbName() {
		return "UserInfoDB";
	}

	/**
	 * Can be null for a row that was never stored. State strings are SURVEY_STATE names, as
	 * CompletedSurveyDAO matches them with sent.name().
	 */
	public String getState() {
		return getDataMapper().getString("state");
	}

	/**
	 * Nothing here generates this id, so the caller must supply it.
	 */
	public void setCompletedPollId(String completedPollId) {
		getDataMapper().setValue("completedPollId", completedPollId);
	}

	public void setSurveySessionId(String surveySessionId) {
		getDataMapper().setValue("surveySessionId", surveySessionId);
	}

	public void setSurveyQuestionId(String surveyQuestionId) {
		getDataMapper().setValue("surveyQuestionId", surveyQuestionId);
	}

	public void setAttendeeId(String attendeeId) {
		getDataMapper().setValue("attendeeId", attendeeId);
	}

	/**
	 * Takes a plain string, so nothing checks that it is a SURVEY_STATE name.
	 */
	public void setState(String state) {
		getDataMapper().setValue("state", state);
	}
}
