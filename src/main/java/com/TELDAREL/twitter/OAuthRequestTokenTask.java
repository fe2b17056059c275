/*
 * Runs the first step of a Twitter OAuth sign-in off the main thread: it asks the provider for a
 * request token, then opens the returned authorize URL in a browser. The flag field carries the
 * outcome from doInBackground to onPostExecute, which runs on the main thread and, only on
 * failure, posts a Runnable that shows an error toast and returns to SignUp.
 */
package com.TELDAREL.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.TELDAREL.SignUp;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

//from here we are redirecting the application to the Twitter authorization page
public class OAuthRequestTokenTask extends AsyncTask<Void, Void, Void> {

	final String TAG = getClass().getName();

	private Context context;
	private OAuthProvider provider;
	private OAuthConsumer consumer;
	/**
	 * Set true just before the browser is launched and false on any exception, so it ends true
	 * only when startActivity returned normally.
	 */
	private boolean flag;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the task.
	 */
	public Handler mTwitterHandler = new Handler();

	/**
	 * We pass the OAuth consumer and provider. 
	 * 
	 * @param context	
	 *            Required to be able to start the intent to launch the browser.
	 * @param consumer
	 *            The OAuthConsumer object
	 * @param provider
	 *            The OAuthProvider object
	 */
	public OAuthRequestTokenTask(Context context, OAuthConsumer consumer,
			OAuthProvider provider) {
		this.context = context;
		this.consumer = consumer;
		this.provider = provider;
	}

	/**
	 * Retrieve the OAuth Request Token and present a browser to the user to
	 * authorize the token.
	 */
	@Override
	protected Void doInBackground(Void... params) {


		try {
			Log.i(TAG, "Retrieving request token from Google servers");
			// Signpost fetches a request token, stores it in the consumer, and returns the
			// authorize URL with this callback attached.
			final String url = provider.retrieveRequestToken(consumer,
					"x-oauthflow-twitter://callback");
			
			Log.i(TAG, "Popping a browser with the authorize URL : " + url);
			// NO_HISTORY keeps the browser page off the back stack once the user leaves it.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
					.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_FROM_BACKGROUND);
			// Assigned before startActivity, so a throw from the launch still reaches the catch
			// and resets it.
			flag=true;
			context.startActivity(intent);
			
		} catch (Exception e) {
			flag=false;
		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		if(!flag)
		{
			// the request token could not be retrieved
			mTwitterHandler.post(mTwitterNotificationFail);	
		}
		
	}
	/**
	 * Casts context to Activity to finish it, so the task must be built with an Activity, not
	 * another Context.
	 */
	private Runnable mTwitterNotificationFail = new Runnable() {
		public void run() 
		{
			Toast.makeText(context, "Invalid Request, Please check your current date and time. !",
		                    Toast.LENGTH_LONG).show();
			
		           Intent intent=new Intent(context,SignUp.class);
		           ((Activity) context).finish();	
		           context.startActivity(intent);
			}
		};

}
