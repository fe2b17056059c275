/*
 * Stand-in for the early Facebook Android SDK class com.facebook.android.DialogError; not the vendor's
 * SDK. Written from its callers in this app; reaches no network. A dialog's failure with its message.
 */
package com.facebook.android;

public class DialogError extends Exception {

	/**
	 * Only a message here; the SDK's DialogError also carries an error code and the failing URL.
	 */
	public DialogError(String message) {
		super(message);
	}
}
