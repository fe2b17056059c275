/*
 * Stand-in for the JSON helper of the early Facebook Android SDK (its Util, named FacebookUtil1 in this
 * app); not the vendor's SDK. Written from its callers in this app; reaches no network.
 */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUtil1 {

	/**
	 * Parses a response object. An "error" object in it becomes a FacebookError with its message.
	 */
	public static JSONObject parseJson(String response) throws JSONException,
			FacebookError {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			throw new FacebookError(json.getJSONObject("error").optString("message"));
		}
		return json;
	}
}
