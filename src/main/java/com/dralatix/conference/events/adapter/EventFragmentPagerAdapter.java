/*
 * Gives the events pager one page per date in mEventDates. Each page is an EventPagerFragment for
 * that date, the app, the component and the track filter.
 */
package com.dralatix.conference.events.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dralatix.conference.events.view.EventPagerFragment;
import com.dralatix.utility.DateTimeExtensions;

import java.util.ArrayList;

/**
 * A page a date, each listing that date's events of the given tracks.
 */
public class EventFragmentPagerAdapter extends FragmentStatePagerAdapter {

	private final String mAppId;
	private final String mComponentId;
	private final ArrayList<String> mEventDates;
	private final String[] mTracks;

	public EventFragmentPagerAdapter(String appId, String componentId, FragmentManager fragmentManager, ArrayList<String> eventDates, String[] tracks) {
		super(fragmentManager);
		mAppId = appId;
		mComponentId = componentId;
		mEventDates = eventDates;
		mTracks = tracks;
	}

	@Override
	public Fragment getItem(int position) {
		// Each call makes a new fragment; FragmentStatePagerAdapter asks for one only when it
		// holds none for the position.
		return EventPagerFragment.newInstance(mAppId, mComponentId, mEventDates.get(position), mTracks);
	}

	@Override
	public int getCount() {
		// An empty date list gives no pages.
		return mEventDates.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Uses the same pattern as the tabs, so the titles match the tab labels.
		return DateTimeExtensions.formatDateString(mEventDates.get(position), EventFixedTabsAdapter.TAB_DATE_PATTERN);
	}
}
