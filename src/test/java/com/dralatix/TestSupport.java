/*
 * Robolectric test helpers built around the container event: they seed its ConferenceDB database
 * with SQL inserts, start activities and wait for their lists to get adapters, and flatten list
 * rows into text for assertions. Every database helper goes through the container event, so tests
 * need an event already loaded. waitFor drives the main looper while background threads finish, so
 * tests can poll for results produced off the main thread.
 */
package com.dralatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Test data and waits shared by the tests. */
public final class TestSupport {

	private TestSupport() {
	}

	public static QPQuickEvent event() {
		return QPMultiEventManagerImpl.getInstance().getContainerQuickEvent();
	}

	public static SQLiteDatabase db(String dbName) {
		return event().getQPContext().getDatabase(dbName);
	}

	/** Inserts a row; values are column, value pairs. */
	public static void insert(String table, Object... columnValues) {
		// For example, ("Tracks", "trackId", "t1", "title", "A") builds "INSERT INTO Tracks
		// (trackId, title) VALUES (?, ?)" bound to ["t1", "A"]; table and column names go into the
		// SQL text as given.
		StringBuilder columns = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < columnValues.length; i += 2) {
			columns.append(i == 0 ? "" : ", ").append(columnValues[i]);
			marks.append(i == 0 ? "?" : ", ?");
		}
		// Arguments must come in pairs: with an odd count the columns outnumber the bound values
		// and execSQL fails.
		Object[] values = new Object[columnValues.length / 2];
		for (int i = 1; i < columnValues.length; i += 2) {
			values[i / 2] = columnValues[i];
		}
		db("ConferenceDB").execSQL("INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")", values);
	}

	public static void track(String trackId, String title, int sortOrder, int active, int publish) {
		insert("Tracks", "trackId", trackId, "title", title, "sortOrder", sortOrder, "qmActive", active, "publish", publish);
	}

	/**
	 * Overloads the no-argument event() accessor; this one inserts an Events row plus one
	 * EventTrackLinks row per track id, so two track ids give three inserts.
	 */
	public static void event(String eventId, String title, String date, String start, String end, String location, String venueId, String... trackIds) {
		insert("Events", "eventId", eventId, "title", title, "eventDate", date, "startTime", start, "endTime", end,
				"location", location, "venueId", venueId);
		for (String trackId : trackIds) {
			insert("EventTrackLinks", "eventId", eventId, "trackId", trackId);
		}
	}

	/** Idles the main looper until the condition holds, while background work goes on. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 500 tries with 10 ms sleeps, so the wait gives up after about five seconds of
		// sleeping plus idle time.
		for (int i = 0; i < 500; i++) {
			// Idling runs posted main-thread tasks, such as results handed back from background
			// work, before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** Starts the activity of the intent, visible, and waits until its lists have loaded. */
	public static <T extends Activity> T start(Class<T> activityClass, Intent intent) throws Exception {
		// setup() takes the activity through create, start, resume and visible before the wait
		// begins.
		final T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView list = activity.findViewById(android.R.id.list);
				// A screen with no list view counts as ready at once.
				return list == null || list.getAdapter() != null;
			}
		});
		return activity;
	}

	public static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The texts of the visible text views of each row of the first list in the view. */
	public static List<String> rows(View root) {
		ListView list = root.findViewById(android.R.id.list);
		List<String> rows = new ArrayList<String>();
		// getView with no recycled view inflates a fresh row each time, as the list would for its
		// first display.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	public static String texts(View view) {
		// Hidden or gone views add nothing, so rows show only what a user would see; subclasses of
		// TextView such as Button count as text.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String child = texts(((ViewGroup) view).getChildAt(i));
				if (child.length() > 0) {
					// Non-empty child texts are joined with " | ", so a row with title "Keynote",
					// a hidden badge and time "9:00" gives "Keynote | 9:00".
					text.append(text.length() == 0 ? "" : " | ").append(child);
				}
			}
		}
		return text.toString();
	}
}
