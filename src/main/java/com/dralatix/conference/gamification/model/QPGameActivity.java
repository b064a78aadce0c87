/*
 * Maps one GameActivitys row of ConferenceDB through the inherited data mapper. It can start from
 * an empty row, from the cursor it is given, or from an object id, and its getters read named
 * columns.
 */
package com.dralatix.conference.gamification.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of the GameActivitys table in ConferenceDB: an activity that earns game points, by its action
 * code, with the value it refers to.
 */
public class QPGameActivity extends QPObject {

	/**
	 * Public so that queries can name the table without needing an instance.
	 */
	public static final String TABLE_NAME = "GameActivitys";

	public QPGameActivity(QPDBContext dbContext) {
		super(dbContext);
	}

	public QPGameActivity(QPDBContext dbContext, Cursor cursor) {
		super(dbContext, cursor);
	}

	public QPGameActivity(QPDBContext dbContext, String objectId) {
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

	public String getGameActivityId() {
		return getDataMapper().getString("gameActivityId");
	}

	/** The value the activity refers to, "" when there is none. */
	public String getReferenceValue() {
		// getString can yield null for an unset column, so the null is turned into "" here before
		// callers see it.
		String value = getDataMapper().getString("referenceValue");
		return value == null ? "" : value;
	}
}
