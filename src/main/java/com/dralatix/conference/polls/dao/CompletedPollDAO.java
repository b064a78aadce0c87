/*
 * Looks up an attendee's CompletedPolls row in UserInfoDB and turns the query's cursor into a
 * model. Callers always get an object back: the stored row when one matches, an empty model when
 * none does.
 */
package com.dralatix.conference.polls.dao;

import android.database.Cursor;

import com.dralatix.conference.polls.model.QPCompletedPoll;
import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;

/**
 * The poll questions the attendee submitted.
 */
public class CompletedPollDAO {

	private final QPContext mDbContext;

	public CompletedPollDAO(QPContext dbContext) {
		mDbContext = dbContext;
	}

	public QPCompletedPoll init() {
		return new QPCompletedPoll(mDbContext);
	}

	/** The attendee's submission of the session's question, or an empty one. */
	public QPCompletedPoll init(String surveySessionId, String surveyQuestionId, String attendeeId) {
		// All three where clauses must match. If several rows do, only the first one is used.
		return first(new QPDatabaseQuery(mDbContext, "UserInfoDB")
				.setSelect("*")
				.setFrom(QPCompletedPoll.TABLE_NAME)
				.setWhereClause("surveySessionId", surveySessionId)
				.setWhereClause("surveyQuestionId", surveyQuestionId)
				.setWhereClause("attendeeId", attendeeId)
				.execute());
	}

	/** The model of the cursor's first row, or an empty one; the cursor is closed. */
	private QPCompletedPoll first(Cursor cursor) {
		// An empty result falls back to init(), so callers never see null. For example, a question
		// never answered gives an empty model whose state is unset.
		QPCompletedPoll model = cursor.moveToFirst() ? new QPCompletedPoll(mDbContext, cursor) : init();
		// Closed on both branches, so no cursor escapes this method.
		cursor.close();
		return model;
	}
}
