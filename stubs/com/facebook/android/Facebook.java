/*
 * Stand-in for the early Facebook Android SDK class com.facebook.android.Facebook; not the vendor's SDK.
 * Written from its callers in this app. It reaches no network: sign-in is not rebuilt, a session is
 * only a token made here, and published posts are kept in this object.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

	private volatile String accessToken = null;

	/** Posts made through dialog("stream.publish"), by post id; AsyncFacebookRunner answers requests for them. */
	private final Hashtable<String, String> postMessages = new Hashtable<String, String>();

	/**
	 * Callbacks of authorize and dialog.
	 */
	public static interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}

	/**
	 * Opens a session for the application id and hands its access token to the listener. An empty
	 * application id is refused the way the service refuses an unknown one: onFacebookError.
	 */
	public void authorize(Activity activity, String applicationId,
			String[] permissions, DialogListener listener) {
		if (applicationId == null || applicationId.length() == 0) {
			listener.onFacebookError(new FacebookError("Invalid application id"));
			return;
		}
		// The listener is answered before authorize returns; the SDK answers only after its login
		// dialog or single sign-on finishes.
		accessToken = UUID.randomUUID().toString();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public boolean isSessionValid() {
		// Only the token is checked; the SDK also treats a session as invalid once its expiry time
		// has passed.
		return accessToken != null;
	}

	/**
	 * Ends the session. Returns "true", as the service answers a successful logout.
	 */
	public String logout(Context context) throws MalformedURLException,
			IOException {
		accessToken = null;
		return "true";
	}

	/**
	 * Only "stream.publish" is offered: with a session, the post is kept under a new post id, which
	 * the listener gets as "post_id". The post's message is the attachment's description (no user
	 * types one here).
	 */
	public void dialog(Context context, String action, Bundle parameters,
			DialogListener listener) {
		if (!isSessionValid()) {
			listener.onFacebookError(new FacebookError("No valid session"));
			return;
		}
		if (!"stream.publish".equals(action)) {
			listener.onError(new DialogError("Unsupported dialog: " + action));
			return;
		}
		String message = "";
		String attachment = parameters.getString("attachment");
		if (attachment != null) {
			try {
				message = new JSONObject(attachment).optString("description");
			} catch (JSONException e) {
				listener.onError(new DialogError("Bad attachment: " + e.getMessage()));
				return;
			}
		}
		String postId = UUID.randomUUID().toString();
		postMessages.put(postId, message);
		Bundle values = new Bundle();
		values.putString("post_id", postId);
		listener.onComplete(values);
	}

	/** The message of a post made by dialog, or null for an unknown id. */
	String getPostMessage(String postId) {
		return postMessages.get(postId);
	}
}
