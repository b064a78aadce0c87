/*
 * Binds one events row from the cursor: the title in the primary style, the start and end times
 * joined by " - ", and the location joined with its venue title through EventDAO.
 */
package com.dralatix.conference.events.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.conference.events.dao.EventDAO;
import com.dralatix.conference.events.model.QPEvent;
import com.dralatix.conference.venues.dao.VenueDAO;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.TextUtility;

/**
 * Event rows: title, "start - end" and the location with its venue.
 */
public class EventRowCursorAdapter extends QMCursorAdapter {

	private final QPStyleSheet mStyleSheet;
	private final EventDAO mEventDAO;
	/**
	 * May be null, as EventsSearchActivity passes it; rows then show the location alone.
	 */
	private final VenueDAO mVenueDAO;

	public EventRowCursorAdapter(Context context, QPStyleSheet styleSheet, EventDAO eventDAO, VenueDAO venueDAO, Cursor cursor, int rowLayout) {
		super(context, cursor, rowLayout);
		mStyleSheet = styleSheet;
		mEventDAO = eventDAO;
		mVenueDAO = venueDAO;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Every bind makes a new model from the cursor's current row, so scrolling builds one
		// model per shown row.
		QPEvent event = mEventDAO.init(cursor);
		TextView title = (TextView) view.findViewById(R.id.eventRowTitle);
		TextUtility.setTextStylePrimary(title, mStyleSheet);
		TextUtility.setText(title, event.getTitle());
		TextUtility.setText((TextView) view.findViewById(R.id.eventRowScheduledTime),
				DateTimeExtensions.formatTime(event.getStartTime()) + " - " + DateTimeExtensions.formatTime(event.getEndTime()));
		// A null venueDAO or a missing venue id leaves just the location, or empty text.
		TextUtility.setText((TextView) view.findViewById(R.id.eventRowLocation), mEventDAO.getEventLocationWithVenue(event, mVenueDAO));
	}
}
