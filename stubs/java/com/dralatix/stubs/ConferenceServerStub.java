/*
 * Stand-in for the event's web service (a JSON-RPC server that is not part of this app), for tests
 * and runs on this machine. It listens on the host and port of the event definition's rpcUrl and
 * answers POSTs to <rpcUrl><method>. Sign-in is a plain stand-in: "login" knows only the users it
 * is given and refuses others with HTTP 401 and {"getData":{"LogInAttendeeResult":message}};
 * "forgetPassword" answers {} for a known user name or attendee email, else 404. Every other
 * method answers {}. Each request body is recorded; a method can be made to fail with HTTP 500.
 */
package com.dralatix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConferenceServerStub implements HttpHandler {

	public static final String LOGIN_REFUSED_MESSAGE = "The user name or password is not correct.";

	private final HttpServer mServer;
	private final String mPath;
	private final Map<String, JSONObject> mUsers = new HashMap<String, JSONObject>();
	private final List<JSONObject> mReceived = new ArrayList<JSONObject>();
	private final Set<String> mFailing = new HashSet<String>();

	public ConferenceServerStub(String rpcUrl) throws IOException {
		URL url = new URL(rpcUrl);
		mPath = url.getPath();
		mServer = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		mServer.createContext(mPath, this);
	}

	public void start() {
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	/** A user that "login" accepts: the reply carries the attendee, the schedule rows and the token. */
	public synchronized void addUser(String userName, String password, JSONObject attendee, JSONArray mySchedules, Object token) throws Exception {
		mUsers.put(userName, new JSONObject().put("password", password)
				.put("reply", new JSONObject().put("attendee", attendee).put("MySchedules", mySchedules).put("token", token)));
	}

	/** Makes every later call of the method fail with HTTP 500. */
	public synchronized void fail(String method) {
		mFailing.add(method);
	}

	/** The request bodies received for the method, in order. */
	public synchronized List<JSONObject> received(String method) {
		List<JSONObject> bodies = new ArrayList<JSONObject>();
		for (JSONObject body : mReceived) {
			if (method.equals(body.optString("method"))) {
				bodies.add(body);
			}
		}
		return bodies;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply = "{}";
		try {
			JSONObject body = new JSONObject(read(exchange.getRequestBody()));
			mReceived.add(body);
			String method = exchange.getRequestURI().getPath().substring(mPath.length());
			JSONArray params = body.getJSONArray("params");
			if (mFailing.contains(method)) {
				status = 500;
			} else if ("login".equals(method)) {
				JSONObject user = mUsers.get(params.getString(0));
				if (user != null && user.getString("password").equals(params.getString(1))) {
					reply = user.getJSONObject("reply").toString();
				} else {
					status = 401;
					reply = new JSONObject().put("getData", new JSONObject().put("LogInAttendeeResult", LOGIN_REFUSED_MESSAGE)).toString();
				}
			} else if ("forgetPassword".equals(method) && !knows(params.getString(0))) {
				status = 404;
			}
		} catch (Exception e) {
			status = 400;
			reply = "{}";
		}
		byte[] bytes = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private boolean knows(String nameOrEmail) throws Exception {
		for (Map.Entry<String, JSONObject> user : mUsers.entrySet()) {
			JSONObject attendee = user.getValue().getJSONObject("reply").getJSONObject("attendee");
			if (user.getKey().equals(nameOrEmail) || nameOrEmail.equalsIgnoreCase(attendee.optString("email"))) {
				return true;
			}
		}
		return false;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
