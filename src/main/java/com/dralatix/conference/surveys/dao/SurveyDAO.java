/*
 * Keeps the event's database context and builds a survey model by object id.
 */
package com.dralatix.conference.surveys.dao;

import com.dralatix.conference.surveys.model.QPSurvey;
import com.dralatix.core.QPContext;

/**
 * Surveys and polls.
 */
public class SurveyDAO {

	private final QPContext mDbContext;

	public SurveyDAO(QPContext dbContext) {
		mDbContext = dbContext;
	}

	/**
	 * Each call makes a new model; nothing is cached.
	 */
	public QPSurvey init(String objectId) {
		return new QPSurvey(mDbContext, objectId);
	}
}
