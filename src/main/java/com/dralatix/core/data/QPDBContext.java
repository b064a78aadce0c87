/*
 * Gives models and queries the Android context and a database by name; QPContext implements it.
 */
package com.dralatix.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * What models and queries need to reach the app's databases.
 */
public interface QPDBContext {

	Context getContext();

	SQLiteDatabase getDatabase(String dbName);
}
