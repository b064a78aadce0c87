/*
 * Reads the event's literal values from ConferenceDB by key.
 */
package com.dralatix.core.data;

import android.database.Cursor;

import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;

/**
 * The event's literals (Literals table in ConferenceDB): settings by key, such as web addresses.
 */
public class LiteralDAO {

	private final QPContext mDbContext;

	public LiteralDAO(QPContext dbContext) {
		mDbContext = dbContext;
	}

	/** The literal's value, or null when there is none of that key. */
	public String getLiteralStringByKey(String key) {
		Cursor cursor = new QPDatabaseQuery(mDbContext, "ConferenceDB")
				.setSelect("value")
				.setFrom("Literals")
				.setWhereClause("literalId", key)
				.execute();
		// The key is matched against literalId and only the first row's value is used. When no row
		// matches, the result is null, so callers need a fallback.
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return value;
	}
}
