/*
 * Boots the app from its launcher and follows it to the first screen it opens, the track
 * categories list. The test checks that screen's title and rows and prints them to standard output
 * for someone reading the test run.
 */
package com.dralatix.sapinsider;

import static com.dralatix.TestSupport.insert;
import static com.dralatix.TestSupport.nextStarted;
import static com.dralatix.TestSupport.rows;
import static com.dralatix.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dralatix.conference.tracks.view.TrackCategoryFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The app's start: boots the application, starts the launcher and prints the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class QPLaunchActivityTest {

	@Test
	public void opensTheTrackCategoriesOfTheFirstComponent() throws Exception {
		insert("TrackCategorys", "trackCategoryId", "c1", "title", "Finance", "sortOrder", 1, "qmActive", 1, "publish", 1);
		insert("TrackCategorys", "trackCategoryId", "c2", "title", "Analytics", "sortOrder", 2, "qmActive", 1, "publish", 1);

		Activity launcher = Robolectric.buildActivity(QPLaunchActivity.class).setup().get();
		Intent opened = nextStarted(launcher);
		// The launcher only routes: it finishes once it has started the first component's screen.
		assertTrue(launcher.isFinishing());
		assertEquals(TrackCategoryFragmentActivity.class.getName(), opened.getComponent().getClassName());

		TrackCategoryFragmentActivity screen = start(TrackCategoryFragmentActivity.class, opened);
		List<String> rows = rows(screen.getWindow().getDecorView());
		String title = screen.getSupportActionBar().getTitle().toString();
		// The output is only for someone reading the run; the assertions below decide the test.
		System.out.println("Screen: " + title);
		for (String row : rows) {
			System.out.println("  " + row);
		}
		assertEquals("Tracks", title);
		// Full Schedule leads, then the categories by sortOrder, Finance (1) before Analytics (2).
		assertEquals(Arrays.asList("Full Schedule", "Finance", "Analytics"), rows);
	}
}
