/*
 * Read-only model of one survey row in ConferenceDB, loaded by object id. Its getters read columns
 * from the QPObject data mapper.
 */
package com.dralatix.conference.surveys.model;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of the Surveys table in ConferenceDB: a survey, or a poll when isSurvey is 0.
 */
public class QPSurvey extends QPObject {

	public static final String TABLE_NAME = "Surveys";

	public QPSurvey(QPDBContext dbContext, String objectId) {
		super(dbContext, objectId);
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

	/**
	 * A missing or null isSurvey reads as 0 through getLong, so such a row counts as a poll.
	 */
	public boolean isSurvey() {
		return getDataMapper().getInt("isSurvey") != 0;
	}
}
