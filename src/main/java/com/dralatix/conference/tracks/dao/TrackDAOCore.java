/*
 * Concrete track data access. Its init overloads build QPTrack objects around the DAO's database
 * context. The two cursor queries share their filters and ordering and differ only in which link
 * table they inner-join. Callers turn the returned rows into QPTrack objects through init(cursor,
 * position).
 */
package com.dralatix.conference.tracks.dao;

import android.database.Cursor;

import com.dralatix.conference.tracks.model.QPTrack;
import com.dralatix.conference.tracks.model.QPTrackCategoryTrackLinks;
import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

public class TrackDAOCore extends TrackDAO{

	public TrackDAOCore(QPContext dbContext, QPLocaleAccessor qpLocaleAccessor) {
		super(dbContext, qpLocaleAccessor);
	}
	
	@Override
	public QPTrack init(){
		return new QPTrack(getDbContext());
	}
	
	@Override
	public QPTrack init(Cursor cursor){
		return new QPTrack(getDbContext(), cursor);
	}
	
	@Override
	public QPTrack init(Cursor cursor, int position){
		return new QPTrack(getDbContext(), cursor, position);
	}
	
	@Override
	public QPTrack init(String objectId){
		return new QPTrack(getDbContext(), objectId);
	}

	@Override
	public QPTrack init(long longObjectId){
		return new QPTrack(getDbContext(), longObjectId);
	}
	
	@Override
	public Cursor getListingData() {
		// The inner join on trackId keeps only tracks that have at least one row in
		// EventTrackLinks. addDistinct applies to the joined rows, and the filters and ordering
		// use literal column names rather than model constants.
		return new QPDatabaseQuery(
				getDbContext(),
				"ConferenceDB")
				.setSelect("*")
				.addDistinct()
				.setFrom("Tracks")
				.setJoinClause(QPDatabaseQuery.JOIN_TYPE.INNER_JOIN,
						"EventTrackLinks",
						"trackId", "trackId")
				.setWhereClause("Tracks.qmActive", "1")
				.setWhereClause("Tracks.publish", "1")
				.setOrderBy("Tracks.sortOrder", QPDatabaseQuery.lowerFunction("title"))
				.execute();
	}
	
	@Override
	public Cursor getTracksInCategory(String trackCategoryId) {
		// The join matches Tracks.trackId with the link table's trackId column, and the where
		// clause pins "TrackCategoryTrackLinks.trackCategoryId" to the given id. A track listed in
		// several categories therefore appears once for each matching link row.
		return new QPDatabaseQuery(
				getDbContext(),
				"ConferenceDB")
				.setSelect("*")
				.addDistinct()
				.setFrom("Tracks")
				.setJoinClause(QPDatabaseQuery.JOIN_TYPE.INNER_JOIN,
						QPTrackCategoryTrackLinks.TABLE_NAME,
						"trackId", QPTrackCategoryTrackLinks.TrackId)
				.setWhereClause(QPTrackCategoryTrackLinks.TABLE_NAME + "." + QPTrackCategoryTrackLinks.TrackCategoryId, trackCategoryId)
				.setWhereClause("Tracks.qmActive", "1")
				.setWhereClause("Tracks.publish", "1")
				.setOrderBy("Tracks.sortOrder", QPDatabaseQuery.lowerFunction("title"))
				.execute();
	}


}
