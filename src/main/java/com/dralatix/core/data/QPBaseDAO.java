/*
 * Abstract base for the DAOs of one model type. Subclasses build models in the five ways declared
 * here and supply a listing cursor, and they share the event's QPContext and the locale accessor
 * kept here.
 */
package com.dralatix.core.data;

import android.database.Cursor;

import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPObject;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

/**
 * Base of the data access objects: builds models of one type and runs their listing query.
 */
public abstract class QPBaseDAO<T extends QPObject> {

	private final QPContext mDbContext;
	protected final QPLocaleAccessor qpLocaleAccessor;

	public QPBaseDAO(QPContext dbContext, QPLocaleAccessor qpLocaleAccessor) {
		mDbContext = dbContext;
		this.qpLocaleAccessor = qpLocaleAccessor;
	}

	public QPContext getDbContext() {
		return mDbContext;
	}

	public abstract T init();

	public abstract T init(Cursor cursor);

	public abstract T init(Cursor cursor, int position);

	public abstract T init(String objectId);

	public abstract T init(long longObjectId);

	/**
	 * As with the other queries in this code, the caller owns the cursor and must close it.
	 */
	public abstract Cursor getListingData();
}
