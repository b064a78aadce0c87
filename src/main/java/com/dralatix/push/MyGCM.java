/*
 * Reads the stored push registration id and sends it to the event's web service. registerWithQS
 * looks up the event by app id and builds a JSON-RPC body for "registerDevice". It takes the
 * network manager from the event's object graph and posts to the event's RPC URL for that method.
 * The call is fire-and-forget: a failure is only logged.
 */
package com.dralatix.push;

import android.content.Context;

import com.dralatix.core.networking.NetworkCompletionCallback;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.core.networking.NetworkManagerInterface;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import java.util.ArrayList;

/**
 * Push notification registration. The push service is not part of this app: its registration
 * id, once it has one, is kept in the SharedPreferences PREFS_NAME under PROPERTY_REG_ID.
 */
public class MyGCM {

	public static final String PREFS_NAME = "gcm";
	public static final String PROPERTY_REG_ID = "registrationId";

	private static final String REGISTER_DEVICE_RPC_METHOD_NAME = "registerDevice";
	/**
	 * This is sent as the JSON-RPC id field; the reply is not checked against it here.
	 */
	private static final String REGISTER_DEVICE_RPC_METHOD_ID = "13";

	/** The stored registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
	}

	/** Tells the event's web service that the attendee gets push notifications on this registration id. */
	public static void registerWithQS(Context context, String registrationId, String attendeeId, String deviceInfo, String appId) {
		// The app id must name a known event, because its user manager and RPC URL are used below.
		QPQuickEvent event = QPMultiEventManagerImpl.getInstance().getQuickEvent(appId);
		QPJsonRequestBody bodyModel = new QPJsonRequestBody();
		bodyModel.method = REGISTER_DEVICE_RPC_METHOD_NAME;
		bodyModel.id = REGISTER_DEVICE_RPC_METHOD_ID;
		// Params are serialised as a JSON array in insertion order, so reordering these lines
		// changes the request.
		bodyModel.params = new ArrayList<Object>();
		bodyModel.params.add(registrationId);
		bodyModel.params.add(attendeeId);
		bodyModel.params.add(deviceInfo);
		bodyModel.params.add(appId);
		NetworkContext networkContext = new NetworkContext();
		// Only the app id is set and callbackKey stays null, so a manager that broadcasts on
		// callbackKey, as NetworkManager does, sends nothing.
		networkContext.setAppId(appId);
		// The app's network manager, from the object graph that the event's components share.
		NetworkManagerInterface networkManager = event.getQPUserManager().getLogOnComponent().getAppObjectGraph().get(NetworkManagerInterface.class);
		networkManager.callRPCMethodName(event.getRPCUrl(REGISTER_DEVICE_RPC_METHOD_NAME), networkContext, bodyModel, null,
				new NetworkCompletionCallback() {
					@Override
					public void done(String result, NetworkManagerException networkManagerException) {
						// Success is ignored; a failure is logged under the tag "MyGCM" and not
						// retried.
						if (networkManagerException != null) {
							QL.tag("MyGCM").e("Unable to register the device", networkManagerException);
						}
					}
				}, null);
	}
}
