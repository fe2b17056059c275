/*
 * Holds shared Twitter OAuth settings and one posting helper. The static consumer and provider are
 * built once, from the consumer key and the three endpoint URLs. getTwitterStatus reads the static
 * accessToken, which must be assigned before it is called.
 */
package com.TELDAREL.twitter;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.http.AccessToken;

// twitter related constants and function
public class TwitterSettings {
	
	// Consumer Key / Secret of the registered Twitter application
	  public static final String CONSUMER_KEY    = "YOUR_CONSUMER_KEY";
	  public static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";

	  public static final String ACCESS_TOKEN_URL = "http://twitter.com/oauth/access_token";
	  public static final String AUTH_URL         = "http://twitter.com/oauth/authorize";
	  public static final String REQUEST_URL      = "http://twitter.com/oauth/request_token";
	  /**
	   * Callback URI the browser returns to once authorization finishes.
	   */
	  public static final String CALLBACK_URL     = "T4JOAuth://main";

	  /**
	   * Both start null and are only ever read or written by code outside this class.
	   */
	  public static String ACCESS_KEY = null;
	  public static String ACCESS_SECRET = null;

	  public static CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
	  public static CommonsHttpOAuthProvider provider = new CommonsHttpOAuthProvider(REQUEST_URL, ACCESS_TOKEN_URL, AUTH_URL);
	  public static Twitter twitter;
	  public static AccessToken accessToken;
	    
	  /**
	   * Builds an authorized Twitter instance from the consumer pair and accessToken and posts a
	   * fixed status text. It returns the new status id, or 0 when the update threw a
	   * TwitterException.
	   */
	  public static long getTwitterStatus()
	  {
		  twitter = new TwitterFactory().getInstance();
		  
		// Supply your app to Twitter4J
		twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
		// Recreate the instance with the stored access token
		twitter = new TwitterFactory().getOAuthAuthorizedInstance(CONSUMER_KEY, CONSUMER_SECRET, accessToken);
		   
		  Status status = null;
		try {
		
			status = twitter.updateStatus("My First Status Update");
		} catch (TwitterException e) {
		
			e.printStackTrace();
		}
		
		// 0 marks failure, because status stays null when the update throws.
		return status == null ? 0 : status.getId();
	  }
}
