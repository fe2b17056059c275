/*
 * Checks whether stored OAuth tokens still work and posts tweets with them. Both read the token
 * pair from SharedPreferences under the keys oauth_token and oauth_token_secret. Network calls run
 * on new threads, and the outcome is reported by posting a toast Runnable to the shared static
 * mTwitterHandler. The toasts use the static Context c, which only isAuthenticated assigns, so
 * isAuthenticated must run before any tweet result is shown.
 */
package com.TELDAREL.twitter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.util.Date;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.http.AccessToken;

// from here we are sending tweets.

public class TwitterUtils {
	public static  Context c;
	public static SharedPreferences prefs;
	/*
	 * method isAuthenticated() return true, if tokens are still 
	 * valid else false.
	 * 
	 * tokens passed through sharedpref and turned into accesstoken to
	 * verify with twitter to inform if the user is authenticated or not.
	 */
	public static boolean isAuthenticated(Context context, SharedPreferences prefs) {
		
		String token    = prefs.getString("oauth_token", "");
		String secret   = prefs.getString("oauth_token_secret", "");

		// Stored before the empty-token check, so the toasts have a Context even when no account
		// is linked.
		TwitterUtils.c = context;
		// No token stored yet (not linked): twitter4j's AccessToken would throw on "".
		if (token.equals("")) return false;
		
		AccessToken a = new AccessToken(token, secret);
		Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(Constants.CONSUMER_KEY,
				Constants.CONSUMER_SECRET);
		twitter.setOAuthAccessToken(a);

		boolean isAuthenticated = true;
		
			try {
				// Used only as an authenticated probe. Any TwitterException, including a network
				// failure, counts as not authenticated.
				twitter.getAccountSettings();
			} catch (TwitterException te) {
				isAuthenticated = false;
			}
		

		return isAuthenticated;
	}
	
	//Method for update the Tweet. Only message is the one we add
	public static void sendTweet(SharedPreferences prefs, final String msg) 	throws Exception {
		// Read on the calling thread and captured as finals for the worker thread.
		final String token    = prefs.getString("oauth_token", "");
		final String secret   = prefs.getString("oauth_token_secret", "");

		Thread t = new Thread() {
			public void run() {
				try {
					 AccessToken a = new AccessToken(token, secret);
					 Twitter mTwitter = new TwitterFactory().getInstance();
					 mTwitter.setOAuthConsumer(Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET);
					 mTwitter.setOAuthAccessToken(a);
					
					mTwitter.updateStatus(msg);
					
					// Posted only after updateStatus returns, so the success toast means Twitter
					// accepted the status.
					mTwitterHandler.post(mUpdateTwitterNotification);
					
				} catch (Exception ex) {
					// Any exception, including a bad or empty token, shows the duplicate or length
					// message.
					mTwitterHandler.post(mUpdateTwitterNotificationFail);
					Log.i("exception from tweet:", String.valueOf(ex.getMessage()));
					ex.printStackTrace();
				}
			}
		};
		
		t.start();
	}
	
	public static void sendTweet(Context context) {
		
		Thread t = new Thread() {
			public void run() {
				 try {
					 // Uses the static prefs field. That overload starts its own thread and
					 // returns at once, so the next line runs before the tweet completes.
					 sendTweet(prefs, getTweetMsg());
					  mTwitterHandler.post(mUpdateTwitterNotification);
	            } catch (Exception ex) {
	            	ex.printStackTrace();
	            	                  
	            }
			}
		};
		
		t.start();
	}
	
	public static String getTweetMsg() {
		// The current date and time in the locale's format makes messages sent at different
		// seconds differ.
		return "Tweeting from Android App at " + new Date().toLocaleString();
	}
		
	/**
	 * Bound to the looper of the thread that first initializes this class.
	 */
	public static Handler mTwitterHandler = new Handler();
	
	public static Runnable mUpdateTwitterNotification = new Runnable() {
		public void run() {
			Toast.makeText(c, "Tweet sent !", Toast.LENGTH_LONG).show();
		}
	};
//if Twitter status is duplicate or length exceeds 140 character
	public static Runnable mUpdateTwitterNotificationFail = new Runnable() {
		public void run() {
			Toast.makeText(c, "Status is duplicate or length exceeds 140 character," +"tweet can not sent!", Toast.LENGTH_LONG).show();
		}
	};
}
