/*
 * Holds the event's VenueDAO so that other components can look up venues.
 */
package com.dralatix.conference.venues;

import android.content.Context;

import com.dralatix.conference.venues.dao.VenueDAO;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * The event's venues; other components read them through its DAO.
 */
public class QPVenuesComponent extends QPComponent {

	private VenueDAO mVenueDAO;

	public QPVenuesComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
		super(context, qpQuickEvent, appObjectGraph);
	}

	public static String getComponentName() {
		return "Venues";
	}

	@Override
	public void setup(Context context) {
		// The DAO exists only after setup has run, and getVenueDAO returns null before that. It
		// uses the event's QPContext, so its queries reach that event's databases.
		mVenueDAO = new VenueDAO(getQPQuickEvent().getQPContext());
	}

	public VenueDAO getVenueDAO() {
		return mVenueDAO;
	}
}
