package com.dralatix.conference.speakers.dao;

import android.database.Cursor;

import com.dralatix.conference.speakers.model.QPSpeaker;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

import java.util.ArrayList;

/**
 * Speakers, and the speakers of an event (EventSpeakerLinks).
 */
public class SpeakerDAO extends QPBaseDAO<QPSpeaker> {

	public SpeakerDAO(QPContext dbContext, QPLocaleAccessor qpLocaleAccessor) {
		super(dbContext, qpLocaleAccessor);
	}

	@Override
	public QPSpeaker init() {
		return new QPSpeaker(getDbContext());
	}

	@Override
	public QPSpeaker init(Cursor cursor) {
		return new QPSpeaker(getDbContext(), cursor);
	}

	@Override
	public QPSpeaker init(Cursor cursor, int position) {
		return new QPSpeaker(getDbContext(), cursor, position);
	}

	@Override
	public QPSpeaker init(String objectId) {
		return new QPSpeaker(getDbContext(), objectId);
	}

	@Override
	public QPSpeaker init(long longObjectId) {
		return new QPSpeaker(getDbContext(), longObjectId);
	}

	/** Every speaker, by last and first name. */
	@Override
	public Cursor getListingData() {
		return new QPDatabaseQuery(getDbContext(), "ConferenceDB")
				.setSelect("*")
				.setFrom(QPSpeaker.TABLE_NAME)
				.setOrderBy("Speakers.lastName", "Speakers.firstName")
				.execute();
	}

	/** The speakers linked to the event, by last and first name. */
	public Cursor getSpeakersByEventId(String eventId) {
		return new QPDatabaseQuery(getDbContext(), "ConferenceDB")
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
			speakers.add(init(cursor, i));
		}
		cursor.close();
		return speakers;
	}
}
