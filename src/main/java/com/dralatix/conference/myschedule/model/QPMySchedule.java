/*
 * Maps one MySchedules row of UserInfoDB through the inherited data mapper, with an empty-row
 * constructor and one setter.
 */
package com.dralatix.conference.myschedule.model;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of the MySchedules table in UserInfoDB: an event on the user's schedule, and whether
 * the user added it here (1) or it came from the server (0).
 */
public class QPMySchedule extends QPObject {

	public QPMySchedule(QPDBContext dbContext) {
		super(dbContext);
	}

	@Override
	public String getTableName() {
		return "MySchedules";
	}

	@Override
	public String getDbName() {
		return "UserInfoDB";
	}

	/**
	 * Any int is stored as given; nothing here limits it to 0 or 1.
	 */
	public void setUserAdded(int userAdded) {
		getDataMapper().setValue("userAdded", userAdded);
	}
}
