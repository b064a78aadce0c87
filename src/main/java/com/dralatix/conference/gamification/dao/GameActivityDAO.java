/*
 * Finds QPGameActivity models in ConferenceDB by object id or by action code. A lookup by code
 * never returns null; it returns an empty model when nothing matches.
 */
package com.dralatix.conference.gamification.dao;

import android.database.Cursor;

import com.dralatix.conference.gamification.model.QPGameActivity;
import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;

/**
 * The activities that earn game points.
 */
public class GameActivityDAO {

	private final QPContext mDbContext;

	public GameActivityDAO(QPContext dbContext) {
		mDbContext = dbContext;
	}

	public QPGameActivity init(String objectId) {
		return new QPGameActivity(mDbContext, objectId);
	}

	/** The activity of the action code when byActionCode, else the one of that object id; or an empty one. */
	public QPGameActivity init(String value, boolean byActionCode) {
		if (!byActionCode) {
			return init(value);
		}
		// No order is set, so when several rows share the action code, first takes whichever row
		// the cursor returns first.
		return first(new QPDatabaseQuery(mDbContext, "ConferenceDB")
				.setSelect("*")
				.setFrom(QPGameActivity.TABLE_NAME)
				.setWhereClause("actionCode", value)
				.execute());
	}

	/** The model of the cursor's first row, or an empty one; the cursor is closed. */
	private QPGameActivity first(Cursor cursor) {
		QPGameActivity model = cursor.moveToFirst() ? new QPGameActivity(mDbContext, cursor) : new QPGameActivity(mDbContext);
		// The cursor is closed here and never handed out.
		cursor.close();
		return model;
	}
}
