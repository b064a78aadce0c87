/*
 * Maps one table row to a model held in a QPDatabaseDataMapper. A constructor wraps a cursor row,
 * starts empty, or queries the table by object id or row id through QPDatabaseQuery. Subclasses
 * name the table and the database. save inserts while the mapper has no "_id", then records the
 * new row id, so later saves update that row. setWithJSONObject copies JSON values onto known
 * columns before a save, and invalidate empties the mapper.
 */
package com.dralatix.core.database;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the models: one table row, loaded into a data mapper. Every table has the row id
 * "_id" and an object id column named after the table: lower-case first letter, the final "s"
 * dropped and "Id" added ("Tracks" gives "trackId", "TrackCategorys" gives "trackCategoryId").
 */
public abstract class QPObject {

	public static final String ROW_ID = "_id";

	protected final QPDBContext dbContext;
	private QPDatabaseDataMapper mDataMapper;

	public QPObject(QPDBContext dbContext) {
		this(dbContext, new QPDatabaseDataMapper());
	}

	public QPObject(QPDBContext dbContext, Cursor cursor, int cursorPosition) {
		// When the position is outside the cursor's rows, moveToPosition returns false and the
		// object starts with an empty mapper, so exists() is false.
		this(dbContext, cursor.moveToPosition(cursorPosition) ? new QPDatabaseDataMapper(cursor) : new QPDatabaseDataMapper());
	}

	public QPObject(QPDBContext dbContext, Cursor cursor) {
		this(dbContext, new QPDatabaseDataMapper(cursor));
	}

	public QPObject(QPDBContext dbContext, String objectId) {
		this(dbContext);
		// This runs during construction, so getTableName and getDbName are called before the
		// subclass's own fields are set. When no row matches, the empty mapper stays.
		load(getObjectIdColumn(), objectId);
	}

	public QPObject(QPDBContext dbContext, long _id) {
		this(dbContext);
		load(ROW_ID, String.valueOf(_id));
	}

	public QPObject(QPDBContext dbContext, QPDatabaseDataMapper dataMapper) {
		this.dbContext = dbContext;
		mDataMapper = dataMapper;
	}

	private void load(String column, String value) {
		Cursor cursor = new QPDatabaseQuery(dbContext, getDbName())
				.setSelect("*")
				.setFrom(getTableName())
				.setWhereClause(column, value)
				.execute();
		// Only the first matching row is kept. The cursor is closed whether or not a row was
		// found.
		if (cursor.moveToFirst()) {
			mDataMapper = new QPDatabaseDataMapper(cursor);
		}
		cursor.close();
	}

	public abstract String getTableName();

	public abstract String getDbName();

	/** The query of the rows with the object ids; none by default. */
	public QPDatabaseQuery getAllQuery(String... objectId) {
		return null;
	}

	/** Stores rows received as JSON; models that receive them override it. */
	public void insertJSONArray(JSONArray json) {
	}

	public void insertJSONObject(JSONObject json) {
	}

	public QPDatabaseDataMapper getDataMapper() {
		return mDataMapper;
	}

	public String getObjectIdColumn() {
		String table = getTableName();
		// Only one trailing lower-case "s" is dropped: "Sessions" gives "sessionId" and "Track"
		// gives "trackId". An empty table name throws at charAt.
		if (table.endsWith("s")) {
			table = table.substring(0, table.length() - 1);
		}
		return Character.toLowerCase(table.charAt(0)) + table.substring(1) + "Id";
	}

	public String getObjectId() {
		return mDataMapper.getString(getObjectIdColumn());
	}

	public long getId() {
		return mDataMapper.getLong(ROW_ID);
	}

	public boolean exists() {
		return mDataMapper.containsKey(ROW_ID);
	}

	/** Inserts the row, or updates it by its row id once it exists. */
	public void save() {
		if (exists()) {
			// The row is chosen by the row id held in the mapper. The number of rows changed is
			// not checked.
			dbContext.getDatabase(getDbName()).update(getTableName(), mDataMapper.toContentValues(),
					ROW_ID + " = ?", new String[]{String.valueOf(getId())});
		} else {
			long rowId = dbContext.getDatabase(getDbName()).insertOrThrow(getTableName(), null, mDataMapper.toContentValues());
			// Storing the new row id makes exists() true, so the next save updates instead of
			// inserting a second row. insertOrThrow throws when the insert fails, and then no row
			// id is stored.
			mDataMapper.setValue(ROW_ID, rowId);
		}
	}

	/**
	 * Sets the values of the JSON's keys that are columns of the table; other keys are left out. A
	 * JSON null clears the column.
	 */
	public void setWithJSONObject(JSONObject json) throws JSONException {
		// LIMIT 0 returns no rows but still gives the table's column names, which decide which
		// JSON keys are kept.
		Cursor table = dbContext.getDatabase(getDbName()).rawQuery("SELECT * FROM " + getTableName() + " LIMIT 0", null);
		List<String> columns = Arrays.asList(table.getColumnNames());
		table.close();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = json.get(key);
			if (columns.contains(key)) {
				// The JSONObject.NULL sentinel becomes a Java null, so the mapper stores a real
				// null and not the sentinel object.
				mDataMapper.setValue(key, value == JSONObject.NULL ? null : value);
			}
		}
	}

	/** Drops the loaded values. */
	public void invalidate() {
		mDataMapper.clear();
	}
}
