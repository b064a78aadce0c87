/*
 * Opens and caches the SQLite databases of one app id. getDatabase opens each name once and
 * creates its tables from the bundled schema asset the first time the file is made. Every later
 * caller gets the same handle. Models and queries reach it through QPDBContext.
 */
package com.dralatix.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dralatix.core.data.QPDBContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * One event's database context: a database per name, in the file "appId_dbName", created from
 * assets/schema/dbName.sql when it is first opened.
 */
public class QPContext implements QPDBContext {

	private final Context mContext;
	private final String mAppId;
	private final Map<String, SQLiteDatabase> mDatabases = new HashMap<String, SQLiteDatabase>();

	public QPContext(Context context, String appId) {
		// Keeps the application context, so holding this object does not hold on to an activity.
		mContext = context.getApplicationContext();
		mAppId = appId;
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public synchronized SQLiteDatabase getDatabase(String dbName) {
		SQLiteDatabase db = mDatabases.get(dbName);
		if (db == null) {
			String fileName = mAppId + "_" + dbName;
			// Existence is checked before opening, because openOrCreateDatabase creates the file;
			// checked afterwards, every database would look old.
			boolean isNew = !mContext.getDatabasePath(fileName).exists();
			db = mContext.openOrCreateDatabase(fileName, Context.MODE_PRIVATE, null);
			if (isNew) {
				// The schema is split on every ';', so no statement may contain a semicolon inside
				// itself. Blank pieces, such as the one after the last ';', are skipped.
				for (String statement : readSchema(dbName).split(";")) {
					if (statement.trim().length() > 0) {
						db.execSQL(statement);
					}
				}
			}
			mDatabases.put(dbName, db);
		}
		return db;
	}

	private String readSchema(String dbName) {
		try {
			InputStream in = mContext.getAssets().open("schema/" + dbName + ".sql");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at end of stream, which ends the loop.
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException("No schema for " + dbName, e);
		}
	}
}
