/*
 * Calls LogonNetworkHelperImpl directly, with no screen, to check how a log-on reply is stored,
 * how an error reply reaches the caller's callback, and how progress is relayed. Each test gets a
 * fresh helper and an empty calls list into which the callbacks write their arguments in order.
 */
package com.dralatix.conference.logon.service;

import static com.dralatix.TestSupport.db;
import static com.dralatix.TestSupport.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.core.networking.NetworkProgressCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The log-on reply rules: what a reply stores, what a refusal gives, and the progress. */
@RunWith(RobolectricTestRunner.class)
public class LogonNetworkHelperImplTest {

	private final LogonNetworkHelperImpl helper = new LogonNetworkHelperImpl(event(), event().getQPContext().getContext());
	private final List<Object> calls = new ArrayList<Object>();

	@Test
	public void replyStoresTheAttendeeReplacesMySchedulesAndKeepsANumericTokenAsText() throws Exception {
		// A schedule row from before the log-on; the reply's MySchedules replace it, so it is gone
		// afterwards.
		db("UserInfoDB").execSQL("INSERT INTO MySchedules (myScheduleId, eventId, userAdded) VALUES (?, ?, ?)", new Object[]{"old", "E0", 1});
		helper.parseLogOnResponses(new JSONObject("{\"token\":4711,\"MySchedules\":[{\"myScheduleId\":\"M1\",\"eventId\":\"E1\"},"
				+ "{\"myScheduleId\":\"M2\",\"eventId\":\"E2\"}],\"attendee\":{\"attendeeId\":\"A1\",\"optIn\":0}}"));

		Cursor rows = db("UserInfoDB").rawQuery("SELECT myScheduleId, eventId, userAdded FROM MySchedules ORDER BY _id", null);
		StringBuilder schedule = new StringBuilder();
		while (rows.moveToNext()) {
			schedule.append(rows.getString(0)).append(' ').append(rows.getString(1)).append(' ').append(rows.getInt(2)).append(';');
		}
		rows.close();
		// Reply rows come back in reply order with userAdded 0.
		assertEquals("M1 E1 0;M2 E2 0;", schedule.toString());
		assertEquals("A1", db("ConferenceDB").compileStatement("SELECT attendeeId FROM Attendees WHERE optIn = 0").simpleQueryForString());
		assertEquals("A1", event().getQPUserManager().getUserAttendeeId());
		assertTrue(event().getQPUserManager().getUserLoggedIn());
		// The token arrives as the JSON number 4711 and is kept in the user preferences as the
		// string "4711".
		assertEquals("4711", event().getQPContext().getContext().getSharedPreferences("sapinsider_user", Context.MODE_PRIVATE).getString("userAuthenticationToken", null));
	}

	@Test
	public void errorReplyWithoutGetDataGivesFalseWithoutMessage() {
		helper.getLogOnCallback((success, e) -> {
			calls.add(success);
			calls.add(e);
		}).done("{}", new NetworkManagerException("HTTP 500"));
		assertEquals(false, calls.get(0));
		assertNull(calls.get(1));
		assertFalse(event().getQPUserManager().getUserLoggedIn());
	}

	@Test
	public void progressIsPassedOnAndEndsAt100() {
		// Each percentage is relayed as given, and finishedProcessing adds a final 100.
		NetworkProgressCallback progress = helper.getLogOnProgressNotifier((percent, e) -> calls.add(percent));
		progress.processing(40);
		progress.finishedProcessing();
		assertEquals("[40, 100]", calls.toString());
	}
}
