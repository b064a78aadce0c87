/*
 * Game component registered as "Gamification". setup makes the DAOs for game activities and their
 * survey links. submitGameActivity posts one activity for the signed-in attendee through the app's
 * network manager and reports the outcome.
 */
package com.dralatix.conference.gamification;

import android.content.Context;

import com.dralatix.conference.gamification.dao.GameActivityDAO;
import com.dralatix.conference.gamification.dao.GameSurveyLinkDAO;
import com.dralatix.core.networking.NetworkCompletionCallback;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.core.networking.NetworkManagerInterface;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

import java.util.ArrayList;

/**
 * The game: the activities that earn points, and their reporting with submitGameActivity.
 */
public class QPGamificationComponent extends QPComponent {

	private GameActivityDAO mGameActivityDAO;
	private GameSurveyLinkDAO mGameSurveyLinkDAO;

	public QPGamificationComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
		super(context, qpQuickEvent, appObjectGraph);
	}

	public static String getComponentName() {
		return "Gamification";
	}

	@Override
	public void setup(Context context) {
		mGameActivityDAO = new GameActivityDAO(getQPQuickEvent().getQPContext());
		mGameSurveyLinkDAO = new GameSurveyLinkDAO(getQPQuickEvent().getQPContext());
	}

	public GameActivityDAO getGameActivityDAO() {
		return mGameActivityDAO;
	}

	public GameSurveyLinkDAO getGameSurveyLinkDAO() {
		return mGameSurveyLinkDAO;
	}

	/** Reports [attendeeId, actionCode, referenceId]; the callback, when given, gets whether it was sent. */
	public void submitGameActivity(final QMCallback<Boolean> callback, String actionCode, String referenceId) {
		QPJsonRequestBody body = new QPJsonRequestBody();
		// The request body names the RPC method and carries the fixed id "30". Its params are
		// positional, so the server receives them in the order attendeeId, actionCode,
		// referenceId.
		body.method = "submitGameActivity";
		body.id = "30";
		body.params = new ArrayList<Object>();
		// The core user manager gives "" here when no attendee is stored, and that empty id is
		// still sent.
		body.params.add(getQPQuickEvent().getQPUserManager().getUserAttendeeId());
		body.params.add(actionCode);
		body.params.add(referenceId);
		NetworkContext networkContext = new NetworkContext();
		// The network context carries the event's app id; the URL comes from getRPCUrl for the
		// method name.
		networkContext.setAppId(getQPQuickEvent().getAppId());
		getAppObjectGraph().get(NetworkManagerInterface.class).callRPCMethodName(getQPQuickEvent().getRPCUrl(body.method), networkContext, body, null,
				new NetworkCompletionCallback() {
					@Override
					public void done(String result, NetworkManagerException networkManagerException) {
						if (callback != null) {
							// Success means no exception; the result text is not read. With a null
							// callback the outcome is dropped.
							callback.done(networkManagerException == null, networkManagerException);
						}
					}
				}, null);
	}
}
