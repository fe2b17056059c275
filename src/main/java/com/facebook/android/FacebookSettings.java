/*
 * Holds shared Facebook settings: the app id, the requested permissions, and one shared Facebook
 * instance.
 */
package com.facebook.android;

public class FacebookSettings {
	/*
	 * Your Facebook Application ID must be set before running this example
	 */
	public static String APP_ID="YOUR_FACEBOOK_APP_ID" ;

	public static final String[] PERMISSIONS =
	    new String[] {"publish_stream", "read_stream", "offline_access"};


	public static final Facebook facebook = new Facebook();
}
