/*
 * Builds PopularEventsFeedItem cards the way a feed does, from an event loaded through the Events
 * component's DAO, and checks the card's text, its gallery of speaker photos, its taps and its
 * cleanup. keynote seeds one venue, one event and eight linked speakers, seven of them with an
 * image URL. Qualifiers set before a card is built decide its density and so its photo limit.
 */
package com.dralatix.conference.events.dataSource;

import static com.dralatix.TestSupport.event;
import static com.dralatix.TestSupport.insert;
import static com.dralatix.TestSupport.nextStarted;
import static com.dralatix.TestSupport.start;
import static com.dralatix.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.events.model.QPEvent;
import com.dralatix.conference.events.view.EventDetailActivity;
import com.dralatix.conference.speakers.view.SpeakerDetailActivity;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.DateTimeExtensions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The activity-feed card of an event, built the way a feed builds it. */
@RunWith(RobolectricTestRunner.class)
public class PopularEventsFeedItemTest {

	/** "Keynote" on 2099-03-05 in Room 1 of Hall A; a speaker without a photo, then seven with one. */
	private static QPEvent keynote() {
		insert("Venues", "venueId", "v1", "title", "Hall A");
		event("e1", "Keynote", "2099-03-05", "9:00:00", "10:30:00", "Room 1", "v1");
		// s0's empty image URL makes it the speaker without a photo, and the card gives it no
		// gallery view.
		insert("Speakers", "speakerId", "s0", "firstName", "No", "lastName", "APhoto", "smallImageUrl", "");
		insert("EventSpeakerLinks", "eventId", "e1", "speakerId", "s0");
		for (int i = 1; i <= 7; i++) {
			// The files do not exist, yet each speaker with a URL still gets a view, up to the
			// limit.
			insert("Speakers", "speakerId", "s" + i, "firstName", "First" + i, "lastName", "Name" + i,
					"smallImageUrl", "file:///nonexistent/s" + i + ".png");
			insert("EventSpeakerLinks", "eventId", "e1", "speakerId", "s" + i);
		}
		return load("e1");
	}

	private static QPEvent load(String eventId) {
		return ((QPEventsComponent) event().getQPComponentsByName().get("Events")).getEventDAO().init(eventId);
	}

	private static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static View card(QPEvent qpEvent, Activity activity) {
		return new PopularEventsFeedItem(event(), qpEvent, false).getView(null, new FrameLayout(activity));
	}

	private static LinearLayout gallery(View card) {
		return (LinearLayout) card.findViewById(R.id.mygallery);
	}

	@Test
	public void cardShowsTheEventAndAPhotoPerSpeakerThatHasOne() {
		Activity activity = activity();
		PopularEventsFeedItem item = new PopularEventsFeedItem(event(), keynote(), false);
		FrameLayout parent = new FrameLayout(activity);
		View card = item.getView(null, parent);
		assertEquals("Mar 5 | Keynote | 9:00 AM - 10:30 AM | Room 1, Hall A", texts(card));
		// Seven photo speakers against a limit of 4 at the default qualifiers give 4 views;
		// passing the card back as convertView returns the same view without appending the photos
		// again.
		assertEquals(4, gallery(card).getChildCount());
		assertSame(card, item.getView(card, parent));
		assertEquals(4, gallery(card).getChildCount());

		event("e2", "Lunch", "2099-03-05", "12:00:00", "13:00:00", "Foyer", null);
		// Reused for an event with no speakers, the same card's gallery is emptied to 0 rather
		// than keeping the keynote's photos.
		assertEquals(0, gallery(new PopularEventsFeedItem(event(), load("e2"), false).getView(card, parent)).getChildCount());
	}

	@Test
	public void tapsOpenTheEventAndTheSpeaker() throws Exception {
		Activity activity = activity();
		View card = card(keynote(), activity);

		card.performClick();
		EventDetailActivity eventScreen = start(EventDetailActivity.class, nextStarted(activity));
		assertEquals("Keynote", ((TextView) eventScreen.findViewById(R.id.eventRowTitle)).getText().toString());

		// The first photo belongs to s1, since s0 got no view.
		gallery(card).getChildAt(0).performClick();
		SpeakerDetailActivity speakerScreen = start(SpeakerDetailActivity.class, nextStarted(activity));
		assertEquals("First1 Name1", ((TextView) speakerScreen.findViewById(R.id.speakerDetailName)).getText().toString());
		assertEquals("Speakers", speakerScreen.getSupportActionBar().getTitle().toString());
	}

	@Test
	public void cleanupReleasesTheEventAndSpeakers() {
		Activity activity = activity();
		QPEvent keynote = keynote();
		PopularEventsFeedItem item = new PopularEventsFeedItem(event(), keynote, false);
		View card = item.getView(null, new FrameLayout(activity));

		// After cleanup the event no longer exists, and a photo tap still starts the speaker
		// screen, but with an ID extra of 0 rather than the default -1.
		item.cleanupFeedItem();
		assertFalse(keynote.exists());
		gallery(card).getChildAt(0).performClick();
		assertEquals(0, nextStarted(activity).getLongExtra("ID", -1));
	}

	@Test
	public void photoLimitFollowsScreenDensity() {
		QPEvent keynote = keynote();
		String[] densities = {"hdpi", "xhdpi", "xxhdpi", "xxxhdpi"};
		// Limits per density are hdpi 4, xhdpi 5, xxhdpi 6 and xxxhdpi 4; seven photo speakers
		// exceed each, so the count equals the limit, and a new activity and card per density make
		// the qualifier apply.
		int[] limits = {4, 5, 6, 4};
		for (int i = 0; i < densities.length; i++) {
			RuntimeEnvironment.setQualifiers(densities[i]);
			assertEquals(densities[i], limits[i], gallery(card(keynote, activity())).getChildCount());
		}
	}

	@Test
	public void displayTimeLabelBeforeDuringAndAfterTheEvent() {
		// The label method takes start and end in seconds, hence the division by 1000.
		long now = System.currentTimeMillis() / 1000;
		// Starts sit 30 seconds past the whole minute or hour tested: a start within the hour
		// reads in minutes, further ahead in hours, a passed start with the end ahead reads Now, a
		// passed end reads Ended.
		assertEquals("In 30 min", DateTimeExtensions.showDelayedTimeFromDateTimeForPopularEvents(now + 30 * 60 + 30, now + 7200, "MMM d"));
		assertEquals("In 5 hr", DateTimeExtensions.showDelayedTimeFromDateTimeForPopularEvents(now + 5 * 3600 + 30, now + 6 * 3600, "MMM d"));
		assertEquals("Now", DateTimeExtensions.showDelayedTimeFromDateTimeForPopularEvents(now - 60, now + 60, "MMM d"));
		assertEquals("Ended", DateTimeExtensions.showDelayedTimeFromDateTimeForPopularEvents(now - 3600, now - 60, "MMM d"));
	}
}
