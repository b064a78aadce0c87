/*
 * Searches events by title as the user types. Each text change runs a new EventDAO query and swaps
 * the adapter's cursor, and the last cursor is released when the activity is destroyed.
 */
package com.dralatix.conference.events.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.events.adapter.EventRowCursorAdapter;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.sapinsider.R;

/**
 * A text field and the events whose title holds its text.
 */
public class EventsSearchActivity extends QMActionBarFragmentActivity implements TextWatcher {

	private EventRowCursorAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.events_search);
		setupActivity();
		bindContents();
		styleViews();
	}

	@Override
	protected void bindContents() {
		QPEventsComponent eventsComponent = (QPEventsComponent) qpComponent;
		// Starts with the empty search, which lists every event. No venue DAO is passed, so rows
		// show only locations.
		mAdapter = new EventRowCursorAdapter(this, styleSheet, eventsComponent.getEventDAO(), null,
				eventsComponent.getEventDAO().searchEvents(""), R.layout.events_row);
		((ListView) findViewById(android.R.id.list)).setAdapter(mAdapter);
		((EditText) findViewById(R.id.searchText)).addTextChangedListener(this);
	}

	@Override
	protected void styleViews() {
	}

	@Override
	public void afterTextChanged(Editable text) {
		// changeCursor closes the previous cursor, so each keystroke leaves only one cursor open.
		mAdapter.changeCursor(((QPEventsComponent) qpComponent).getEventDAO().searchEvents(text.toString()));
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the last cursor; the adapter shows nothing after this.
		mAdapter.changeCursor(null);
	}
}
