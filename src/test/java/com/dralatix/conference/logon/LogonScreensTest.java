/*
 * Runs the log-on screens in Robolectric against a ConferenceServerStub that is started on the
 * shared event's RPC URL before each test and stopped after, holding one known account. A
 * subscriber on the QPEventBus records the success flag of every QPLogOnEvent, and the stub's
 * received lists show which requests went out with which params. Replies arrive asynchronously, so
 * tests poll with waitFor before asserting. The helpers build the login and opt-in screens from
 * the intents that the user manager and log-on component hand out.
 */
package com.dralatix.conference.logon;

import static com.dralatix.TestSupport.event;
import static com.dralatix.TestSupport.insert;
import static com.dralatix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dralatix.TestSupport;
import com.dralatix.conference.attendees.QPAttendeesComponent;
import com.dralatix.conference.core.user.QPUserManagerInterface;
import com.dralatix.conference.events.view.EventsViewPagerActivity;
import com.dralatix.conference.logon.event.QPLogOnEvent;
import com.dralatix.conference.logon.view.LoginActivity;
import com.dralatix.conference.logon.view.LoginForComponentWarningFragment;
import com.dralatix.conference.logon.view.OptInFragmentActivity;
import com.dralatix.conference.webview.view.WebViewActivity;
import com.dralatix.core.tools.bus.QPEventBus;
import com.dralatix.push.MyGCM;
import com.dralatix.qmactivity.QMAlertDialogFragment;
import com.dralatix.sapinsider.R;
import com.dralatix.stubs.ConferenceServerStub;
import com.squareup.otto.Subscribe;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The log-on screens, against the web service stand-in on the definition's address. */
@RunWith(RobolectricTestRunner.class)
public class LogonScreensTest {

	private ConferenceServerStub server;
	/**
	 * Copy-on-write, so waitFor can read it while the bus adds to it.
	 */
	private final List<Boolean> logOns = new CopyOnWriteArrayList<Boolean>();
	private final Object subscriber = new Object() {
		@Subscribe
		public void onLogOn(QPLogOnEvent logOnEvent) {
			logOns.add(logOnEvent.logInSuccess);
		}
	};

	@Before
	public void startServer() throws Exception {
		server = new ConferenceServerStub(event().getRPCUrl(""));
		// The account's attendee has id A1, which a successful log-on must put into the user
		// manager and the Attendees table.
		server.addUser("jdoe", "secret", new JSONObject().put("attendeeId", "A1").put("optIn", 1).put("email", "jdoe@example.com"),
				new JSONArray(), 4711);
		server.start();
		QPEventBus.getInstance().register(subscriber);
	}

	@After
	public void stopServer() {
		// Unregistering before the stop keeps a late log-on event out of this test's list; each
		// test also gets a fresh list, as JUnit makes a new instance per test.
		QPEventBus.getInstance().unregister(subscriber);
		server.stop();
	}

	private static QPUserManagerInterface user() {
		return event().getQPUserManager();
	}

	private static Context context() {
		return event().getQPContext().getContext();
	}

