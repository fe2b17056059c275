/*
 * Stand-in for the early Facebook Android SDK class com.facebook.android.FacebookError; not the
 * vendor's SDK. Written from its callers in this app; reaches no network. An error the service
 * reported, with its message.
 */
package com.facebook.android;

public class FacebookError extends Exception {

	/**
	 * Only a message here; the SDK's FacebookError also has a constructor taking an error type and
	 * code.
	 */
	public FacebookError(String message) {
		super(message);
	}
}
