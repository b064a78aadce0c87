/*
 * Finds QPGameSurveyLink models in ConferenceDB by object id or by survey session id. A session
 * lookup returns an empty model, not null, when nothing matches.
 */
package com.dralatix.conference.gamification.dao;

import android.database.Cursor;

import com.dralatix.conference.gamification.model.QPGameSurveyLink;
import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;

/**
 * The game activities survey sessions earn.
 */
public class GameSurveyLinkDAO {

	private final QPContext mDbContext;

	public GameSurveyLinkDAO(QPContext dbContext) {
		mDbContext = dbContext;
	}

	/** The link of the survey session when bySurveySession, else the one of that object id; or an empty one. */
	public QPGameSurveyLink init(String value, boolean bySurveySession) {
		if (!bySurveySession) {
			return new QPGameSurveyLink(mDbContext, value);
		}
		// No order is set, so when one session has several links, the first row the cursor returns
		// wins.
		return first(new QPDatabaseQuery(mDbContext, "ConferenceDB")
				.setSelect("*")
				.setFrom(QPGameSurveyLink.TABLE_NAME)
				.setWhereClause("surveySessionId", value)
				.execute());
	}

	/** The model of the cursor's first row, or an empty one; the cursor is closed. */
	private QPGameSurveyLink first(Cursor cursor) {
		QPGameSurveyLink model = cursor.moveToFirst() ? new QPGameSurveyLink(mDbContext, cursor) : new QPGameSurveyLink(mDbContext);
		// Closed here, so callers get only the model.
		cursor.close();
		return model;
	}
}
