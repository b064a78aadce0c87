/*
 * Shows one event. onCreate sets the layout, sets up the activity, binds the event's title,
 * long-form date, times and location, and styles the title. The location gets its venue only when
 * the event has a Venues component.
 */
package com.dralatix.conference.events.view;

import android.os.Bundle;
import android.widget.TextView;

import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.events.model.QPEvent;
import com.dralatix.conference.venues.QPVenuesComponent;
import com.dralatix.conference.venues.dao.VenueDAO;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.TextUtility;

/**
 * One event, by the row id in the extra "ID": title, date, time and location.
 */
public class EventDetailActivity extends QMActionBarFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_detail);
		setupActivity();
		// Binding comes after setContentView because it looks views up in the layout.
		bindContents();
		styleViews();
	}

	@Override
	protected void bindContents() {
		QPEventsComponent eventsComponent = (QPEventsComponent) qpComponent;
		// With no "ID" extra the row id is 0.
		QPEvent event = eventsComponent.getEventDAO().init(getIntent().getLongExtra("ID", 0));
		QPVenuesComponent venuesComponent = (QPVenuesComponent) qpQuickEvent.getQPComponentsByName().get(QPVenuesComponent.getComponentName());
		// Without a Venues component the DAO is null and only the location shows.
		VenueDAO venueDAO = venuesComponent != null ? venuesComponent.getVenueDAO() : null;
		TextUtility.setText((TextView) findViewById(R.id.eventRowTitle), event.getTitle());
		// The pattern spells out the day and month names and adds the year.
		TextUtility.setText((TextView) findViewById(R.id.eventDetailDate), DateTimeExtensions.formatDateString(event.getEventDate(), "EEEE, MMMM d, yyyy"));
		TextUtility.setText((TextView) findViewById(R.id.eventRowScheduledTime),
				DateTimeExtensions.formatTime(event.getStartTime()) + " - " + DateTimeExtensions.formatTime(event.getEndTime()));
		TextUtility.setText((TextView) findViewById(R.id.eventRowLocation), eventsComponent.getEventDAO().getEventLocationWithVenue(event, venueDAO));
	}

	@Override
	protected void styleViews() {
		TextUtility.setTextStylePrimary((TextView) findViewById(R.id.eventRowTitle), styleSheet);
	}
}
