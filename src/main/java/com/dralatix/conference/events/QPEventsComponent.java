/*
 * Schedule component registered as "Events". setup makes the EventDAO that the screens use. The
 * intent and fragment methods open the date pager, an event's detail and the search screen, all
 * through getComponentIntent.
 */
package com.dralatix.conference.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.conference.events.dao.EventDAO;
import com.dralatix.conference.events.view.EventDetailActivity;
import com.dralatix.conference.events.view.EventsSearchActivity;
import com.dralatix.conference.events.view.EventsViewPagerActivity;
import com.dralatix.conference.events.view.EventsViewPagerFragment;
import com.dralatix.core.database.QPObject;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * The schedule: a pager of event dates, an event's detail and the events search.
 */
public class QPEventsComponent extends QPComponent {

	/**
	 * Null until setup runs.
	 */
	private EventDAO mEventDAO;

	public QPEventsComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
		super(context, qpQuickEvent, appObjectGraph);
	}

	public static String getComponentName() {
		return "Events";
	}

	@Override
	public void setup(Context context) {
		mEventDAO = new EventDAO(getQPQuickEvent().getQPContext());
	}

	public EventDAO getEventDAO() {
		return mEventDAO;
	}

	@Override
	public Intent getMainViewIntent(Context context) {
		return getComponentIntent(context, EventsViewPagerActivity.class);
	}

	@Override
	public QMFragment getMainFragment(Bundle bundle) {
		// With no bundle a new one is made. A given bundle is changed in place, and the caller
		// sees the change.
		if (bundle == null) {
			bundle = new Bundle();
		}
		// The pager fragment gets the component id and the app id under these keys.
		bundle.putString("component_id", getComponentId());
		bundle.putString("snapEventAppId", getQPQuickEvent().getAppId());
		return EventsViewPagerFragment.newInstance(bundle);
	}

	/** The detail of the event whose row id is the extra "ID" (the object's, when one is given). */
	@Override
	public Intent getDetailIntent(Context context, QPObject qpObject) {
		// EventDetailActivity reads "ID" with getLongExtra and a default of 0, so with no object
		// it loads row id 0.
		Intent intent = getComponentIntent(context, EventDetailActivity.class);
		if (qpObject != null) {
			intent.putExtra("ID", qpObject.getId());
		}
		return intent;
	}

	@Override
	public Intent getSearchIntent(Context context) {
		return getComponentIntent(context, EventsSearchActivity.class);
	}
}
