/*
 * Exercises QPTracksComponent the way a generic list screen would, against a bare Activity host:
 * it fetches the rows, builds the adapter, renders rows into a plain ListView, resolves click
 * intents and routes the search menu item. The calls follow the host's order, because the adapter
 * and every handler take the row list that getListData returned.
 */
package com.dralatix.conference.tracks;

import static com.dralatix.TestSupport.track;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.ListView;

import com.dralatix.TestSupport;
import com.dralatix.adapter.QMArrayAdapter;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.events.view.EventsSearchActivity;
import com.dralatix.conference.events.view.EventsViewPagerActivity;
import com.dralatix.conference.tracks.view.TrackRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;

/** The tracks component used as a list, the way a list screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class QPTracksComponentTest {

	@Test
	public void listsFullScheduleThenTracksWithEventsAndOpensTheirEvents() {
		// t2 has no event linked, so it is expected to be absent from the list; only t1 gets the
		// Keynote event.
		track("t1", "Finance", 1, 1, 1);
		track("t2", "Unscheduled", 1, 1, 1);
		TestSupport.event("e1", "Keynote", "2026-03-02", "9:00:00", "10:00:00", "Hall A", null, "t1");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		QPTracksComponent component = (QPTracksComponent) TestSupport.event().getQPComponentsByName().get("Tracks");

		ArrayList<TrackRow> data = component.getListData(host);
		QMArrayAdapter<TrackRow> adapter = component.getListAdapter(host, data);
		ListView list = new ListView(host);
		// There are two rows: the Full Schedule entry the component puts first, then Finance, the
		// one track with an event.
		assertEquals(2, adapter.getCount());
		assertEquals("Full Schedule", TestSupport.texts(adapter.getView(0, null, list)));
		assertEquals("Finance", TestSupport.texts(adapter.getView(1, null, list)));

		Intent fullSchedule = component.getOnListItemClickedIntent(host, 0, 0, data);
		assertEquals(EventsViewPagerActivity.class.getName(), fullSchedule.getComponent().getClassName());
		assertEquals("Full Schedule", fullSchedule.getStringExtra("activity_title"));
		// Full Schedule carries no track ids at all, rather than an empty array.
		assertNull(fullSchedule.getStringArrayExtra(QMBundleKeys.EVENT_TRACKS_TRACK_IDS));
		Intent finance = component.getOnListItemClickedIntent(host, 1, 1, data);
		assertEquals("Finance", finance.getStringExtra("activity_title"));
		assertArrayEquals(new String[]{"t1"}, finance.getStringArrayExtra(QMBundleKeys.EVENT_TRACKS_TRACK_IDS));

		Menu menu = new RoboMenu(host);
		component.getOnCreateOptionsMenu(menu, new MenuInflater(host), data);
		// The search item can only be found after getOnCreateOptionsMenu has inflated the menu;
		// selecting it returns true as handled and starts the events search.
		assertTrue(component.getOnOptionsItemSelected(host, menu.findItem(com.dralatix.sapinsider.R.id.search), data));
		assertEquals(EventsSearchActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}
