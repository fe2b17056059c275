/*
 * Stand-in for GCMRegistrar of Google's gcm.jar (com.google.android.gcm); not the vendor's library.
 * Written from its callers in this app. It reaches no network: register makes the registration id
 * here and hands it to the app's GCMIntentService, as the GCM service would.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import java.util.UUID;

public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";

	/** The stand-in's own private preferences, where the registration id is kept. */
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	/**
	 * GCM needs Android 2.2 (API level 8) or later.
	 */
	public static void checkDevice(Context context) {
		// Only the API level is checked; gcm.jar's checkDevice also throws when the Google
		// Services Framework is not installed.
		if (Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException(
					"Device must be at least API Level 8 (is "
							+ Build.VERSION.SDK_INT + ")");
		}
	}

	/**
	 * The manifest must declare the permission <package>.permission.C2D_MESSAGE.
	 */
	public static void checkManifest(Context context) {
		// Only the permission is checked; gcm.jar also checks the manifest's GCM receivers.
		String permission = context.getPackageName()
				+ ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, 0);
		} catch (NameNotFoundException e) {
			throw new IllegalStateException(
					"Application does not define permission " + permission);
		}
	}

	/**
	 * The id stored by the last registration, or "" when there is none.
	 */
	public static String getRegistrationId(Context context) {
		// A stored id is returned even after the app's version code changes; gcm.jar clears it
		// then and returns an empty id.
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
				.getString(PROPERTY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String registrationId) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(PROPERTY_REG_ID, registrationId).commit();
	}

	/**
	 * Sends the app's GCMIntentService a REGISTRATION intent with a new registration id made from
	 * the sender ids, or with the error INVALID_SENDER when a sender id is missing or blank.
	 */
	public static void register(Context context, String... senderIds) {
		Intent intent = serviceIntent(context);
		StringBuilder senders = new StringBuilder();
		for (String senderId : senderIds) {
			if (senderId == null || senderId.trim().length() == 0) {
				senders = null;
				break;
			}
			senders.append(senderId.trim()).append(':');
		}
		if (senders == null || senders.length() == 0) {
			intent.putExtra(EXTRA_ERROR, "INVALID_SENDER");
		} else {
			intent.putExtra(EXTRA_REGISTRATION_ID, senders
					+ UUID.randomUUID().toString());
		}
		context.startService(intent);
	}

	/**
	 * Sends the app's GCMIntentService a REGISTRATION intent saying the app is unregistered.
	 */
	public static void unregister(Context context) {
		Intent intent = serviceIntent(context);
		intent.putExtra(EXTRA_UNREGISTERED, context.getPackageName());
		context.startService(intent);
	}

	/**
	 * The stand-in holds nothing for the context (no retry receiver), so there is nothing to
	 * release.
	 */
	public static void onDestroy(Context context) {
	}

	private static Intent serviceIntent(Context context) {
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.setClassName(context, context.getPackageName()
				+ ".GCMIntentService");
		return intent;
	}
}
