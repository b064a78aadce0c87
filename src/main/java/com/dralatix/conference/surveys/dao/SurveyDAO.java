package com.dralatix.conference.surveys.dao;

import android.database.Cursor;

import com.dralatix.conference.surveys.model.QPSurvey;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

/**
 * Surveys and polls.
 */
public class SurveyDAO extends QPBaseDAO<QPSurvey> {

	public SurveyDAO(QPContext dbContext, QPLocaleAccessor qpLocaleAccessor) {
		super(dbContext, qpLocaleAccessor);
	}

	@Override
	public QPSurvey init() {
		return new QPSurvey(getDbContext());
	}

	@Override
	public QPSurvey init(Cursor cursor) {
		return new QPSurvey(getDbContext(), cursor);
	}

	@Override
	public QPSurvey init(Cursor cursor, int position) {
		return new QPSurvey(getDbContext(), cursor, position);
	}

	@Override
	public QPSurvey init(String objectId) {
		return new QPSurvey(getDbContext(), objectId);
	}

	@Override
	public QPSurvey init(long longObjectId) {
		return new QPSurvey(getDbContext(), longObjectId);
	}

	/** Every row. */
	@Override
	public Cursor getListingData() {
		return new QPDatabaseQuery(getDbContext(), "ConferenceDB")
				.setSelect("*")
				.setFrom(QPSurvey.TABLE_NAME)
				.execute();
	}
}
