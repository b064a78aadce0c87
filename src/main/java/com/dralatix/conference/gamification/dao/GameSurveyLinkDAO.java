package com.dralatix.conference.gamification.dao;

import android.database.Cursor;

import com.dralatix.conference.gamification.model.QPGameSurveyLink;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

/**
 * The game activities survey sessions earn.
 */
public class GameSurveyLinkDAO extends QPBaseDAO<QPGameSurveyLink> {

	public GameSurveyLinkDAO(QPContext dbContext, QPLocaleAccessor qpLocaleAccessor) {
		super(dbContext, qpLocaleAccessor);
	}

	@Override
	public QPGameSurveyLink init() {
		return new QPGameSurveyLink(getDbContext());
	}

	@Override
	public QPGameSurveyLink init(Cursor cursor) {
		return new QPGameSurveyLink(getDbContext(), cursor);
	}

	@Override
	public QPGameSurveyLink init(Cursor cursor, int position) {
		return new QPGameSurveyLink(getDbContext(), cursor, position);
	}

	@Override
	public QPGameSurveyLink init(String objectId) {
		return new QPGameSurveyLink(getDbContext(), objectId);
	}

	@Override
	public QPGameSurveyLink init(long longObjectId) {
		return new QPGameSurveyLink(getDbContext(), longObjectId);
	}

	/** Every row. */
	@Override
	public Cursor getListingData() {
		return new QPDatabaseQuery(getDbContext(), "ConferenceDB")
				.setSelect("*")
				.setFrom(QPGameSurveyLink.TABLE_NAME)
				.execute();
	}

	/** The link of the survey session when bySurveySession, else the one of that object id; or an empty one. */
	public QPGameSurveyLink init(String value, boolean bySurveySession) {
		if (!bySurveySession) {
			return init(value);
		}
		return first(new QPDatabaseQuery(getDbContext(), "ConferenceDB")
				.setSelect("*")
				.setFrom(QPGameSurveyLink.TABLE_NAME)
				.setWhereClause("surveySessionId", value)
				.execute());
	}

	/** The model of the cursor's first row, or an empty one; the cursor is closed. */
	private QPGameSurveyLink first(Cursor cursor) {
		QPGameSurveyLink model = cursor.moveToFirst() ? init(cursor) : init();
		cursor.close();
		return model;
	}
}
