/*
 * Sends a JSON-RPC request over HttpURLConnection on a new thread for each call. The body is
 * written as UTF-8, and read collects the reply from the input or error stream. When the call
 * ends, finishedProcessing runs first, then the completion callback, then the optional broadcast.
 * All three run on the worker thread, not the main thread, so callers must switch threads before
 * touching views.
 */
package com.dralatix.core.networking;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts JSON-RPC bodies on a background thread. An HTTP 2xx reply gives its body; any other reply,
 * or no reply, gives the body read (or "") with an exception. When the context names a callback
 * key, an intent with that action and the params (a JSON array) is then broadcast.
 */
public class NetworkManager implements NetworkManagerInterface {

	private final Context mContext;

	public NetworkManager(Context context) {
		// The application context is kept so that a long-lived manager does not hold on to an
		// activity.
		mContext = context.getApplicationContext();
	}

	@Override
	public void callRPCMethodName(final String rpcUrl, final NetworkContext networkContext, final QPJsonRequestBody body, Object cache,
			final NetworkCompletionCallback completionCallback, final NetworkProgressCallback progressCallback) {
		// Each call gets its own thread with no pool, so several calls run at once and may finish
		// in any order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = "";
				NetworkManagerException exception = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(rpcUrl).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					OutputStream out = connection.getOutputStream();
					out.write(body.toJSON().getBytes("UTF-8"));
					out.close();
					int status = connection.getResponseCode();
					boolean ok = status >= 200 && status < 300;
					// A non-2xx reply still has its error body read: a 500 reply with a JSON error
					// gives that text as result together with the exception. A null error stream
					// gives "".
					result = read(ok ? connection.getInputStream() : connection.getErrorStream());
					if (!ok) {
						exception = new NetworkManagerException("HTTP " + status + " " + connection.getResponseMessage());
					}
				} catch (Exception e) {
					// Every failure ends here, including a bad URL, no connection or a
					// JSONException from toJSON. result keeps what was read before the failure,
					// usually "". String.valueOf turns a null message into "null".
					exception = new NetworkManagerException(String.valueOf(e.getMessage()));
				}
				if (progressCallback != null) {
					progressCallback.finishedProcessing();
				}
				completionCallback.done(result, exception);
				// The broadcast goes out after the completion callback returns. It carries the
				// request params as a JSON array string, not the reply.
				if (networkContext != null && !TextUtils.isEmpty(networkContext.callbackKey)) {
					Intent intent = new Intent(networkContext.callbackKey);
					intent.putExtra(QMBundleKeys.WEBSERVICE_REQUEST_BUNDLE_CACHED_PARAMS, body.getParamsJSON().toString());
					mContext.sendBroadcast(intent);
				}
			}
		}).start();
	}

	private static String read(InputStream in) throws Exception {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop. With a non-empty buffer
		// it never returns 0.
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
