/*
 * Drives the events screens in Robolectric on rows seeded through TestSupport. open starts the
 * pager activity from the Events component's intent built by mainView, and tags the pager with the
 * date expected on screen. currentPage then polls the pager's child fragments until the page for
 * that date has a list with an adapter. Events are seeded before a screen starts, and the search
 * test adds one later that the search screen, started afterwards, still finds.
 */
package com.dralatix.conference.events;

import static com.dralatix.TestSupport.event;
import static com.dralatix.TestSupport.insert;
import static com.dralatix.TestSupport.nextStarted;
import static com.dralatix.TestSupport.rows;
import static com.dralatix.TestSupport.start;
import static com.dralatix.TestSupport.texts;
import static com.dralatix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.dralatix.TestSupport;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.events.view.EventDetailActivity;
import com.dralatix.conference.events.view.EventsSearchActivity;
import com.dralatix.conference.events.view.EventsViewPagerActivity;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.DateTimeExtensions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

/** The events main view, its pages, the event detail and the events search. */
@RunWith(RobolectricTestRunner.class)
public class EventsScreensTest {

	/**
	 * Asks the shared event for the Events component's main view intent; given track ids, it adds
	 * them under EVENT_TRACKS_TRACK_IDS so only those tracks' events feed the pages.
	 */
	private static Intent mainView(String... trackIds) {
		Intent intent = TestSupport.event().getQPComponentsByName().get("Events").getMainViewIntent(TestSupport.event().getQPContext().getContext());
		if (trackIds.length > 0) {
			intent.putExtra(QMBundleKeys.EVENT_TRACKS_TRACK_IDS, trackIds);
		}
		return intent;
	}

