/*
 * Sends the logged-in attendee's opt-in choices to the event's RPC endpoint as a JSON-RPC style
 * body and reports the outcome through a Boolean callback. networkManager is field-injected from
 * the app object graph in onPostSetup, so saveMyProfileOptIn needs that step to have run first.
 * The network context carries only the app id, with no callback key.
 */
package com.dralatix.conference.settings;

import android.content.Context;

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
import com.dralatix.sapinsider.R;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

/**
 * The user's settings; saves the profile's opt-in choices on the server. The app object graph
 * injects its network manager in onPostSetup.
 */
public class QPSettingsComponent extends QPComponent {

	/**
	 * The name is sent in the body and also picks the RPC URL through getRPCUrl.
	 */
	private static final String SAVE_OPT_IN_RPC_METHOD_NAME = "saveMyProfileOptIn";
	private static final String SAVE_OPT_IN_RPC_METHOD_ID = "12";

	/**
	 * Null until onPostSetup injects it.
	 */
	@Inject NetworkManagerInterface networkManager;

	public QPSettingsComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
		super(context, qpQuickEvent, appObjectGraph);
	}

	public static String getComponentName() {
		return "Settings";
	}

	@Override
	public void onPostSetup(Context context) {
		super.onPostSetup(context);
		// Fills networkManager from the app object graph, after the base class's own post-setup.
		getAppObjectGraph().inject(this);
	}

	/**
	 * Sends the logged-in attendee's choices, by option name. The callback gets true once the
	 * server has them, else false with an exception whose message tells the user. No progress is
	 * reported.
	 */
	public void saveMyProfileOptIn(final QMCallback<Boolean> completionCallback, Map<String, String> optInInfo, QMCallback<Integer> progressCallback) {
		final QPQuickEvent event = getQPQuickEvent();
		QPJsonRequestBody bodyModel = new QPJsonRequestBody();
		bodyModel.method = SAVE_OPT_IN_RPC_METHOD_NAME;
		bodyModel.id = SAVE_OPT_IN_RPC_METHOD_ID;
		bodyModel.params = new ArrayList<Object>();
		// Params are positional: the attendee id first, then the map of option key to value. For
		// example, a checked opt-in box gives [attendeeId, {optionKey: "1"}].
		bodyModel.params.add(event.getQPUserManager().getUserAttendeeId());
		bodyModel.params.add(optInInfo);
		NetworkContext networkContext = new NetworkContext();
		networkContext.setAppId(event.getAppId());

		networkManager.callRPCMethodName(event.getRPCUrl(SAVE_OPT_IN_RPC_METHOD_NAME), networkContext, bodyModel, null, new NetworkCompletionCallback() {
			@Override
			public void done(String result, NetworkManagerException networkManagerException) {
				if (networkManagerException != null) {
					QL.with(this).e("Unable to save the opt-in", networkManagerException);
					// The text is looked up through L by key, with the app's string resource given
					// alongside it.
					String message = L.getString(L.ALERT_ERROR_SUBMITTING_CONTENT,
							event.getQPContext().getContext().getString(R.string.ALERT_ERROR_SUBMITTING_CONTENT));
					completionCallback.done(false, new Exception(message));
				} else {
					// The result string is not read; success only means no exception came back.
					completionCallback.done(true, null);
				}
			}
		}, null);
	}
}
