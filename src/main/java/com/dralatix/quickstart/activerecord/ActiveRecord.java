/*
 * Empties one table in one database of a loaded event, found by app id through the event manager
 * singleton.
 */
package com.dralatix.quickstart.activerecord;

import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;

/**
 * Table-wide operations on an event's databases.
 */
public class ActiveRecord {

	/** Deletes every row of the table in the event's database. */
	public static void deleteAll(String appId, String tableName, String dbName) {
		// The null where clause matches every row; the app id must belong to an event that
		// loadEvent has stored.
		QPMultiEventManagerImpl.getInstance().getQuickEvent(appId).getQPContext().getDatabase(dbName).delete(tableName, null, null);
	}
}
