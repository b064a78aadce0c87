/*
 * Keeps the event's database context and passes it to each schedule model it creates.
 */
package com.dralatix.conference.myschedule.dao;

import com.dralatix.conference.myschedule.model.QPMySchedule;
import com.dralatix.core.QPContext;

/**
 * The user's schedule (MySchedules table in UserInfoDB).
 */
public class MyScheduleDAO {

	private final QPContext mDbContext;

	public MyScheduleDAO(QPContext dbContext) {
		mDbContext = dbContext;
	}

	/**
	 * Builds a new model from the context alone, with no cursor or id, so every call returns a
	 * distinct object.
	 */
	public QPMySchedule init() {
		return new QPMySchedule(mDbContext);
	}
}
