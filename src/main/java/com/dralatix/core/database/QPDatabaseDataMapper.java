/*
 * Holds one row's values in column order. They are filled from a cursor row or by setValue, read
 * back with typed getters, and turned into ContentValues for a write.
 */
package com.dralatix.core.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The column values of one row, by column name.
 */
public class QPDatabaseDataMapper {

	private final Map<String, Object> mValues = new LinkedHashMap<String, Object>();

	public QPDatabaseDataMapper() {
	}

	/** Reads the cursor's current row. */
	public QPDatabaseDataMapper(Cursor cursor) {
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			// Integers are kept as Long and other non-null values as the cursor's string text.
			// Null columns are stored under their name with a null value.
			switch (cursor.getType(i)) {
				case Cursor.FIELD_TYPE_NULL:
					mValues.put(cursor.getColumnName(i), null);
					break;
				case Cursor.FIELD_TYPE_INTEGER:
					mValues.put(cursor.getColumnName(i), cursor.getLong(i));
					break;
				default:
					mValues.put(cursor.getColumnName(i), cursor.getString(i));
					break;
			}
		}
	}

	public boolean containsKey(String column) {
		// A column that is present but null counts as absent, the same as a missing column.
		return mValues.get(column) != null;
	}

	public String getString(String column) {
		Object value = mValues.get(column);
		return value == null ? null : value.toString();
	}

	public int getInt(String column) {
		return (int) getLong(column);
	}

	public long getLong(String column) {
		Object value = mValues.get(column);
		// A null or missing value reads as 0. Text that is not a whole number throws
		// NumberFormatException.
		return value == null ? 0 : Long.parseLong(value.toString());
	}

	public void setValue(String column, Object value) {
		mValues.put(column, value);
	}

	public void clear() {
		mValues.clear();
	}

	ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		for (Map.Entry<String, Object> entry : mValues.entrySet()) {
			if (entry.getValue() == null) {
				values.putNull(entry.getKey());
			} else {
				values.put(entry.getKey(), entry.getValue().toString());
			}
		}
		// The row id column is left out, so its value is never written with the other columns.
		values.remove(QPObject.ROW_ID);
		return values;
	}
}
