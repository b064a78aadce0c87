/*
 * Maps one GameSurveyLinks row of ConferenceDB through the inherited data mapper. It is built
 * empty, from a cursor or from an object id, and it exposes one column.
 */
package com.dralatix.conference.gamification.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of the GameSurveyLinks table in ConferenceDB: the game activity a survey session earns.
 */
public class QPGameSurveyLink extends QPObject {

	public static final String TABLE_NAME = "GameSurveyLinks";

	public QPGameSurveyLink(QPDBContext dbContext) {
		super(dbContext);
	}

	public QPGameSurveyLink(QPDBContext dbContext, Cursor cursor) {
		super(dbContext, cursor);
	}

	public QPGameSurveyLink(QPDBContext dbContext, String objectId) {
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

	/**
	 * Reads the same gameActivityId column that QPGameActivity reads, so this value can select the
	 * matching activity row.
	 */
	public String getGameActivityId() {
		return getDataMapper().getString("gameActivityId");
	}
}
