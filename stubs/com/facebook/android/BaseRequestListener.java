/*
 * Stand-in for the early Facebook Android SDK example class com.facebook.android.BaseRequestListener;
 * not the vendor's SDK. Written from its callers in this app; reaches no network. Subclasses give
 * onComplete(String); a Facebook error is logged.
 */
package com.facebook.android;

import android.util.Log;

public abstract class BaseRequestListener implements
		AsyncFacebookRunner.RequestListener {

	public void onFacebookError(FacebookError e) {
		Log.e("Facebook", e.getMessage());
	}
}
