/*
 * Callers fill the public fields, then toJSON serialises them, with params converted by
 * getParamsJSON.
 */
package com.dralatix.core.networking.retrofit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A JSON-RPC request: {"method", "id", "params"}.
 */
public class QPJsonRequestBody {

	public String method;
	public String id;
	public List<Object> params;

	public JSONArray getParamsJSON() {
		JSONArray array = new JSONArray();
		for (Object param : params) {
			// JSONObject.wrap converts collections, maps and arrays, and turns a Java null into
			// JSONObject.NULL. params must be set, or the loop throws.
			array.put(JSONObject.wrap(param));
		}
		return array;
	}

	public String toJSON() throws JSONException {
		return new JSONObject().put("method", method).put("id", id).put("params", getParamsJSON()).toString();
	}
}
