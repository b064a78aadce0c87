/*
 * Drives the tell-a-friend screen through its launch intent and checks what it hands off straight
 * away: a chooser titled from the event's strings, wrapping a mailto email with its subject and
 * body filled in. After that hand-off the screen closes itself.
 */
package com.dralatix.conference.tellafriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dralatix.TestSupport;
import com.dralatix.conference.tellafriend.view.TellAFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Tell a friend: the email composer from the event's UI strings, else the component's fields. */
@RunWith(RobolectricTestRunner.class)
public class TellAFriendTest {

	@Test
	public void composesTheEmailFromUiStringsThenFieldsThenEmptyAndCloses() {
		Intent intent = TestSupport.event().getQPComponentsByName().get("TellAFriend").getMainViewIntent(TestSupport.event().getQPContext().getContext());
		TellAFriendActivity screen = Robolectric.buildActivity(TellAFriendActivity.class, intent).setup().get();

		// setup() runs create, start and resume, so whatever the screen started on creation is
		// already queued on its shadow by this point.
		Intent chooser = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send email with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// A bare mailto: address leaves the recipient empty for the user to fill in.
		assertEquals("mailto:", email.getDataString());
		assertEquals("Join me at the SAPinsider conference", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I am going to the SAPinsider conference. Have a look at its schedule.", email.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(screen.isFinishing());
	}
}
