/*
 * Registers the user's schedule under the component name "MySchedule". setup builds the schedule
 * DAO from the event's QPContext, and getMyScheduleDAO hands that DAO to other code.
 */
package com.dralatix.conference.myschedule;

import android.content.Context;

import com.dralatix.conference.myschedule.dao.MyScheduleDAO;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * The user's own schedule; the log-on fills it from the server.
 */
public class QPMyScheduleComponent extends QPComponent {

	/**
	 * Null until setup runs, so getMyScheduleDAO returns null before then.
	 */
	private MyScheduleDAO mMyScheduleDAO;

	public QPMyScheduleComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
		super(context, qpQuickEvent, appObjectGraph);
	}

	public static String getComponentName() {
		return "MySchedule";
	}

	@Override
	public void setup(Context context) {
		// No super.setup call is made here, so only this DAO is built.
		mMyScheduleDAO = new MyScheduleDAO(getQPQuickEvent().getQPContext());
	}

	public MyScheduleDAO getMyScheduleDAO() {
		return mMyScheduleDAO;
	}
}
