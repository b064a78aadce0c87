package com.dralatix.conference.polls.dao;

import android.database.Cursor;

import com.dralatix.conference.polls.model.QPCompletedPoll;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

/**
 * The poll questions the attendee submitted.
 */
public class CompletedPollDAO extends QPBaseDAO<QPCompletedPoll> {

	public CompletedPollDAO(QPContext dbContext, QPLocaleAccessor qpLocaleAccessor) {
		super(dbContext, qpLocaleAccessor);
	}

	@Override
	public QPCompletedPoll init() {
		return new QPCompletedPoll(getDbContext());
	}

	@Override
	public QPCompletedPoll init(Cursor cursor) {
		return new QPCompletedPoll(getDbContext(), cursor);
	}

	@Override
	public QPCompletedPoll init(Cursor cursor, int position) {
		return new QPCompletedPoll(getDbContext(), cursor, position);
	}

	@Override
	public QPCompletedPoll init(String objectId) {
		return new QPCompletedPoll(getDbContext(), objectId);
	}

	@Override
	public QPCompletedPoll init(long longObjectId) {
		return new QPCompletedPoll(getDbContext(), longObjectId);
	}

	/** Every row. */
	@Override
	public Cursor getListingData() {
		return new QPDatabaseQuery(getDbContext(), "UserInfoDB")
				.setSelect("*")
				.setFrom(QPCompletedPoll.TABLE_NAME)
				.execute();
	}

	/** The attendee's submission of the session's question, or an empty one. */
	public QPCompletedPoll init(String surveySessionId, String surveyQuestionId, String attendeeId) {
		return first(new QPDatabaseQuery(getDbContext(), "UserInfoDB")
				.setSelect("*")
				.setFrom(QPCompletedPoll.TABLE_NAME)
				.setWhereClause("surveySessionId", surveySessionId)
				.setWhereClause("surveyQuestionId", surveyQuestionId)
				.setWhereClause("attendeeId", attendeeId)
				.execute());
	}

	/** The model of the cursor's first row, or an empty one; the cursor is closed. */
	private QPCompletedPoll first(Cursor cursor) {
		QPCompletedPoll model = cursor.moveToFirst() ? init(cursor) : init();
		cursor.close();
		return model;
	}
}
