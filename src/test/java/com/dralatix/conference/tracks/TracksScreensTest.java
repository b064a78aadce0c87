/*
 * Walks the tracks screens along the routes the app uses: the categories screen from the tracks
 * component's main intent, a category's tracks screen from the intent a category row starts, and
 * the tracks screen with no category. Rows are read back from the decor view and clicks go through
 * the real ListView, so list content, ordering and the extras each row passes on are checked
 * together. Most screens are turned to landscape first, so the assertions also hold after a
 * configuration change.
 */
package com.dralatix.conference.tracks;

import static com.dralatix.TestSupport.insert;
import static com.dralatix.TestSupport.nextStarted;
import static com.dralatix.TestSupport.rows;
import static com.dralatix.TestSupport.start;
import static com.dralatix.TestSupport.track;
import static com.dralatix.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.ListView;

import com.dralatix.TestSupport;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.events.view.EventsViewPagerActivity;
import com.dralatix.conference.tracks.view.TrackCategoryFragmentActivity;
import com.dralatix.conference.tracks.view.TracksFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The track categories screen and the tracks screen, reached as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class TracksScreensTest {

	/**
	 * Clicks the row as a tap would, giving performItemClick a view the adapter builds for that
	 * position plus its item id. It then returns the intent nextStarted reports for the screen.
	 */
	private static Intent click(Activity screen, int position) {
		ListView list = screen.findViewById(android.R.id.list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		return nextStarted(screen);
	}

	private static Activity categoriesScreen() throws Exception {
		QPTracksComponent tracks = (QPTracksComponent) TestSupport.event().getQPComponentsByName().get("Tracks");
		return startRotated(TrackCategoryFragmentActivity.class, tracks.getMainViewIntent(TestSupport.event().getQPContext().getContext()));
	}

	/** Starts the screen and turns the phone to landscape, as a user does. */
	private static Activity startRotated(Class<? extends Activity> activityClass, Intent intent) throws Exception {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
		// Copies the current configuration, so only the orientation differs and the live
		// configuration is left untouched.
		Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		// The activity is read only after the change, since the controller may now hold a
		// recreated instance.
		Activity screen = controller.get();
		// Waits until the list has an adapter, so callers never read rows from a list that has
		// none yet.
		waitFor(() -> ((ListView) screen.findViewById(android.R.id.list)).getAdapter() != null);
		return screen;
	}

	@Test
	public void categoriesListActivePublishedBySortOrderThenTitleIgnoringCase() throws Exception {
		// c4 is inactive and c5 unpublished, so neither is expected. Of the rest, Zeta has the
		// lowest sortOrder and comes first, then Apple and banana, which tie on 2 and are ordered
		// by title.
		insert("TrackCategorys", "trackCategoryId", "c1", "title", "banana", "sortOrder", 2, "qmActive", 1, "publish", 1);
		insert("TrackCategorys", "trackCategoryId", "c2", "title", "Apple", "sortOrder", 2, "qmActive", 1, "publish", 1);
		insert("TrackCategorys", "trackCategoryId", "c3", "title", "Zeta", "sortOrder", 1, "qmActive", 1, "publish", 1);
		insert("TrackCategorys", "trackCategoryId", "c4", "title", "Hidden", "sortOrder", 1, "qmActive", 0, "publish", 1);
		insert("TrackCategorys", "trackCategoryId", "c5", "title", "Draft", "sortOrder", 1, "qmActive", 1, "publish", 0);

		Activity screen = categoriesScreen();
		assertEquals(Arrays.asList("Full Schedule", "Zeta", "Apple", "banana"), rows(screen.getWindow().getDecorView()));

		Intent fullSchedule = click(screen, 0);
		assertEquals(EventsViewPagerActivity.class.getName(), fullSchedule.getComponent().getClassName());
		assertEquals("Full Schedule", fullSchedule.getStringExtra("activity_title"));
		assertEquals(null, fullSchedule.getStringArrayExtra(QMBundleKeys.EVENT_TRACKS_TRACK_IDS));

		// Position 2 is Apple, since Full Schedule takes 0 and Zeta 1. The category id c2 travels
		// under the same track-ids key the events screen reads.
		Intent category = click(screen, 2);
		assertEquals(TracksFragmentActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("Apple", category.getStringExtra("activity_title"));
		assertArrayEquals(new String[]{"c2"}, category.getStringArrayExtra(QMBundleKeys.EVENT_TRACKS_TRACK_IDS));

		TracksFragmentActivity tracksScreen = start(TracksFragmentActivity.class, category);
		// The title extra becomes the action bar title of the tracks screen.
		assertEquals("Apple", tracksScreen.getSupportActionBar().getTitle());
	}

	@Test
	public void tracksOfACategoryAreListedOnceAndOpenTheirEvents() throws Exception {
		track("t1", "SAP HANA", 1, 1, 1);
		track("t2", "Analytics", 1, 1, 1);
		track("t3", "Inactive", 1, 0, 1);
		track("t4", "Other category", 1, 1, 1);
		// t1 is linked to c1 twice yet must appear once. t3 is inactive and t4 belongs to c2, so
		// c1 lists only Analytics and SAP HANA, in title order.
		insert("TrackCategoryTrackLinks", "trackId", "t1", "trackCategoryId", "c1");
		insert("TrackCategoryTrackLinks", "trackId", "t1", "trackCategoryId", "c1");
		insert("TrackCategoryTrackLinks", "trackId", "t2", "trackCategoryId", "c1");
		insert("TrackCategoryTrackLinks", "trackId", "t3", "trackCategoryId", "c1");
		insert("TrackCategoryTrackLinks", "trackId", "t4", "trackCategoryId", "c2");
		Intent intent = ((QPTracksComponent) TestSupport.event().getQPComponentsByName().get("Tracks"))
				.getTracksViewIntent(TestSupport.event().getQPContext().getContext());
		// The category filter goes in under the track-ids key, the same way a category row click
		// passes it.
		intent.putExtra(QMBundleKeys.EVENT_TRACKS_TRACK_IDS, new String[]{"c1"});

		Activity screen = startRotated(TracksFragmentActivity.class, intent);
		assertEquals(Arrays.asList("All Category Sessions", "Analytics", "SAP HANA"), rows(screen.getWindow().getDecorView()));

		Intent all = click(screen, 0);
		assertEquals(EventsViewPagerActivity.class.getName(), all.getComponent().getClassName());
		assertEquals("All Category Sessions", all.getStringExtra("activity_title"));
		// The all-sessions row carries the ids of every listed track in row order, t2 (Analytics)
		// before t1 (SAP HANA).
		assertArrayEquals(new String[]{"t2", "t1"}, all.getStringArrayExtra(QMBundleKeys.EVENT_TRACKS_TRACK_IDS));

		Intent one = click(screen, 2);
		assertEquals("SAP HANA", one.getStringExtra("activity_title"));
		assertArrayEquals(new String[]{"t1"}, one.getStringArrayExtra(QMBundleKeys.EVENT_TRACKS_TRACK_IDS));
	}

	@Test
	public void withoutACategoryTheTracksThatHaveEventsAreListed() throws Exception {
		track("t1", "Finance", 1, 1, 1);
		track("t2", "No events", 1, 1, 1);
		// Only t1 gets events, two of them. t2 has none, so it is left out, and Finance is still
		// listed only once.
		TestSupport.event("e1", "Keynote", "2026-03-02", "9:00:00", "10:00:00", "Hall A", null, "t1");
		TestSupport.event("e2", "Closing", "2026-03-03", "9:00:00", "10:00:00", "Hall A", null, "t1");

		Intent intent = ((QPTracksComponent) TestSupport.event().getQPComponentsByName().get("Tracks"))
				.getTracksViewIntent(TestSupport.event().getQPContext().getContext());
		// No track-ids extra is set, so the screen is not limited to a category; this screen is
		// started without rotation.
		Activity screen = start(TracksFragmentActivity.class, intent);
		assertEquals(Arrays.asList("All Category Sessions", "Finance"), rows(screen.getWindow().getDecorView()));
	}
}
