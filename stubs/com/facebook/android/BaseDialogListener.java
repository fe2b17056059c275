/*
 * Stand-in for the early Facebook Android SDK example class com.facebook.android.BaseDialogListener;
 * not the vendor's SDK. Written from its callers in this app; reaches no network. Subclasses give
 * onComplete(Bundle); errors are logged and a cancel does nothing.
 */
package com.facebook.android;

import android.util.Log;

public abstract class BaseDialogListener implements Facebook.DialogListener {

	public void onFacebookError(FacebookError e) {
		Log.e("Facebook", e.getMessage());
	}

	public void onError(DialogError e) {
		Log.e("Facebook", e.getMessage());
	}

	public void onCancel() {
	}
}
