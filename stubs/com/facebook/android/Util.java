/*
 * Stand-in for the early Facebook Android SDK class com.facebook.android.Util (its JSON helper); not the
 * vendor's SDK. Written from its callers in this app; reaches no network.
 */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	/**
	 * Parses a response object. An "error" object in it becomes a FacebookError with its message.
	 */
	public static JSONObject parseJson(String response) throws JSONException,
			FacebookError {
		// A bare "true" or "false" throws here; the SDK maps them first.
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			throw new FacebookError(json.getJSONObject("error").optString("message"));
		}
		return json;
	}
}
