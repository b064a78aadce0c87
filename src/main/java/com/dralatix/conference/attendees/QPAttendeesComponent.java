/*
 * Registers the attendee component under the name "Attendees"; setup makes its AttendeeDAO over
 * the event's database context.
 */
package com.dralatix.conference.attendees;

import android.content.Context;

import com.dralatix.conference.attendees.dao.AttendeeDAO;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * The event's attendees; its list items name the profile options.
 */
public class QPAttendeesComponent extends QPComponent {

	/**
	 * Null until setup runs, so getQPAttendeeDAO returns null before then.
	 */
	private AttendeeDAO mAttendeeDAO;

	public QPAttendeesComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
		super(context, qpQuickEvent, appObjectGraph);
	}

	public static String getComponentName() {
		return "Attendees";
	}

	@Override
	public void setup(Context context) {
		// Each setup call makes a new DAO, which keeps only the context.
		mAttendeeDAO = new AttendeeDAO(getQPQuickEvent().getQPContext());
	}

	public AttendeeDAO getQPAttendeeDAO() {
		return mAttendeeDAO;
	}
}