	private static LoginActivity loginScreen() {
		// setup() runs the activity through create, start and resume, so its views exist when the
		// test types into them.
		return Robolectric.buildActivity(LoginActivity.class, user().getLogOnView()).setup().get();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static LoginActivity logIn(String userName, String password) {
		LoginActivity screen = loginScreen();
		type(screen, R.id.loginUsername, userName);
		type(screen, R.id.loginPassword, password);
		// Returns right after the click; the reply comes later, so callers wait.
		screen.findViewById(R.id.loginLoginButton).performClick();
		return screen;
	}

	@Test
	public void loginWithAKnownUserLogsInThroughTheOptInScreen() throws Exception {
		// isOnlineForAction, which runs before the login, reads the network state.
		assertTrue(Arrays.asList(context().getPackageManager().getPackageInfo(context().getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.ACCESS_NETWORK_STATE));
		LoginActivity screen = loginScreen();
		// The login button stays disabled until both the name and the password hold text.
		assertFalse(screen.findViewById(R.id.loginLoginButton).isEnabled());
		type(screen, R.id.loginUsername, "jdoe");
		assertFalse(screen.findViewById(R.id.loginLoginButton).isEnabled());
		type(screen, R.id.loginPassword, "secret");
		assertTrue(screen.findViewById(R.id.loginLoginButton).isEnabled());
		screen.findViewById(R.id.loginLoginButton).performClick();

		// A successful log-on opens the opt-in screen for a result, so a started-for-result
		// activity marks that the reply was handled.
		waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		JSONArray params = server.received("login").get(0).getJSONArray("params");
		assertEquals("jdoe", params.getString(0));
		assertEquals("secret", params.getString(1));
		assertTrue(user().getUserLoggedIn());
		assertEquals("A1", user().getUserAttendeeId());
		assertEquals("A1", TestSupport.db("ConferenceDB").compileStatement("SELECT attendeeId FROM Attendees").simpleQueryForString());
		assertEquals("[true]", logOns.toString());
		Intent optIn = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(OptInFragmentActivity.class.getName(), optIn.getComponent().getClassName());

		// Cancelling the opt-in screen still ends the login with RESULT_OK, marks opt-in as seen
		// for the app id and, with no push id stored, sends no registerDevice.
		shadowOf(screen).receiveResult(optIn, Activity.RESULT_CANCELED, null);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(user().getUserHasSeenOptIn("sapinsider"));
		assertTrue(server.received("registerDevice").isEmpty());
	}

	@Test
	public void wrongPasswordShowsTheServerMessage() throws Exception {
		logIn("jdoe", "wrong");
		// Waits for both the failure event and a showing alert, since either may come first; the
		// alert carries the stub's refusal message verbatim.
		waitFor(() -> !logOns.isEmpty() && ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(ConferenceServerStub.LOGIN_REFUSED_MESSAGE, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("[false]", logOns.toString());
		assertFalse(user().getUserLoggedIn());
	}

	@Test
	public void cancelAndBackFinishCanceledAndLoggedOut() {
		// Runs once with the cancel button and once with the back key.
		for (boolean back : new boolean[]{false, true}) {
			// Marked logged in first, so the final assertion shows that leaving the screen logs
			// out.
			user().setUserLoggedIn(true, "");
			LoginActivity screen = loginScreen();
			if (back) {
				screen.onBackPressed();
			} else {
				screen.findViewById(R.id.cancelLoginButton).performClick();
			}
			assertTrue(screen.isFinishing());
			assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
			assertFalse(user().getUserLoggedIn());
		}
	}

	@Test
	public void retrievePasswordTellsWhetherTheServerKnowsTheAddress() throws Exception {
		server.addUser("mroe", "pw", new JSONObject().put("attendeeId", "A2").put("email", "mroe@example.com"), new JSONArray(), "t");
		List<Boolean> results = new CopyOnWriteArrayList<Boolean>();
		user().getLogOnComponent().retrievePassword((found, e) -> results.add(found), "mroe@example.com", null);
		// Waiting for the first result before the second request keeps the list in request order:
		// a known address gives true, an unknown one false.
		waitFor(() -> results.size() == 1);
		user().getLogOnComponent().retrievePassword((found, e) -> results.add(found), "nobody@example.com", null);
		waitFor(() -> results.size() == 2);
		assertEquals("[true, false]", results.toString());
		assertEquals("mroe@example.com", server.received("forgetPassword").get(0).getJSONArray("params").getString(0));
	}

	@Test
	public void createProfileButtonOpensTheForgotPasswordPageOnlyWithALiteral() {
		LoginActivity screen = loginScreen();
		screen.findViewById(R.id.loginForgetPasswordButton).performClick();
		// With no forgotPasswordUrl row in Literals the button starts nothing.
		assertNull(shadowOf(screen).getNextStartedActivity());

		insert("Literals", "literalId", "forgotPasswordUrl", "value", "https://example.com/profile");
		// Once the literal exists, the same button opens a WebViewActivity that loads the
		// literal's value.
		screen.findViewById(R.id.loginForgetPasswordButton).performClick();
		Intent web = shadowOf(screen).getNextStartedActivity();
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		assertEquals("https://example.com/profile", shadowOf(findWebView(page)).getLastLoadedUrl());
	}

	private static WebView findWebView(Activity screen) {
		// Assumes the WebView is the first child of the activity's content view.
		return (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	private ActivityController<OptInFragmentActivity> optInScreenOfA1() {
		// Inserts the attendee with optIn 1, logs it in through the Attendees component's DAO and
		// flags it logged in before building the opt-in screen; returning the controller lets a
		// test drive the lifecycle afterwards.
		insert("Attendees", "attendeeId", "A1", "optIn", 1);
		user().logInUser(((QPAttendeesComponent) event().getQPComponentsByName().get("Attendees")).getQPAttendeeDAO().init("A1"));
		user().setUserLoggedIn(true, "");
		return Robolectric.buildActivity(OptInFragmentActivity.class, user().getLogOnComponent().getOptInIntent(context())).setup();
	}

	@Test
	public void optInScreenSavesTheAttendeesChoice() throws Exception {
		OptInFragmentActivity screen = optInScreenOfA1().get();
		CheckBox optIn = (CheckBox) screen.getWindow().getDecorView().findViewWithTag("OptIn");
		// Checked, because the stored optIn is 1.
		assertTrue(optIn.isChecked());
		// The back key leaves the opt-in screen open.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.isFinishing());

		optIn.setChecked(false);
		// OK sends the unchecked box as the string "0" for attendee A1, then the screen finishes,
		// a saved toast shows and the local Attendees row turns to 0.
		screen.findViewById(R.id.myProfileOkButton).performClick();
		waitFor(screen::isFinishing);
		JSONArray params = server.received("saveMyProfileOptIn").get(0).getJSONArray("params");
		assertEquals("A1", params.getString(0));
		assertEquals("0", params.getJSONObject(1).getString("OptIn"));
		assertEquals("Your settings have been saved.", ShadowToast.getTextOfLatestToast());
		assertEquals("0", TestSupport.db("ConferenceDB").compileStatement("SELECT optIn FROM Attendees").simpleQueryForString());
	}

	@Test
	public void refusedOptInSaveOffersRetryAndCancel() throws Exception {
		server.fail("saveMyProfileOptIn");
		OptInFragmentActivity screen = optInScreenOfA1().get();
		screen.findViewById(R.id.myProfileOkButton).performClick();
		Fragment optIn = screen.getSupportFragmentManager().findFragmentById(R.id.content);
		// The failure alert is a QMAlertDialogFragment in the opt-in fragment's child manager, not
		// the activity's, so it is looked up there.
		waitFor(() -> optIn.getChildFragmentManager().findFragmentByTag(QMAlertDialogFragment.TAG) != null);
		AlertDialog alert = (AlertDialog) ((DialogFragment) optIn.getChildFragmentManager().findFragmentByTag(QMAlertDialogFragment.TAG)).getDialog();
		assertEquals("Your changes could not be saved. Please try again.", shadowOf(alert).getMessage().toString());
		assertEquals("Retry", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The refused save leaves the screen open for Retry or Cancel.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void optInSaveAnsweredAfterTheScreenIsGoneIsDropped() throws Exception {
		ActivityController<OptInFragmentActivity> controller = optInScreenOfA1();
		// The stand-in answers only once the test lets go of it, after the progress dialog shows.
		synchronized (server) {
			controller.get().findViewById(R.id.myProfileOkButton).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After the lock is released, waits up to 500 × 10 ms = 5 s until the reply has queued
		// work on the main looper, so that work is still pending when the screen goes away.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		// The activity is destroyed before the queued reply runs; the test passes if handling it
		// afterwards throws nothing and the save was requested once.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, server.received("saveMyProfileOptIn").size());
	}

	@Test
	public void loginPromptOpensTheLoginAndThenTheComponent() {
		QPLogonComponent logon = user().getLogOnComponent();
		// Hosting the log-on component's id in the events pager makes it show the login prompt,
		// whose text names that component.
		Intent host = new Intent(context(), EventsViewPagerActivity.class).putExtra("component_id", logon.getComponentId())
				.putExtra("snapEventAppId", "sapinsider");
		EventsViewPagerActivity screen = Robolectric.buildActivity(EventsViewPagerActivity.class, host).setup().get();
		assertEquals("Login is required to access Log In. Would you like to login now? ",
				((TextView) screen.findViewById(R.id.loginPromptInstructionTV)).getText().toString());

		screen.findViewById(R.id.loginPromptButton).performClick();
		Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// RESULT_OK from the login screen makes the host start the component's main view, which
		// for the log-on component is LoginActivity again, carrying the component id.
		shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
		Intent mainView = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), mainView.getComponent().getClassName());
		assertEquals(logon.getComponentId(), mainView.getStringExtra("component_id"));

		// A warning fragment made with no arguments leaves the instruction text empty.
		screen.getSupportFragmentManager().beginTransaction().replace(R.id.content, LoginForComponentWarningFragment.newInstance((Bundle) null)).commitNow();
		assertEquals("", ((TextView) screen.findViewById(R.id.loginPromptInstructionTV)).getText().toString());
	}

	@Test
	public void loginRegistersTheStoredPushId() throws Exception {
		// A push id stored in the MyGCM preferences before log-on goes out with registerDevice as
		// reg id, attendee id, empty string and app id.
		context().getSharedPreferences(MyGCM.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(MyGCM.PROPERTY_REG_ID, "reg-1").commit();
		logIn("jdoe", "secret");
		waitFor(() -> !server.received("registerDevice").isEmpty());
		assertEquals("[\"reg-1\",\"A1\",\"\",\"sapinsider\"]", server.received("registerDevice").get(0).getJSONArray("params").toString());
	}
}
