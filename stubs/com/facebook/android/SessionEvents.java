/*
 * Stand-in for the early Facebook Android SDK example class com.facebook.android.SessionEvents; not the
 * vendor's SDK. Written from its callers in this app; reaches no network. No one registers for
 * session events here, so they are logged.
 */
package com.facebook.android;

import android.util.Log;

public class SessionEvents {

	public static void onLoginSuccess() {
		Log.i("SessionEvents", "Login success");
	}

	public static void onLoginError(String error) {
		Log.i("SessionEvents", "Login error: " + error);
	}
}
