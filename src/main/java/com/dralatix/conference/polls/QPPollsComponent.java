/*
 * Extends the surveys component with a completed-poll DAO and a submitPoll call. submitPoll sends
 * through the inherited submit, so polls share the surveys' request body, network context and
 * SURVEY_CALLBACK_KEY broadcast. Only the RPC method name and id differ.
 */
package com.dralatix.conference.polls;

import android.content.Context;

import com.dralatix.conference.polls.dao.CompletedPollDAO;
import com.dralatix.conference.surveys.QPSurveysComponent;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

import java.util.ArrayList;

/**
 * Polls: the surveys component for the sessions of polls, whose questions are sent one by one
 * with submitPoll.
 */
public class QPPollsComponent extends QPSurveysComponent {

	/**
	 * Null until setup runs.
	 */
	private CompletedPollDAO mCompletedPollDAO;

	public QPPollsComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
		super(context, qpQuickEvent, appObjectGraph);
	}

	public static String getComponentName() {
		return "Polls";
	}

	@Override
	public void setup(Context context) {
		// super.setup must run first so that the inherited survey DAOs are built as well; without
		// it their getters would return null.
		super.setup(context);
		mCompletedPollDAO = new CompletedPollDAO(getQPQuickEvent().getQPContext());
	}

	public CompletedPollDAO getCompletedPollsDAO() {
		return mCompletedPollDAO;
	}

	/** Sends one question's answers; the progress callback is not used (callers pass null). */
	public void submitPoll(QMCallback<Boolean> callback, String surveySessionId, ArrayList<ArrayList<String>> answers, QMCallback<Integer> progressCallback) {
		// The method name also picks the RPC URL, and id "21" sets this call apart from the
		// surveys' "20".
		submit("submitPoll", "21", callback, surveySessionId, answers);
	}
}
