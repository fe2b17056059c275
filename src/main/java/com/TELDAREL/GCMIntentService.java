/*
 * Handles Google Cloud Messaging callbacks. On registration it sends the new registration id and
 * the phone's device id to the web service as a ProcessUniqueDevice request. On a message it posts
 * a notification that opens SignUp, but only when the isPushNotify preference is on. The remaining
 * callbacks only log.
 */
package com.TELDAREL;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
	@SuppressWarnings("hiding")
	private static final String TAG = "GCMIntentService";
	/**
	 * Static, so it keeps counting across messages for as long as the process lives. Each
	 * notification gets the next id, so a new push adds a notification instead of replacing the
	 * last one.
	 */
	private static int pushCounter=0;

	public GCMIntentService() {
		// The project id given to the base class is the sender id the service registers with.
		super(SignUp.gcmProjectId);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		WebServiceUtil ws = new WebServiceUtil(this);
		try {
			// The response is ignored, and a failed request is only logged, so nothing here
			// retries sending the registration.
			ws.doNetworkConnection(setProcessIdUrl(registrationId), "GET");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onMessage(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		Log.e("push string:",String.valueOf(extras));
		if(extras!=null) {
			SharedPreferences app_preference = PreferenceManager.getDefaultSharedPreferences(context);
			// Defaults to false, so pushes are dropped silently until the preference is switched
			// on.
			if(app_preference.getBoolean("isPushNotify",false)){
				NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notice = new Notification(R.drawable.icon, "Notify", System.currentTimeMillis());
				Intent openActIntent =new Intent(context, SignUp.class);
				// The push's "message" extra becomes the notification text. Request code 0 with
				// FLAG_UPDATE_CURRENT makes every notification share one PendingIntent, updated
				// each time.
				notice.setLatestEventInfo(context,context.getString(R.string.app_name),
						extras.get("message").toString(),PendingIntent.getActivity(getBaseContext(),0, openActIntent, PendingIntent.FLAG_UPDATE_CURRENT));
				notice.flags |= Notification.FLAG_AUTO_CANCEL;
				nm.notify(pushCounter++, notice);
			} 
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}

	private String setProcessIdUrl(String registrationId) {
		TelephonyManager tManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		JSONObject jsonData = new JSONObject();
		JSONObject jsonMain = new JSONObject();
		try {
			jsonData.put("ClientCode", Util.clientCode);
			jsonData.put("DeviceId", "3");
			jsonData.put("UDID", registrationId);
			jsonData.put("IMEI", tManager.getDeviceId());
			jsonMain.put("method", "ProcessUniqueDevice");
			jsonMain.put("data", jsonData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonMain.toString();
	}
}