	/** The list of the pager page shown now, once it has loaded. */
	private static ListView currentPage(EventsViewPagerActivity screen) throws Exception {
		// The pager's tag under key R.id.pager holds the date set by open, while the page
		// fragments sit in the child manager of the fragment in R.id.content, each carrying its
		// date as "componentArgument".
		final ViewPager pager = screen.findViewById(R.id.pager);
		final Fragment pagerFragment = screen.getSupportFragmentManager().findFragmentById(R.id.content);
		// A one-slot array, because the anonymous Callable can only write to a final local.
		final ListView[] list = new ListView[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Fragment page : pagerFragment.getChildFragmentManager().getFragments()) {
					String date = page.getArguments().getString("componentArgument");
					// A page counts only once its view exists and its date equals the tagged date;
					// the result is ready only when the list also has an adapter, so rows can be
					// read.
					if (page.getView() != null && date.equals(pager.getTag(R.id.pager))) {
						list[0] = page.getView().findViewById(android.R.id.list);
					}
				}
				return list[0] != null && list[0].getAdapter() != null;
			}
		});
		return list[0];
	}

	/**
	 * currentPage compares each page's date with this tag, so a date with no page means no page
	 * ever matches.
	 */
	private static EventsViewPagerActivity open(Intent intent, String shownDate) throws Exception {
		EventsViewPagerActivity screen = start(EventsViewPagerActivity.class, intent);
		screen.findViewById(R.id.pager).setTag(R.id.pager, shownDate);
		return screen;
	}

	@Test
	public void pagesTheDatesWithFixedTabsOpensTodayAndListsItsEvents() throws Exception {
		String today = DateTimeExtensions.getCurrentDateString();
		insert("Venues", "venueId", "v1", "title", "Convention Center");
		event("e1", "Keynote", "2000-01-01", "9:00:00", "10:00:00", "Hall A", "v1");
		event("e2", "Late session", today, "13:30:00", "14:00:00", "Room 2", "v1");
		event("e3", "Early session", today, "9:15:00", "10:00:00", "", "v1");
		event("e4", "Undated", "0000-00-00", "9:00:00", "10:00:00", "Room 3", null);

		EventsViewPagerActivity screen = open(mainView(), today);
		ViewPager pager = screen.findViewById(R.id.pager);
		// The zero date of e4 yields no page, leaving a past day and today; today sorts second, so
		// the count is 2 and item 1 is current, and two pages use the fixed tabs rather than the
		// strip.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.fixed_tabs).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.strip_tabs).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.emptyDetailsView).getVisibility());

		// Rows run by start time, so e3 at 9:15 precedes e2 at 13:30 though inserted later; an
		// empty room shows the venue title alone, a set room shows "room, venue".
		ListView page = currentPage(screen);
		assertEquals(Arrays.asList("Early session | 9:15 AM - 10:00 AM | Convention Center",
				"Late session | 1:30 PM - 2:00 PM | Room 2, Convention Center"), rows(page));

		// Clicks position 1, the later session, with the adapter's own row view and item id, then
		// starts the detail screen from the launched intent.
		page.performItemClick(page.getAdapter().getView(1, null, page), 1, page.getAdapter().getItemId(1));
		Intent detail = nextStarted(screen);
		assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
		EventDetailActivity detailScreen = start(EventDetailActivity.class, detail);
		assertEquals("Late session | " + DateTimeExtensions.formatDateString(today, "EEEE, MMMM d, yyyy")
				+ " | 1:30 PM - 2:00 PM | Room 2, Convention Center", texts(detailScreen.findViewById(android.R.id.content)));
	}

	@Test
	public void tracksMergeTheirSortedDatesAndFiveRowsUseTheStrip() throws Exception {
		// The eighth argument is the track; tracks t2 and t1 cover e1 to e4 and e6, five events on
		// four distinct days, which merge into four sorted pages with the shared day shown once.
		event("e1", "A", "2026-03-04", "9:00:00", "10:00:00", "", null, "t1");
		event("e2", "B", "2026-03-02", "9:00:00", "10:00:00", "", null, "t1");
		event("e3", "C", "2026-03-03", "9:00:00", "10:00:00", "", null, "t2");
		event("e4", "D", "2026-03-02", "11:00:00", "12:00:00", "", null, "t2");
		event("e5", "E", "2026-03-02", "10:00:00", "11:00:00", "", null, "t3");
		event("e6", "F", "2026-03-05", "10:00:00", "11:00:00", "", null, "t2");

		EventsViewPagerActivity screen = open(mainView("t2", "t1"), "2026-03-02");
		ViewPager pager = screen.findViewById(R.id.pager);
		assertEquals(Arrays.asList("Mon, Mar 2", "Tue, Mar 3", "Wed, Mar 4", "Thu, Mar 5"), Arrays.asList(
				pager.getAdapter().getPageTitle(0).toString(), pager.getAdapter().getPageTitle(1).toString(),
				pager.getAdapter().getPageTitle(2).toString(), pager.getAdapter().getPageTitle(3).toString()));
		// Four pages switch from the fixed tabs to the scrolling strip.
		assertEquals(View.GONE, screen.findViewById(R.id.fixed_tabs).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.strip_tabs).getVisibility());
		// The first day holds B (t1), D (t2) and E (t3); only B and D show, by start time, and
		// with no room or venue a row ends after the times.
		assertEquals(Arrays.asList("B | 9:00 AM - 10:00 AM", "D | 11:00 AM - 12:00 PM"), rows(currentPage(screen)));
	}

	@Test
	public void withoutDatesTheEmptyViewShowsAndSearchFindsEventsByTitle() throws Exception {
		event("e1", "Undated keynote", "0000-00-00", "9:00:00", "10:00:00", "", null);
		EventsViewPagerActivity screen = open(mainView(), "");
		// With only an undated event there is no page at all, so the empty view shows its message.
		assertEquals(0, ((ViewPager) screen.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyDetailsView).getVisibility());
		assertEquals("No events available now", texts(screen.findViewById(R.id.emptyDetailsView)));

		// Inserted after the pager started; the search screen opened next still lists it.
		event("e2", "SAP HANA deep dive", "2026-03-02", "9:00:00", "10:00:00", "", null);
		screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.search));
		EventsSearchActivity search = start(EventsSearchActivity.class, nextStarted(screen));
		((EditText) search.findViewById(R.id.searchText)).setText("hana");
		// A lower-case query matches the title's upper-case word, while the undated keynote lacks
		// it and is left out.
		assertEquals(Collections.singletonList("SAP HANA deep dive | 9:00 AM - 10:00 AM"), rows(search.getWindow().getDecorView()));
	}
}
