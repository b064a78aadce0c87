package com.dralatix.core.networking;

import com.dralatix.core.networking.retrofit.QPJsonRequestBody;

/**
 * Calls the event's web service.
 */
public interface NetworkManagerInterface {

	/**
	 * Posts the body to the URL; the completion callback gets the reply body, with an exception
	 * when the call failed. The cache argument is not used here.
	 */
	void callRPCMethodName(String rpcUrl, NetworkContext networkContext, QPJsonRequestBody body, Object cache,
			NetworkCompletionCallback completionCallback, NetworkProgressCallback progressCallback);
}
