/*
 * Reads events from ConferenceDB: their distinct dates, a date's events filtered by tracks through
 * EventTrackLinks, a title search, and the location text with its venue. The init methods wrap a
 * cursor row, an object id or a row id in a QPEvent. Queries return open cursors that the caller
 * must close.
 */
package com.dralatix.conference.events.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.dralatix.conference.events.model.QPEvent;
import com.dralatix.conference.venues.dao.VenueDAO;
import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;

/**
 * Events, their dates and their tracks (EventTrackLinks).
 */
public class EventDAO {

	/**
	 * Shorter start times sort first, then by text. So "9:00:00" (7 chars) comes before "10:00:00"
	 * (8), which plain text order would reverse because "1" sorts before "9".
	 */
	private static final String START_TIME_ORDER = "length(Events.startTime)";

	private final QPContext mDbContext;

	public EventDAO(QPContext dbContext) {
		mDbContext = dbContext;
	}

	public QPEvent init(Cursor cursor) {
		return new QPEvent(mDbContext, cursor);
	}

	public QPEvent init(Cursor cursor, int position) {
		return new QPEvent(mDbContext, cursor, position);
	}

	public QPEvent init(String objectId) {
		return new QPEvent(mDbContext, objectId);
	}

	public QPEvent init(long longObjectId) {
		return new QPEvent(mDbContext, longObjectId);
	}

	/** The distinct dates of the events, or of the track's events when a track id is given. */
	public Cursor getAllDates(String trackId) {
		QPDatabaseQuery query = new QPDatabaseQuery(mDbContext, "ConferenceDB")
				.setSelect("Events.eventDate")
				.addDistinct()
				.setFrom(QPEvent.TABLE_NAME);
		// A null trackId skips the join and returns every event date.
		if (trackId != null) {
			query.setJoinClause(QPDatabaseQuery.JOIN_TYPE.INNER_JOIN, "EventTrackLinks", "eventId", "eventId")
					.setWhereClause("EventTrackLinks.trackId", trackId);
		}
		return query.setOrderBy("Events.eventDate").execute();
	}

	/** The events of a date by start time, only those of the given tracks when tracks are given. */
	public Cursor getEventsByDate(String date, String[] trackIds) {
		QPDatabaseQuery query = new QPDatabaseQuery(mDbContext, "ConferenceDB")
				.setSelect("*")
				.addDistinct()
				.setFrom(QPEvent.TABLE_NAME);
		// Null trackIds gives all events of the date; otherwise only the events linked to one of
		// the tracks.
		if (trackIds != null) {
			query.setJoinClause(QPDatabaseQuery.JOIN_TYPE.INNER_JOIN, "EventTrackLinks", "eventId", "eventId")
					.setWhereInClause("EventTrackLinks.trackId", trackIds);
		}
		return query.setWhereClause("Events.eventDate", date)
				.setOrderBy(START_TIME_ORDER, "Events.startTime")
				.execute();
	}

	/** The events whose title holds the text, ignoring case. */
	public Cursor searchEvents(String text) {
		// The text is bound as a parameter between % signs, so "" matches every title, and any %
		// or _ typed into it acts as a wildcard.
		return mDbContext.getDatabase("ConferenceDB").rawQuery(
				"SELECT * FROM Events WHERE title LIKE ? ORDER BY eventDate, " + START_TIME_ORDER + ", startTime",
				new String[]{"%" + text + "%"});
	}

	/** "location, venue": either part alone when the other is missing. */
	public String getEventLocationWithVenue(QPEvent event, VenueDAO venueDAO) {
		String venue = venueDAO != null && event.getVenueId() != null ? venueDAO.getVenueTitle(event.getVenueId()) : null;
		String location = event.getLocation();
		// For example, "Room 4" with venue "Hall A" gives "Room 4, Hall A", and no location with
		// no venue gives "".
		if (TextUtils.isEmpty(location)) {
			return venue == null ? "" : venue;
		}
		return TextUtils.isEmpty(venue) ? location : location + ", " + venue;
	}
}
