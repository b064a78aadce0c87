/*
 * Drives the surveys and polls screens against a ConferenceServerStub restarted per test, with one
 * survey session linked to an event and one poll session, all seeded in setUp. open starts the
 * component's list, taps its single session and returns the SurveyDetailsFragment. tapQuestion,
 * answerAll and answerOpenQuestion answer through the real dialogs, and submitAndConfirm sends and
 * waits for the list to return. Outcomes are read from the stub's received requests, the
 * CompletedSurveys and CompletedPolls tables and the latest toast; the last tests call the
 * session, factory and game-point logic directly.
 */
package com.dralatix.conference.surveys.view.details;

import static com.dralatix.TestSupport.db;
import static com.dralatix.TestSupport.event;
import static com.dralatix.TestSupport.insert;
import static com.dralatix.TestSupport.nextStarted;
import static com.dralatix.TestSupport.rows;
import static com.dralatix.TestSupport.start;
import static com.dralatix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.events.view.EventDetailActivity;
import com.dralatix.conference.polls.QPPollsComponent;
import com.dralatix.conference.surveys.QPSurveysComponent;
import com.dralatix.conference.surveys.model.QPSurveySession;
import com.dralatix.conference.surveys.view.SurveySessionListFragment;
import com.dralatix.conference.surveys.view.SurveysFragmentActivity;
import com.dralatix.sapinsider.R;
import com.dralatix.stubs.ConferenceServerStub;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** Answering and sending surveys and polls on the details screen, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SurveyDetailsFragmentTest {

	private ConferenceServerStub server;
	/**
	 * Set by open and read by submitAndConfirm's wait, so open must run first.
	 */
	private SurveysFragmentActivity activity;

	@Before
	public void setUp() throws Exception {
		server = new ConferenceServerStub(event().getRPCUrl(""));
		server.start();
		insert("Surveys", "surveyId", "s1", "title", "Feedback", "isSurvey", 1);
		insert("Surveys", "surveyId", "p1", "title", "Quick poll", "isSurvey", 0);
		insert("Events", "eventId", "e1", "title", "Keynote");
		// Insertion order gives ss1 and e1 row id 1 and ps1 row id 2, which the ID and init checks
		// rely on.
		insert("SurveySessions", "surveySessionId", "ss1", "surveyId", "s1", "eventId", "e1");
		insert("SurveySessions", "surveySessionId", "ps1", "surveyId", "p1");
		question("s1", "q1", "Which topics?", "CHECK_BOXES", "Finance", "Analytics", "Security");
		question("s1", "q2", "How was it?", "RADIO_BUTTONS", "Good", "Poor");
		question("s1", "q3", "Anything else?", "TEXT");
		question("p1", "pq1", "What next?", "TEXT");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void question(String surveyId, String id, String title, String type, String... answers) {
		// Every question is linked with sortOrder 1; answers get the question id plus "a" and
		// their index as id, so q1's are q1a0, q1a1 and q1a2, with the index as sortOrder.
		insert("SurveyQuestions", "surveyQuestionId", id, "title", title, "type", type);
		insert("SurveyQuestionsSurveys", "surveyId", surveyId, "surveyQuestionId", id, "sortOrder", 1);
		for (int i = 0; i < answers.length; i++) {
			insert("SurveyAnswers", "surveyAnswerId", id + "a" + i, "surveyQuestionId", id, "title", answers[i], "sortOrder", i);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(int resId) {
		return RuntimeEnvironment.getApplication().getString(resId);
	}

	/** Opens the component's main view, checks its sessions and taps the first. */
	private SurveyDetailsFragment open(String componentName, String session) throws Exception {
		activity = start(SurveysFragmentActivity.class, event().getQPComponentsByName().get(componentName).getMainViewIntent(RuntimeEnvironment.getApplication()));
		// The list must show exactly this one session title before the first row is tapped.
		assertEquals(Arrays.asList(session), rows(activity.getWindow().getDecorView()));
		tap((ListView) activity.findViewById(android.R.id.list), 0);
		return (SurveyDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	private static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		// Idling runs the fragment switch or dialog the click posted, so callers can look for it
		// right away.
		idle();
	}

	private static Dialog tapQuestion(SurveyDetailsFragment fragment, int position) {
		tap((ListView) fragment.getView().findViewById(android.R.id.list), position);
		// Returns the newest dialog, which is an earlier one if the tap opened none.
		return ShadowDialog.getLatestDialog();
	}

	private static void answerOpenQuestion(Dialog dialog, String answer) {
		((EditText) dialog.findViewById(R.id.commentEditText1)).setText(answer);
		dialog.findViewById(R.id.okButton).performClick();
		idle();
	}

	private static void answerAll(SurveyDetailsFragment fragment) {
		AlertDialog topics = (AlertDialog) tapQuestion(fragment, 0);
		// The check-box question takes Finance and Security (items 0 and 2) and is confirmed; the
		// radio question takes Poor on its click alone; the text question gets "More demos".
		shadowOf(topics).clickOnItem(0);
		shadowOf(topics).clickOnItem(2);
		topics.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		shadowOf((AlertDialog) tapQuestion(fragment, 1)).clickOnItem(1);
		idle();
		answerOpenQuestion(tapQuestion(fragment, 2), "More demos");
	}

	private void submitAndConfirm(SurveyDetailsFragment fragment) throws Exception {
		fragment.getView().findViewById(R.id.submitButton).performClick();
		idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.Survey_readyToSubmitMessage), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits until the list fragment is back in R.id.content, which happens whether the send
		// succeeded or failed.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SurveySessionListFragment;
			}
		});
	}

	private static String[] completed(String table) {
		Cursor cursor = db("UserInfoDB").rawQuery("SELECT _id, state FROM " + table, null);
		// Each row as "_id state", indexed by cursor position.
		String[] rows = new String[cursor.getCount()];
		while (cursor.moveToNext()) {
			rows[cursor.getPosition()] = cursor.getLong(0) + " " + cursor.getString(1);
		}
		cursor.close();
		return rows;
	}

	@Test
	public void listsTheSurveySessionsAndShowsOneWithItsEvent() throws Exception {
		SurveyDetailsFragment fragment = open("Surveys", "Feedback");
		View view = fragment.getView();
		assertEquals("Feedback", ((TextView) view.findViewById(R.id.headerTextView)).getText().toString());
		assertEquals(Arrays.asList("Which topics?", "How was it?", "Anything else?"), rows(view));
		assertEquals(View.VISIBLE, view.findViewById(R.id.submitButton).getVisibility());

		// The note icon opens the linked event, carrying e1's row id 1 as the ID extra.
		view.findViewById(R.id.noteEventImageView).performClick();
		Intent detail = nextStarted(activity);
		assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1L, detail.getLongExtra("ID", 0));
	}

	@Test
	public void aSessionGoneBeforeItsTapKeepsTheList() throws Exception {
		activity = start(SurveysFragmentActivity.class, event().getQPComponentsByName().get("Surveys").getMainViewIntent(RuntimeEnvironment.getApplication()));
		// Deleting ss1 after the list loaded leaves a row whose session is gone; tapping it keeps
		// the list instead of opening details.
		db("ConferenceDB").execSQL("DELETE FROM SurveySessions WHERE surveySessionId = ?", new Object[]{"ss1"});
		tap((ListView) activity.findViewById(android.R.id.list), 0);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SurveySessionListFragment);
	}

	@Test
	public void showsTheChosenAnswersAndCancelKeepsThem() throws Exception {
		SurveyDetailsFragment fragment = open("Surveys", "Feedback");
		answerAll(fragment);
		AlertDialog topics = (AlertDialog) tapQuestion(fragment, 0);
		// Toggling Analytics and then pressing the negative button leaves the chosen answers as
		// they were; rows join several choices with ", ".
		shadowOf(topics).clickOnItem(1);
		topics.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Arrays.asList("Which topics? | Finance, Security", "How was it? | Poor", "Anything else? | More demos"), rows(fragment.getView()));
	}

	@Test
	public void sendsOnlyACompleteSurveyAndRecordsIt() throws Exception {
		SurveyDetailsFragment fragment = open("Surveys", "Feedback");
		fragment.getView().findViewById(R.id.submitButton).performClick();
		idle();
		// Submitting before any answer only shows the answer-all warning.
		assertEquals(text(R.string.Survey_answerAllWarning), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		answerAll(fragment);
		submitAndConfirm(fragment);
		assertEquals(1, server.received("submitSurvey").size());
		JSONArray params = server.received("submitSurvey").get(0).getJSONArray("params");
		assertEquals("ss1", params.getString(1));
		// Param 1 is the session, and param 2 holds one question, answer, text triple per chosen
		// answer: choices carry an empty text, the open question an empty answer id and its text,
		// so two check boxes, one radio and one text make four.
		assertEquals("[[\"q1\",\"q1a0\",\"\"],[\"q1\",\"q1a2\",\"\"],[\"q2\",\"q2a1\",\"\"],[\"q3\",\"\",\"More demos\"]]", params.getJSONArray(2).toString());
		assertEquals(Arrays.asList("1 sent"), Arrays.asList(completed("CompletedSurveys")));
		assertEquals(text(R.string.LABEL_SURVEY_COMPLETE), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keepsAFailedSurveyPendingAndShowsWhy() throws Exception {
		server.fail("submitSurvey");
		SurveyDetailsFragment fragment = open("Surveys", "Feedback");
		answerAll(fragment);
		submitAndConfirm(fragment);
		// With submitSurvey refused, the row is still written but stays pending.
		assertEquals(Arrays.asList("1 pending"), Arrays.asList(completed("CompletedSurveys")));
		assertEquals(text(R.string.LABEL_UNABLE_TO_SEND_SURVEY), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendsEachPollQuestionOnceAndRefreshesOnItsCallback() throws Exception {
		server.fail("submitPoll");
		SurveyDetailsFragment fragment = open("Polls", "Quick poll");
		Dialog dialog = tapQuestion(fragment, 0);
		// A whitespace-only answer counts as none: a toast shows, the dialog stays open and
		// nothing is sent.
		answerOpenQuestion(dialog, " ");
		assertEquals(text(R.string.Survey_pollQuestionMustHaveAnswer), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertTrue(server.received("submitPoll").isEmpty());

		answerOpenQuestion(dialog, "More labs");
		// The failed send still writes a CompletedPolls row, so the wait ends once it appears.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return completed("CompletedPolls").length == 1;
			}
		});
		assertEquals(text(R.string.LABEL_UNABLE_TO_SEND_SURVEY), ShadowToast.getTextOfLatestToast());

		// A pending question can be sent again; its row is updated.
		server.stop();
		// A new stub on the same URL accepts submitPoll, and its received list holds only the
		// resend.
		server = new ConferenceServerStub(event().getRPCUrl(""));
		server.start();
		dialog = tapQuestion(fragment, 0);
		// The pending answer is shown again in the dialog.
		assertEquals("More labs", ((EditText) dialog.findViewById(R.id.commentEditText1)).getText().toString());
		answerOpenQuestion(dialog, "More labs");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return completed("CompletedPolls")[0].equals("1 sent");
			}
		});
		// Resending updates the existing row to sent instead of adding a second one.
		assertEquals(1, completed("CompletedPolls").length);
		assertEquals("ps1", server.received("submitPoll").get(0).getJSONArray("params").getString(1));
		assertEquals(text(R.string.LABEL_POLL_COMPLETE), ShadowToast.getTextOfLatestToast());

		Dialog last = ShadowDialog.getLatestDialog();
		tapQuestion(fragment, 0);
		// A question already sent opens no new dialog, so the latest dialog is still the last one.
		assertSame(last, ShadowDialog.getLatestDialog());

		// Letting a second of delayed work run first keeps earlier refreshes out of the count.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		final int[] refreshes = {0};
		fragment.getQuestionCursorAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				refreshes[0]++;
			}
		});
		// The cached params are a JSON array whose index 1 is the session id; only the broadcast
		// naming ps1 refreshes the adapter, so the count is 1.
		for (String session : new String[]{"other", "ps1"}) {
			activity.sendBroadcast(new Intent(QPSurveysComponent.SURVEY_CALLBACK_KEY)
					.putExtra(QMBundleKeys.WEBSERVICE_REQUEST_BUNDLE_CACHED_PARAMS, new JSONArray(Arrays.asList("", session)).toString()));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals(1, refreshes[0]);
	}

	@Test
	public void submitsGamePointsForTheQuizElseAllSurveysElseTheLinkedActivity() throws Exception {
		// g1's referenceValue differs from ss1 only in case and still matches it.
		insert("GameActivitys", "gameActivityId", "g1", "actionCode", "quiz", "referenceValue", "SS1");
		insert("GameActivitys", "gameActivityId", "g2", "actionCode", "allSurvey");
		insert("GameActivitys", "gameActivityId", "g3", "actionCode", "session");
		insert("GameSurveyLinks", "gameActivityId", "g3", "surveySessionId", "ss1");
		// Expected param 1 per round: the quiz's action code, then the allSurvey action code, then
		// g3's own id found through its GameSurveyLinks row.
		String[] sent = {"quiz", "allSurvey", "g3"};
		for (int i = 0; i < sent.length; i++) {
			// Each round opens the survey afresh and calls the fragment's updateUICallback with
			// success, which triggers one submitGameActivity; counts add up across rounds on the
			// same stub.
			open("Surveys", "Feedback").updateUICallback().done(true, null);
			final int count = i + 1;
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return server.received("submitGameActivity").size() == count;
				}
			});
			JSONArray params = server.received("submitGameActivity").get(i).getJSONArray("params");
			assertEquals(sent[i] + " ss1", params.getString(1) + " " + params.getString(2));
			// After round one the quiz stops matching, so allSurvey is used; after round two
			// allSurvey is deleted, so the linked activity is used.
			if (i == 0) {
				db("ConferenceDB").execSQL("UPDATE GameActivitys SET referenceValue = ? WHERE actionCode = ?", new Object[]{"other", "quiz"});
			} else {
				db("ConferenceDB").execSQL("DELETE FROM GameActivitys WHERE actionCode = ?", new Object[]{"allSurvey"});
			}
		}
	}

	@Test
	public void sessionsAndPollQuestionsAreCompletedOnceSent() {
		QPPollsComponent polls = (QPPollsComponent) event().getQPComponentsByName().get(QPPollsComponent.getComponentName());
		// The row ids of ss1 and ps1.
		QPSurveySession survey = polls.getSurveySessionDAO().init(1);
		QPSurveySession poll = polls.getSurveySessionDAO().init(2);
		QPSurveysComponent surveys = (QPSurveysComponent) event().getQPComponentsByName().get(QPSurveysComponent.getComponentName());
		db("UserInfoDB").execSQL("INSERT INTO CompletedSurveys (surveySessionId, attendeeId, state) VALUES (?, ?, ?)", new Object[]{"ss1", "", "pending"});
		// A pending row does not complete the session.
		assertFalse(survey.isCompleted(null, surveys.getSurveyDAO(), surveys.getCompletedSurveysDAO(), null));
		db("UserInfoDB").execSQL("INSERT INTO CompletedSurveys (surveySessionId, attendeeId, state) VALUES (?, ?, ?)", new Object[]{"ss1", "", "sent"});
		// A sent row does, even with the pending row still there.
		assertTrue(survey.isCompleted(null, surveys.getSurveyDAO(), surveys.getCompletedSurveysDAO(), null));

		db("UserInfoDB").execSQL("INSERT INTO CompletedPolls (surveySessionId, surveyQuestionId, attendeeId, state) VALUES (?, ?, ?, ?)",
				new Object[]{"ps1", "pq1", "", "sent"});
		// Polls complete per question: pq1 has a sent row and pq2 none.
		assertTrue(poll.isCompleted("pq1", polls.getSurveyDAO(), null, polls.getCompletedPollsDAO()));
		assertFalse(poll.isCompleted("pq2", polls.getSurveyDAO(), null, polls.getCompletedPollsDAO()));
		// Checked against completed surveys instead, where ps1 has no row, the question is not
		// complete.
		assertFalse(poll.isCompleted("pq1", polls.getSurveyDAO(), surveys.getCompletedSurveysDAO(), null));
	}

	@Test
	public void prepareSurveyRefusesAnUnansweredQuestion() {
		QPSurveysComponent surveys = (QPSurveysComponent) event().getQPComponentsByName().get(QPSurveysComponent.getComponentName());
		// Only the question, link and answer DAOs are given; the first two arguments are null.
		SurveyFactory factory = SurveyFactory.defaultFactory(null, null, surveys.getSurveyQuestionDAO(),
				surveys.getSurveyQuestionsSurveyDAO(), surveys.getSurveyAnswerDAO());
		factory.prepareSurveyAnswers("s1");
		Cursor questions = surveys.getSurveyQuestionDAO().getSurveyQuestionsBySurveyId("s1");
		String[] ids = {"q1", "q2", "q3"};
		for (int i = 0; i < ids.length; i++) {
			// Loads each question's answers at its index, which getSurveyAnswers and
			// setOpenEndedAnswer use: 0 for q1, 1 for q2, 2 for q3.
			factory.populateSurveyAnswersForSurveyQuestionId(ids[i], i);
		}
		factory.getSurveyAnswers()[1].get(0).selected = true;
		// q1 still has no choice, so the first prepareSurvey throws IllegalStateException.
		factory.setOpenEndedAnswer(2, "Fine");
		try {
			factory.prepareSurvey(questions);
			fail("a question without a choice was accepted");
		} catch (IllegalStateException expected) {
		}
		factory.getSurveyAnswers()[0].get(1).selected = true;
		// With q1 answered, a blank text answer also throws.
		factory.setOpenEndedAnswer(2, "  ");
		try {
			factory.prepareSurvey(questions);
			fail("a blank answer was accepted");
		} catch (IllegalStateException expected) {
		}
		factory.setOpenEndedAnswer(2, "Fine");
		// One choice for q1, one for q2 and the text for q3 make three entries.
		assertEquals(3, factory.prepareSurvey(questions).size());
		questions.close();
	}
}
