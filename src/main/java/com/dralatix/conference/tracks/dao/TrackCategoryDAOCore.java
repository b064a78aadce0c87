/*
 * Concrete track-category data access. The init overloads wrap the DAO's database context into
 * QPTrackCategory instances, whether built from scratch, from a cursor row or from an id.
 * getListingData builds the category query on the "ConferenceDB" database, which
 * TrackCategoryListFragment walks row by row through init(cursor, position).
 */
package com.dralatix.conference.tracks.dao;

import android.database.Cursor;

import com.dralatix.conference.tracks.model.QPTrackCategory;
import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

public class TrackCategoryDAOCore extends TrackCategoryDAO{
	
	public TrackCategoryDAOCore(QPContext dbContext, QPLocaleAccessor qpLocaleAccessor) {
		super(dbContext, qpLocaleAccessor);
	}
	
	@Override
	public QPTrackCategory init(){
		return new QPTrackCategory(getDbContext());
	}
	
	@Override
	public QPTrackCategory init(Cursor cursor){
		return new QPTrackCategory(getDbContext(), cursor);
	}
	
	@Override
	public QPTrackCategory init(Cursor cursor, int position){
		return new QPTrackCategory(getDbContext(), cursor, position);
	}
	
	@Override
	public QPTrackCategory init(String objectId){
		return new QPTrackCategory(getDbContext(), objectId);
	}

	@Override
	public QPTrackCategory init(long longObjectId){
		return new QPTrackCategory(getDbContext(), longObjectId);
	}
	
	@Override
	public Cursor getListingData() {
		// Column names are qualified with the table constant, so QmActive becomes
		// "TrackCategorys.qmActive" and Publish becomes "TrackCategorys.publish". Both are passed
		// with the value "1", and the cursor is ordered by sortOrder together with the
		// lowerFunction of the title.
		return new QPDatabaseQuery(
				getDbContext(),
				"ConferenceDB")
				.setSelect("*")
				.addDistinct()
				.setFrom(QPTrackCategory.TABLE_NAME)
				.setWhereClause(QPTrackCategory.TABLE_NAME + "." + QPTrackCategory.QmActive, "1")
				.setWhereClause(QPTrackCategory.TABLE_NAME + "." + QPTrackCategory.Publish, "1")
				.setOrderBy(QPTrackCategory.TABLE_NAME + "." + QPTrackCategory.SortOrder, QPDatabaseQuery.lowerFunction(QPTrackCategory.Title))
				.execute();
	}

}
