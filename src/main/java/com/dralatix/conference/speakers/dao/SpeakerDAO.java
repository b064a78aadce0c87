/*
 * Reads speakers from ConferenceDB: one by row id, an event's speakers through EventSpeakerLinks
 * as a cursor, and a list built from such a cursor. getSpeakersByEventId hands its cursor to the
 * caller; getSpeakers takes a cursor over and closes it, so the two can be chained.
 */
package com.dralatix.conference.speakers.dao;

import android.database.Cursor;

import com.dralatix.conference.speakers.model.QPSpeaker;
import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;

import java.util.ArrayList;

/**
 * Speakers, and the speakers of an event (EventSpeakerLinks).
 */
public class SpeakerDAO {

	private final QPContext mDbContext;

	public SpeakerDAO(QPContext dbContext) {
		mDbContext = dbContext;
	}

	public QPSpeaker init(long longObjectId) {
		return new QPSpeaker(mDbContext, longObjectId);
	}

	/** The speakers linked to the event, by last and first name. */
	public Cursor getSpeakersByEventId(String eventId) {
		// Distinct keeps each speaker once even when several link rows join to it. Whoever gets
		// the cursor must close it, or pass it to getSpeakers.
		return new QPDatabaseQuery(mDbContext, "ConferenceDB")
				.setSelect("*")
				.addDistinct()
				.setFrom(QPSpeaker.TABLE_NAME)
				.setJoinClause(QPDatabaseQuery.JOIN_TYPE.INNER_JOIN, "EventSpeakerLinks", "speakerId", "speakerId")
				.setWhereClause("EventSpeakerLinks.eventId", eventId)
				.setOrderBy("Speakers.lastName", "Speakers.firstName")
				.execute();
	}

	/** A speaker for each row of the cursor, which is closed. */
	public ArrayList<QPSpeaker> getSpeakers(Cursor cursor) {
		ArrayList<QPSpeaker> speakers = new ArrayList<QPSpeaker>();
		for (int i = 0; i < cursor.getCount(); i++) {
			// Each model is built from position i, so the cursor does not need to be moved first.
			speakers.add(new QPSpeaker(mDbContext, cursor, i));
		}
		// An empty cursor gives an empty list. After this close, the cursor passed in can no
		// longer be read.
		cursor.close();
		return speakers;
	}
}
