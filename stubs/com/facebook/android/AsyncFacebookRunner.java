/*
 * Stand-in for the early Facebook Android SDK class com.facebook.android.AsyncFacebookRunner; not the
 * vendor's SDK. Written from its callers in this app. It reaches no network: each request is answered
 * on a background thread from what the Facebook object holds.
 */
package com.facebook.android;

import android.os.Bundle;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncFacebookRunner {

	private final Facebook facebook;

	/**
	 * Callbacks of request; called on the request's background thread.
	 */
	public static interface RequestListener {
		public void onComplete(String response);

		public void onFacebookError(FacebookError e);
	}

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(String graphPath, Bundle parameters,
			RequestListener listener) {
		request(graphPath, parameters, "GET", listener);
	}

	/**
	 * Answers, as JSON, "photos.upload" (the "method" parameter, with a "picture") with a pid and
	 * src, and a post id made by Facebook.dialog with the post's id and message. Anything else gets
	 * an "error" object.
	 */
	public void request(final String graphPath, final Bundle parameters,
			final String httpMethod, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				// The SDK's runner makes no session check of its own: it sends the request and
				// hands the service's answer, errors included, to onComplete.
				if (!facebook.isSessionValid()) {
					listener.onFacebookError(new FacebookError("No valid session"));
					return;
				}
				JSONObject response = new JSONObject();
				try {
					if (graphPath == null
							&& "photos.upload".equals(parameters.getString("method"))) {
						if (parameters.getByteArray("picture") != null) {
							String pid = UUID.randomUUID().toString();
							response.put("pid", pid);
							response.put("src", "photos/" + pid + ".png");
						} else {
							response.put("error", new JSONObject().put("message",
									"No picture to upload"));
						}
					} else if (graphPath != null
							&& facebook.getPostMessage(graphPath) != null) {
						response.put("id", graphPath);
						response.put("message", facebook.getPostMessage(graphPath));
					} else {
						response.put("error", new JSONObject().put("message",
								"Unsupported request: " + httpMethod + " " + graphPath));
					}
				} catch (JSONException e) {
					listener.onFacebookError(new FacebookError(e.getMessage()));
					return;
				}
				listener.onComplete(response.toString());
			}
		}.start();
	}
}
