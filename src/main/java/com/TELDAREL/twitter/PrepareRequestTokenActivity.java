/*
 * Runs Twitter OAuth sign-in with the signpost library across two callbacks of one activity.
 * onCreate builds a consumer and a provider and hands both to OAuthRequestTokenTask. onNewIntent
 * later passes the redirect's verifier to RetrieveAccessTokenTask, which reuses the same two
 * objects, so the access-token exchange signs with the request token obtained first. The activity
 * then closes whether or not the exchange worked.
 */
package com.TELDAREL.twitter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

/**
 * Links the user's Twitter account: gets a request token and opens Twitter's authorize page
 * (OAuthRequestTokenTask), then takes the x-oauthflow-twitter://callback that comes back with the
 * verifier, retrieves the access token and stores it with isTwitter=true.
 */
public class PrepareRequestTokenActivity extends Activity {

	final String TAG = getClass().getName();

	private OAuthConsumer consumer;
	private OAuthProvider provider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key and secret are read from Constants when the activity is created; a value set
		// after this point is not seen by this instance.
		consumer = new CommonsHttpOAuthConsumer(Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET);
		provider = new CommonsHttpOAuthProvider(TwitterSettings.REQUEST_URL,
				TwitterSettings.ACCESS_TOKEN_URL, TwitterSettings.AUTH_URL);
		new OAuthRequestTokenTask(this, consumer, provider).execute();
	}

	/** The browser hands the callback back to this single-task activity. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		// Only the callback scheme is handled. Any other intent delivered here is ignored and the
		// activity stays open.
		if (uri != null && uri.toString().startsWith("x-oauthflow-twitter://callback")) {
			new RetrieveAccessTokenTask().execute(uri);
		}
	}

	private class RetrieveAccessTokenTask extends AsyncTask<Uri, Void, Void> {
		@Override
		protected Void doInBackground(Uri... params) {
			try {
				// Signpost stores the returned token and secret on the consumer, which the lines
				// below read back.
				provider.retrieveAccessToken(consumer,
						params[0].getQueryParameter(OAuth.OAUTH_VERIFIER));
				Editor edit = PreferenceManager.getDefaultSharedPreferences(
						PrepareRequestTokenActivity.this).edit();
				edit.putString("oauth_token", consumer.getToken());
				edit.putString("oauth_token_secret", consumer.getTokenSecret());
				edit.putBoolean("isTwitter", true);
				// commit() writes synchronously; this runs on the task's background thread, not on
				// the UI thread.
				edit.commit();
			} catch (Exception e) {
				// On failure nothing is stored, and isTwitter keeps whatever value it had.
				Log.e(TAG, "Access token not retrieved", e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			finish();
		}
	}
}
