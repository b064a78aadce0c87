/*
 * Builds the date tabs of the events pager: each tab is a new centered TextView in the primary
 * text style, showing the date at its position.
 */
package com.dralatix.conference.events.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.TextUtility;
import com.viewpagerindicator.swipey.TabsAdapter;

import java.util.ArrayList;

/**
 * A fixed tab a date.
 */
public class EventFixedTabsAdapter implements TabsAdapter {

	/**
	 * Shared with EventFragmentPagerAdapter so that tab labels and page titles match. "EEE, MMM d"
	 * abbreviates the day and month, as "Tue, Jun 9" in English.
	 */
	static final String TAB_DATE_PATTERN = "EEE, MMM d";

	private final LayoutInflater mInflater;
	private final QPStyleSheet mStyleSheet;
	private final ArrayList<String> mEventDates;

	public EventFixedTabsAdapter(LayoutInflater inflater, QPStyleSheet styleSheet, ArrayList<String> eventDates) {
		mInflater = inflater;
		mStyleSheet = styleSheet;
		mEventDates = eventDates;
	}

	@Override
	public View getView(int position) {
		TextView tab = new TextView(mInflater.getContext());
		tab.setGravity(Gravity.CENTER);
		TextUtility.setTextStylePrimary(tab, mStyleSheet);
		TextUtility.setText(tab, DateTimeExtensions.formatDateString(mEventDates.get(position), TAB_DATE_PATTERN));
		return tab;
	}
}
