package com.dralatix.conference.gamification.dao;

import android.database.Cursor;

import com.dralatix.conference.gamification.model.QPGameActivity;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

/**
 * The activities that earn game points.
 */
public class GameActivityDAO extends QPBaseDAO<QPGameActivity> {

	public GameActivityDAO(QPContext dbContext, QPLocaleAccessor qpLocaleAccessor) {
		super(dbContext, qpLocaleAccessor);
	}

	@Override
	public QPGameActivity init() {
		return new QPGameActivity(getDbContext());
	}

	@Override
	public QPGameActivity init(Cursor cursor) {
		return new QPGameActivity(getDbContext(), cursor);
	}

	@Override
	public QPGameActivity init(Cursor cursor, int position) {
		return new QPGameActivity(getDbContext(), cursor, position);
	}

	@Override
	public QPGameActivity init(String objectId) {
		return new QPGameActivity(getDbContext(), objectId);
	}

	@Override
	public QPGameActivity init(long longObjectId) {
		return new QPGameActivity(getDbContext(), longObjectId);
	}

	/** Every row. */
	@Override
	public Cursor getListingData() {
		return new QPDatabaseQuery(getDbContext(), "ConferenceDB")
				.setSelect("*")
				.setFrom(QPGameActivity.TABLE_NAME)
				.execute();
	}

	/** The activity of the action code when byActionCode, else the one of that object id; or an empty one. */
	public QPGameActivity init(String value, boolean byActionCode) {
		if (!byActionCode) {
			return init(value);
		}
		return first(new QPDatabaseQuery(getDbContext(), "ConferenceDB")
				.setSelect("*")
				.setFrom(QPGameActivity.TABLE_NAME)
				.setWhereClause("actionCode", value)
				.execute());
	}

	/** The model of the cursor's first row, or an empty one; the cursor is closed. */
	private QPGameActivity first(Cursor cursor) {
		QPGameActivity model = cursor.moveToFirst() ? init(cursor) : init();
		cursor.close();
		return model;
	}
}
