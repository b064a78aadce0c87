/*
 * Holds the six survey DAOs built in setup, opens SurveysFragmentActivity as the main view, and
 * sends answers to the server. submitSurvey, and submitPoll in the polls subclass, both go through
 * submit. submit builds a JSON-RPC style body of attendee id, session id and answers, and sets the
 * app id and SURVEY_CALLBACK_KEY on the network context. It fetches the network manager from the
 * app object graph on each call, and the outcome reaches the caller through a Boolean callback.
 */
package com.dralatix.conference.surveys;

import android.content.Context;
import android.content.Intent;

import com.dralatix.conference.surveys.dao.CompletedSurveyDAO;
import com.dralatix.conference.surveys.dao.SurveyAnswerDAO;
import com.dralatix.conference.surveys.dao.SurveyDAO;
import com.dralatix.conference.surveys.dao.SurveyQuestionDAO;
import com.dralatix.conference.surveys.dao.SurveyQuestionsSurveyDAO;
import com.dralatix.conference.surveys.dao.SurveySessionDAO;
import com.dralatix.conference.surveys.view.SurveysFragmentActivity;
import com.dralatix.core.QPContext;
import com.dralatix.core.networking.NetworkCompletionCallback;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.core.networking.NetworkManagerInterface;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.quickstart.localization.L;

import dagger.ObjectGraph;

import java.util.ArrayList;

/**
 * Surveys: its main view lists the sessions of the event's surveys; a session's answers are sent
 * with submitSurvey.
 */
public class QPSurveysComponent extends QPComponent {

	/** The broadcast action sent when a submission is done, with its params. */
	public static final String SURVEY_CALLBACK_KEY = "com.dralatix.callback.SurveyCallbackReceiver";

	/**
	 * All six DAOs are null until setup runs and share one QPContext.
	 */
	private SurveyDAO mSurveyDAO;
	private SurveySessionDAO mSurveySessionDAO;
	private SurveyQuestionDAO mSurveyQuestionDAO;
	private SurveyQuestionsSurveyDAO mSurveyQuestionsSurveyDAO;
	private SurveyAnswerDAO mSurveyAnswerDAO;
	private CompletedSurveyDAO mCompletedSurveyDAO;

	public QPSurveysComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
		super(context, qpQuickEvent, appObjectGraph);
	}

	public static String getComponentName() {
		return "Surveys";
	}

	@Override
	public void setup(Context context) {
		QPContext dbContext = getQPQuickEvent().getQPContext();
		mSurveyDAO = new SurveyDAO(dbContext);
		mSurveySessionDAO = new SurveySessionDAO(dbContext);
		mSurveyQuestionDAO = new SurveyQuestionDAO(dbContext);
		mSurveyQuestionsSurveyDAO = new SurveyQuestionsSurveyDAO(dbContext);
		mSurveyAnswerDAO = new SurveyAnswerDAO(dbContext);
		mCompletedSurveyDAO = new CompletedSurveyDAO(dbContext);
	}

	@Override
	public Intent getMainViewIntent(Context context) {
		return getComponentIntent(context, SurveysFragmentActivity.class);
	}

	public SurveyDAO getSurveyDAO() {
		return mSurveyDAO;
	}

	public SurveySessionDAO getSurveySessionDAO() {
		return mSurveySessionDAO;
	}

	public SurveyQuestionDAO getSurveyQuestionDAO() {
		return mSurveyQuestionDAO;
	}

	public SurveyQuestionsSurveyDAO getSurveyQuestionsSurveyDAO() {
		return mSurveyQuestionsSurveyDAO;
	}

	public SurveyAnswerDAO getSurveyAnswerDAO() {
		return mSurveyAnswerDAO;
	}

	public CompletedSurveyDAO getCompletedSurveysDAO() {
		return mCompletedSurveyDAO;
	}

	/** Sends the session's answers; the progress callback is not used (callers pass null). */
	public void submitSurvey(QMCallback<Boolean> callback, String surveySessionId, ArrayList<ArrayList<String>> answers, QMCallback<Integer> progressCallback) {
		// The method name also picks the RPC URL, and id "20" sets this call apart from the polls'
		// "21".
		submit("submitSurvey", "20", callback, surveySessionId, answers);
	}

	/**
	 * Posts [attendeeId, surveySessionId, answers] and broadcasts SURVEY_CALLBACK_KEY when done. A
	 * failure reaches the callback as an exception whose message names both the L key and the
	 * string resource of its text.
	 */
	protected void submit(final String method, String id, final QMCallback<Boolean> callback, String surveySessionId, ArrayList<ArrayList<String>> answers) {
		QPJsonRequestBody body = new QPJsonRequestBody();
		body.method = method;
		body.id = id;
		body.params = new ArrayList<Object>();
		// Params are positional. For example, [attendeeId, sessionId, [["a"], ["b", "c"]]] sends
		// one inner list of answer strings per entry.
		body.params.add(getQPQuickEvent().getQPUserManager().getUserAttendeeId());
		body.params.add(surveySessionId);
		body.params.add(answers);
		NetworkContext networkContext = new NetworkContext();
		networkContext.setAppId(getQPQuickEvent().getAppId());
		// Every submission sets this key, whether it is a survey or a poll.
		networkContext.callbackKey = SURVEY_CALLBACK_KEY;
		// The manager is fetched from the graph on each call instead of being injected, so no
		// injection step has to run first.
		getAppObjectGraph().get(NetworkManagerInterface.class).callRPCMethodName(getQPQuickEvent().getRPCUrl(method), networkContext, body, null,
				new NetworkCompletionCallback() {
					@Override
					public void done(String result, NetworkManagerException networkManagerException) {
						if (networkManagerException != null) {
							// The log names the method, so survey and poll failures can be told
							// apart.
							QL.with(QPSurveysComponent.this).e(method + " failed", networkManagerException);
							// The exception's message is the name of the L key, not translated
							// text.
							callback.done(false, new NetworkManagerException(L.LABEL_UNABLE_TO_SEND_SURVEY.name()));
						} else {
							// The result string is not read.
							callback.done(true, null);
						}
					}
				}, null);
	}
}
