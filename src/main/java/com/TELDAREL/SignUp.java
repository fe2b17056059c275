/*
 * Registers a new user or updates an existing user's profile, and also manages the links to
 * Facebook and Twitter and the push and location toggles. onCreate first loads the app settings
 * through checkflag, which may send a returning user straight to Home. It then fetches the push
 * sender id in the background when none is stored and registers with GCM, builds the tabbed
 * layout, and restores saved values for a registered user. Done and Update each run a CallWS task
 * that sends a JSON request, and the reply is handled on the UI thread. The activity, its tasks
 * and its listeners share state through the default SharedPreferences and through static fields in
 * Util, TwitterUtils and FacebookSettings.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsLogin;
import com.TELDAREL.common.WsPostData;
import com.TELDAREL.model.C2DMBaseServiceModel;
import com.TELDAREL.model.FbTwitterKeyModel;
import com.TELDAREL.model.HomeGetSet;
import com.TELDAREL.model.LoginModel;
import com.TELDAREL.model.ModelPostData;
import com.TELDAREL.twitter.PrepareRequestTokenActivity;
import com.TELDAREL.twitter.TwitterUtils;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.FacebookSettings;
import com.facebook.android.SessionEvents;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The Class SignUp.
 */
public class SignUp extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, Runnable {
	private String email;
	private static final String TAG = SignUp.class.getSimpleName();
	private ToggleButton pushNotifyToggle, locationToggle;
	private Button btn_link_withfb, btn_link_withTwitter, btnDone,
			btnUpdate, btn_cancel;
	/**
	 * Recomputed from the "isTwitter" preference at the start of each CallWS run and sent as
	 * LinkedTwitter.
	 */
	private boolean twitterLoggedIn = false;
	private CallWS call;
	private CallGetSocialKey callSocialkey;
	private EditText etUsername, etEmail;
	private Util util;
	/**
	 * Only onCreate sets this to true, when "isRegistered" is stored. It makes CallWS send
	 * UpdateProfile instead of SignUp.
	 */
	private boolean isUpdate = false;

	/**
	 * Only setSavedPreferences fills this field, and only the update request sends it. The sign-up
	 * request reads the text field instead.
	 */
	private String username;
	private TextView txtEmail, txtName, txtPush, txtLoc;
	private boolean facebookLoggedIn = false;
	private boolean islocation;
	private boolean isPushNotify;
	private Context c;
	/**
	 * Both stay 0 while location is off. Both go out as Latitude and Longitude in either request.
	 */
	private double lat = 0;
	private double longi = 0;
	// The GPS listener that the location toggle registered, removed when it is turned off and at destroy.
	private LocationListener locationListener;
	private ProgressDialog progressDialog;
	/**
	 * A copy of the "flag" preference, which is true until checkflag has run once.
	 */
	private boolean flag;
	private WebServiceUtil ws;
	/**
	 * Read from the "tokenid" preference just before each update request.
	 */
	private String tokenId;

	private SharedPreferences app_pref;
	private Home_WSCall hCall;
	private ProgressDialog progress;
	private AsyncTask<Void, Void, Void> mRegisterTask;

	/**
	 * Shown before the Facebook logout thread starts and dismissed by handler when that thread
	 * reports back.
	 */
	private ProgressDialog pd;
	/**
	 * Static, so the sender id fetched here stays available to other code for the life of the
	 * process.
	 */
	public static String gcmProjectId = "";

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c = getApplicationContext();
		ws = new WebServiceUtil(c);
		util = new Util();
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		hCall = new Home_WSCall();

		// The default is true, so the first launch passes true. checkflag then stores false, so
		// every later launch passes false.
		flag = app_pref.getBoolean("flag", true);

		// Must run before the tab host and the text colours below, because it fills
		// Util.featureLists and Util.colorList.
		checkflag(flag);

		Log.i(TAG, "Init: " + gcmProjectId);
		// The sender id is fetched only while none is stored, in the background; storing it and the
		// GCM registration that needs it follow in onPostExecute. It is saved trimmed, so an empty
		// result stores "" and the fetch repeats on the next launch.
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				// A stored empty string counts as "none stored", so an empty sender id is fetched
				// again.
				if (app_pref.getString("pushnotifyemail", "").equalsIgnoreCase("")) {
					gcmProjectId = callPushNotificationService(SignUp.this);
					return true;
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean fetched) {
				if (fetched) {
					Log.i(TAG, "Inner: " + gcmProjectId);

					Editor e = app_pref.edit();
					e.putString("pushnotifyemail", gcmProjectId.trim());
					e.commit();
				}

				Log.i(TAG,
						"Condition: "
								+ GCMRegistrar.getRegistrationId(SignUp.this).equals(""));
				// Registration is attempted only when there is a connection and GCM holds no
				// registration id. If the fetch found no sender id, register receives the empty
				// stored value.
				if (Util.checkConnection(SignUp.this)
						&& GCMRegistrar.getRegistrationId(SignUp.this).equals("")) {
					GCMRegistrar.checkDevice(SignUp.this);
					GCMRegistrar.checkManifest(SignUp.this);

					String regId = GCMRegistrar.getRegistrationId(SignUp.this);

					Log.i(TAG, "regId: " + regId);
					if (regId.trim().length() == 0) {
						// Any earlier registration is dropped before registering again with the
						// stored sender id.
						GCMRegistrar.unregister(SignUp.this);
						Log.i(TAG, "pref: " + app_pref.getString("pushnotifyemail", ""));
						GCMRegistrar.register(SignUp.this,
								app_pref.getString("pushnotifyemail", ""));
					} else {
						Log.d("TAG", "Already registered: " + regId);
					}
				}
			}
		}.execute();

		// The tabs are built from the feature titles that checkflag has just put into
		// Util.featureLists.
		MyTabHostProvider tabProvider = new MyTabHostProvider(SignUp.this,
				Util.featureLists);
		TabView myTab = tabProvider.getTabHost("main");
		myTab.setCurrentView(R.layout.signup);

		// setContentView is given the tab host's rendered view, with the tab chosen by
		// chekRenderPosition for "Home".
		setContentView(myTab.render(Home_WSCall.chekRenderPosition(SignUp.this,
				"Home")));

		pushNotifyToggle = (ToggleButton) findViewById(R.id.signup_togle_notification);
		locationToggle = (ToggleButton) findViewById(R.id.signup_togle_Location);
		btn_link_withfb = (Button) findViewById(R.id.signUp_btn_link_fb);
		btn_link_withTwitter = (Button) findViewById(R.id.signUp_btn_link_twitter);
		btnDone = (Button) findViewById(R.id.signUp_btnDone);
		btnUpdate = (Button) findViewById(R.id.signUp_btnUpdate);
		btn_cancel = (Button) findViewById(R.id.signUp_btnCancel);
		etUsername = (EditText) findViewById(R.id.signUp_etUsername);
		etEmail = (EditText) findViewById(R.id.signUp_etEmail);
		txtEmail = (TextView) findViewById(R.id.signUp_txtEmail);
		txtName = (TextView) findViewById(R.id.signUp_txtUser);
		txtPush = (TextView) findViewById(R.id.signUp_txtNotification);
		txtLoc = (TextView) findViewById(R.id.signUp_txtLocation);

		btnUpdate.setOnClickListener(this);
		btn_link_withfb.setOnClickListener(this);
		btn_link_withTwitter.setOnClickListener(this);
		btnDone.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		// Index 4 is used, so the colour list loaded by checkflag must hold at least five entries.
		txtEmail.setTextColor(Util.colorList.get(4));
		txtName.setTextColor(Util.colorList.get(4));
		txtLoc.setTextColor(Util.colorList.get(4));
		txtPush.setTextColor(Util.colorList.get(4));
		// Both toggle listeners are attached before setSavedPreferences runs. Restoring a checked
		// toggle therefore fires onCheckedChanged, which starts GPS updates or writes
		// "isPushNotify" again.
		locationToggle.setOnCheckedChangeListener(this);
		pushNotifyToggle.setOnCheckedChangeListener(this);
		call = new CallWS();

		// Only a registered user gets the update mode. Everyone else sees the empty sign-up form.
		if (app_pref.getBoolean("isRegistered", false)) {
			isUpdate = true;

			setSavedPreferences();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so TwitterUtils reads the same default preferences as this
		// activity.
		TwitterUtils.prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// This block only switches buttons to their "remove link" look. The "link" look comes from
		// the layout or from setSavedPreferences.
		if (app_pref.getBoolean("isTwitter", false)) {
			btn_link_withTwitter
					.setBackgroundResource(R.drawable.remove_link_twiiter_btn);
		}

		if (app_pref.getBoolean("isFacebook", false)) {
			btn_link_withfb
					.setBackgroundResource(R.drawable.remove_link_fb_btn);
		}

		if (Util.checkConnection(this)) {
			// Keys are fetched only while both Twitter keys are null. A newly created task is
			// always PENDING, so it always executes here.
			if (com.TELDAREL.twitter.Constants.CONSUMER_KEY == null

			&& com.TELDAREL.twitter.Constants.CONSUMER_SECRET == null) {
				callSocialkey = new CallGetSocialKey();
				if (callSocialkey.getStatus() == Status.PENDING) {
					callSocialkey.execute();
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in order: blank username, then email format, then connection, then the stored
		// "Inactive" status. The first failure shows its alert and stops.
		case R.id.signUp_btnDone:
			if (etUsername.getText().toString().equals("")) {
				util.alertDialogBox(SignUp.this,
						getResources().getString(R.string.blank_username),
						R.string.Alert_string);
			} else if (!util.chekEmail(etEmail.getText().toString())) {
				util.alertDialogBox(SignUp.this,
						getResources().getString(R.string.email_string_validate),
						R.string.Alert_string);
			} else {
				if (Util.checkConnection(this)) {
					if (app_pref.getString("data_status", "")
							.equals("Inactive")) {
						util.alertDialogBox(SignUp.this,
								getResources().getString(R.string.inactive_user),
								R.string.Alert_string);
					} else {
						// A CallWS instance can execute only once, so a finished one is replaced.
						// A RUNNING task matches neither branch, so taps while a request is in
						// flight do nothing.
						if (call.getStatus() == Status.PENDING) {
							call.execute();
						} else if (call.getStatus() == Status.FINISHED) {
							call = new CallWS();
							call.execute();
						}
					}
				}

				else {
					util.alertDialogBox(SignUp.this,
							getResources().getString(R.string.networkerror),
							R.string.Alert_string);
				}
			}

			break;
		case R.id.signUp_btnUpdate:
			// There is no field validation here, because setSavedPreferences has already filled
			// and disabled both fields.
			if (Util.checkConnection(this)) {
				if (app_pref.getString("data_status", "").equals("Inactive")) {
					util.alertDialogBox(SignUp.this,
							getResources().getString(R.string.inactive_user),
							R.string.Alert_string);
				} else {
					if (call.getStatus() == Status.PENDING) {
						call.execute();
					} else if (call.getStatus() == Status.FINISHED) {
						call = new CallWS();
						call.execute();
					}
				}
			} else {
				util.alertDialogBox(SignUp.this,
						getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}

			break;
		case R.id.signUp_btnCancel:
			// With "isSkiped" stored, checkflag sends later launches straight to Home. This
			// activity is not finished here.
			Editor e = app_pref.edit();
			e.putBoolean("isSkiped", true);
			e.commit();
			Intent i = new Intent(SignUp.this, Home.class);
			startActivity(i);
			break;
		case R.id.signUp_btn_link_fb:
			if (Util.checkConnection(this)) {
				// While no Facebook app id has been loaded, a tap does nothing.
				if (!FacebookSettings.APP_ID.equals("")) {
					if (!FacebookSettings.facebook.isSessionValid()) {
						FacebookSettings.facebook.authorize(SignUp.this,
								FacebookSettings.APP_ID,
								FacebookSettings.PERMISSIONS,
								new LoginDialogListener());
					} else {
						// The logout itself runs in run() on a worker thread. handler dismisses
						// this dialog when it finishes.
						pd = ProgressDialog.show(SignUp.this, "Facebook",
								"Logging out...", true, false);
						Thread thread = new Thread(SignUp.this);
						thread.start();
					}
				}
			} else {

				util.alertDialogBox(SignUp.this,
						getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}
			break;
		case R.id.signUp_btn_link_twitter:
			if (Util.checkConnection(this)) {
				if (!"YOUR_TWITTER_CONSUMER_KEY".equals("")

				&& !"YOUR_TWITTER_CONSUMER_SECRET".equals("")) {

					// An authenticated user is unlinked by deleting the stored OAuth tokens.
					// Anyone else is sent to the request-token flow.
					if (TwitterUtils.isAuthenticated(this, TwitterUtils.prefs)) {
						clearCredentials();
						Editor ee = app_pref.edit();
						ee.putBoolean("isTwitter", false);
						ee.commit();
						btn_link_withTwitter
								.setBackgroundResource(R.drawable.link_twiiter_btn);
					} else {
						Intent requestTokenIntent = new Intent(getApplicationContext(),
								PrepareRequestTokenActivity.class);
						startActivity(requestTokenIntent);

					}

				}
			} else {
				util.alertDialogBox(SignUp.this,
						getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}

			break;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged
	 * (android.widget.CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// buttonView.isChecked() matches isChecked at this point, so either can decide the branch.
		if (buttonView == locationToggle) {
			if (buttonView.isChecked()) {
				// The returned pair is still {0, 0}. Real coordinates arrive later through the
				// listener, which copies them into lat and longi because islocation is set to true
				// just after.
				double[] location = getCurrentLocation();
				lat = location[0];
				longi = location[1];
				islocation = true;
			} else {
				// Coordinates go back to 0 and GPS updates stop, so a later request reports no
				// position.
				lat = 0;
				longi = 0;
				islocation = false;
				if (locationListener != null)
					((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
			}

		} else if (buttonView == pushNotifyToggle) {
			if (buttonView.isChecked()) {

				Editor e = app_pref.edit();
				// setSavedPreferences restores the push toggle from this key, which the sign-up
				// success path writes too.
				e.putBoolean("isPushNotify", true);
				e.commit();

				isPushNotify = true;
			} else {
				Editor e = app_pref.edit();
				// Storing false keeps setSavedPreferences from re-checking the toggle on the next
				// launch.
				e.putBoolean("isPushNotify", false);
				e.commit();

				isPushNotify = false;
			}

		}
	}

	/**
	 * Clear twitter credentials.
	 */
	private void clearCredentials() {
		// These keys are removed from the same default preferences that onResume gives to
		// TwitterUtils.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		Editor edit = prefs.edit();
		edit.remove("oauth_token");
		edit.remove("oauth_token_secret");
		edit.commit();

	}

	/**
	 * Gets the current location.
	 * 
	 * @return the current location
	 */
	private double[] getCurrentLocation() {
		// The returned array starts as {0, 0}. The GPS provider reports after this method has
		// returned; the listener then also sets lat and longi while location is on.
		final double[] locationPoint = new double[2];

		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		LocationListener ll = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {

					locationPoint[0] = location.getLatitude();
					locationPoint[1] = location.getLongitude();
					if (islocation) {
						lat = locationPoint[0];
						longi = locationPoint[1];
					}
				}
			}
		};
		// A minimum time and distance of 0 ask for every GPS fix. The callbacks arrive on the
		// looper of the calling (UI) thread.
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, ll);
		// The field keeps this listener so that turning the toggle off or destroying the activity
		// can remove it.
		locationListener = ll;

		return locationPoint;
	}

	/**
	 * Loads the home settings, caches them in Util and preferences, and may leave for Home. It
	 * needs readAppSettings to return at least one entry, because every field is read from index 0. An
	 * empty list throws IndexOutOfBoundsException here.
	 */
	private void checkflag(boolean flag) {
		Editor editor = app_pref.edit();

		ArrayList<HomeGetSet> homeSettingList = new ArrayList<HomeGetSet>();

		// Call services to get title of feature list.

		homeSettingList = hCall.readAppSettings(SignUp.this);
		// The feature list titles are converted into the list that the tab host reads in onCreate.
		Util.featureLists = com.TELDAREL.common.Home_WSCall
				.convertToStringList(SignUp.this, homeSettingList.get(0)
						.getFeaturelisttitle());

		Util.colorList = com.TELDAREL.common.Home_WSCall.convertToColorList(
				SignUp.this, homeSettingList.get(0).getColorlist());

		// The client code trimmed here is sent as ClientCode in every JSON request built below.
		Util.clientCode = homeSettingList.get(0).getClient_code().toString()
				.trim();

		Util.featuretitle = com.TELDAREL.common.Home_WSCall
				.convertToStringFeatureTitleList(SignUp.this, homeSettingList
						.get(0).getFeaturelist());
		Util.hashTitle = homeSettingList.get(0).getHeader();

		// Storing false makes every later onCreate pass false, which allows the skip to Home
		// below.
		editor.putBoolean("flag", false);
		// Music, video and photo flags are stored only when present, so a missing value keeps
		// whatever was stored before.
		if ((homeSettingList.get(0).getMusic()) != null) {
			editor.putString("isMusic", homeSettingList.get(0).getMusic());

		}
		if ((homeSettingList.get(0).getVideo()) != null)
			editor.putString("isVideo", homeSettingList.get(0).getVideo());
		if ((homeSettingList.get(0).getPhotos()) != null) {
			editor.putString("isPhotos", homeSettingList.get(0).getPhotos());
		}

		editor.putString("theme", homeSettingList.get(0).getTheme().toString()
				.trim());

		editor.putString("appname", homeSettingList.get(0).getAppname()
				.toString().trim());
		editor.putString("ClientName", homeSettingList.get(0).getAppname()
				.toString().trim());

		editor.commit();

		util.checkTypelist(SignUp.this);
		// The activity leaves only on a non-first launch, when it was opened without extras, and
		// when the user has registered or skipped.
		if (!flag) {

			if (getIntent().getExtras() == null) {

				if (app_pref.getBoolean("isRegistered", false)
						|| app_pref.getBoolean("isSkiped", false)) {
					// Leaving before onResume: set here what sharing needs (Twitter prefs, social keys).
					TwitterUtils.c = c;
					TwitterUtils.prefs = app_pref;
					callSocialkey = new CallGetSocialKey();
					// The task's two steps are called directly on this thread, so the keys are set
					// before Home starts. onPreExecute is not called, so no dialog is shown.
					callSocialkey.onPostExecute(callSocialkey.doInBackground());
					Intent i = new Intent(SignUp.this, Home.class);
					startActivity(i);
					finish();
				}
			}
		}
	}

	// Builds the sign-up request JSON.
	private String setRegistrationJsonUrl(String username, String email,
			String pushNotify, double lat, double longi, boolean twitterLogin,
			boolean facebookLogin, String uid) {
		// The request has the shape
		// {"method":"SignUp","data":{"ClientCode":...,"UserName":...,"Email":...,"Latitude":0.0,...,"DeviceId":"3"}}.
		// The caller passes the GCM registration id as pushNotify.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("UserName", username);
			jsData.put("Email", email);
			jsData.put("Latitude", lat);
			jsData.put("Longitude", longi);
			jsData.put("PushNotification", pushNotify);
			jsData.put("LinkedTwitter", String.valueOf(twitterLogin));
			jsData.put("LikedFacebook", String.valueOf(facebookLogin));
			jsData.put("DeviceId", "3");

			jsMain.put("method", "SignUp");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsMain.toString();
	}

	/**
	 * Sets the update profile json url.
	 * 
	 * @param username
	 *            the username
	 * @param pushNotify
	 *            the push notify
	 * @param lat
	 *            the lat
	 * @param longi
	 *            the longi
	 * @param twitterLogin
	 *            the twitter login
	 * @param facebookLogin
	 *            the facebook login
	 * @param tokenid
	 *            the tokenid
	 * @return the string
	 */
	private String setUpdateProfileJsonUrl(String username, String pushNotify,
			double lat, double longi, boolean twitterLogin,
			boolean facebookLogin, String tokenid) {
		// Same layout as the sign-up request, but it has no Email, adds TokenId, and names the
		// method UpdateProfile.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("UserName", username);
			jsData.put("PushNotification", pushNotify);
			jsData.put("Latitude", lat);
			jsData.put("Longitude", longi);
			jsData.put("LinkedTwitter", String.valueOf(twitterLogin));
			jsData.put("LikedFacebook", String.valueOf(facebookLogin));
			jsData.put("DeviceId", "3");
			jsData.put("TokenId", tokenid);

			jsMain.put("method", "UpdateProfile");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsMain.toString();

	}

	/**
	 * Sets the social key json url.
	 * 
	 * @return the string
	 */
	private String setSocialKeyJsonUrl() {

		// Only the client code and the fixed device id are needed to ask for the Facebook and
		// Twitter keys.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");

			jsMain.put("method", "GetSocialKey");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsMain.toString();

	}

	/**
	 * Async task to sign up the user or update the user's profile.
	 */
	private class CallWS extends AsyncTask<Void, Void, Void> {
		/**
		 * Only sign-up fills login and only update fills post. onPostExecute chooses its branch by
		 * which list is non-empty.
		 */
		ArrayList<LoginModel> login = new ArrayList<LoginModel>();
		ArrayList<ModelPostData> post = new ArrayList<ModelPostData>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Modal and not cancelable, so the form cannot be used until onPostExecute dismisses
			// it.
			progressDialog = ProgressDialog.show(SignUp.this, "", getResources()
					.getString(R.string.wait), true, false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// The link flags are read from preferences on the worker thread, just before the
			// request is built.
			if (app_pref.getBoolean("isTwitter", false)) {

				twitterLoggedIn = true;
			} else {

				twitterLoggedIn = false;
			}

			if (app_pref.getBoolean("isFacebook", false)) {

				facebookLoggedIn = true;

			} else {
				facebookLoggedIn = false;
			}
			try {
				// register the device
				if (!isUpdate) {

					// The JSON payload is sent through doNetworkConnection with "GET". A null
					// response leaves login empty.
					String response = ws
							.doNetworkConnection(setRegistrationJsonUrl(etUsername
									.getText().toString(), etEmail.getText()
									.toString(), GCMRegistrar
									.getRegistrationId(SignUp.this), lat,
									longi, twitterLoggedIn, facebookLoggedIn,
									"3"), "GET");

					WsLogin wslogin = new WsLogin();

					// Get the response of webservice call

					if (response != null) {

						login = wslogin.WsLoginResponse(response);
					}

				} else {

					if (isUpdate) {
						// An empty string is sent when no token was stored.
						tokenId = app_pref.getString("tokenid", "");

						String response = ws
								.doNetworkConnection(setUpdateProfileJsonUrl(
										username,
										GCMRegistrar.getRegistrationId(SignUp.this),
										lat, longi, twitterLoggedIn,
										facebookLoggedIn, tokenId), "GET");

						WsPostData wsPostUpdate = new WsPostData();

						if (response != null) {

							post = wsPostUpdate
									.wsAddCommentAndLike(response);
						}

					}
				}
			} catch (Exception e) {
				// After any failure both lists stay empty, so onPostExecute shows the network
				// error alert.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			// A sign-up reply whose status is not "success" falls through without any message.
			if (login.size() > 0) {
				if (login.get(0).getServiceStatus().equals("success")) {
					Editor editor = app_pref.edit();
					editor.putString("username", etUsername.getText()
							.toString());
					editor.putString("email", etEmail.getText().toString());
					editor.putBoolean("location", islocation);
					editor.putBoolean("isPushNotify", isPushNotify);
					// The returned token is stored here. Later update requests send it as TokenId.
					editor.putString("tokenid", login.get(0).getToken()
							.toString().trim());
					editor.putBoolean("isRegistered", true);
					editor.commit();

					Intent i = new Intent(SignUp.this, Home.class);
					// Finishing before starting Home keeps the sign-up screen off the back stack.
					finish();
					startActivity(i);

				}

			} else if (post.size() > 0) {

				// For an update, a failure alert adds the server's database message to the generic
				// text.
				if (post.get(0).getService_status().toString().trim()
						.equals("success")) {
					// success

					Toast.makeText(SignUp.this,
							getResources().getString(R.string.string_update_sucess),
							Toast.LENGTH_SHORT).show();

				} else {

					util.alertDialogBox(SignUp.this, getResources().getString(
							R.string.string_fail_update)
							+ " "
							+ post.get(0).getDb_message().toString().trim(),
							R.string.string_title_msg);

				}

			}

			else {

				// c is the application context from onCreate, used only for its resources.
				util.alertDialogBox(SignUp.this, c.getResources().getString(R.string.networkerror),
						R.string.Alert_string);

			}

		}

	}

	/** GUI handler */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// pd is dismissed for both results. Only result 0 resets the button and clears
			// "isFacebook".
			pd.dismiss();
			if (msg.what == 0) {
				btn_link_withfb
						.setBackgroundResource(R.drawable.link_fb_btn);
				Editor e = app_pref.edit();
				e.putBoolean("isFacebook", false);
				e.commit();

			}
		}

	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		try {
			try {
				// The equalsIgnoreCase result is discarded, and IOExceptions are caught inside.
				// After such a failure, message 0 is still sent and the link is cleared.
				FacebookSettings.facebook.logout(this)
						.equalsIgnoreCase("true");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(0);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Only an exception other than these two leads to message 1, which dismisses the
			// dialog but keeps the link.
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Listener for the Facebook login dialog.
	 */
	private final class LoginDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			// A completed login stores "isFacebook" as true. CallWS later reports this as
			// LikedFacebook.
			SessionEvents.onLoginSuccess();
			Editor e = app_pref.edit();
			e.putBoolean("isFacebook", true);
			e.commit();
			btn_link_withfb
					.setBackgroundResource(R.drawable.remove_link_fb_btn);

		}

		@Override
		public void onFacebookError(FacebookError error) {
			// No error path changes the stored Facebook flag or the button.
			SessionEvents.onLoginError(error.getMessage());
		}

		@Override
		public void onError(DialogError error) {
			SessionEvents.onLoginError(error.getMessage());
		}

		@Override
		public void onCancel() {
			SessionEvents.onLoginError("Action Canceled");
		}
	}

	/**
	 * The Class CallGetSocialKey.
	 */
	private class CallGetSocialKey extends AsyncTask<Void, Void, Void> {
		/**
		 * Filled from the GetSocialKey reply. It stays empty after a null response or a failure.
		 */
		ArrayList<FbTwitterKeyModel> socialKeyList = new ArrayList<FbTwitterKeyModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(SignUp.this, "",
					getResources().getString(R.string.wait), true, false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String responseKeyList = ws
						.doNetworkConnection(setSocialKeyJsonUrl(), "GET");

				if (responseKeyList != null) {

					socialKeyList = Home_WSCall.getSocialKey(SignUp.this,
							responseKeyList);
				}
			}

			catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Only the first entry is used. An empty list leaves the keys as they were, so null
			// keys make onResume fetch again.
			if (socialKeyList.size() > 0) {
				com.TELDAREL.twitter.Constants.CONSUMER_KEY = socialKeyList
						.get(0).getTwitterConsumerKey().toString().trim();
				com.TELDAREL.twitter.Constants.CONSUMER_SECRET = socialKeyList
						.get(0).getTwitterSecretKey().toString().trim();
				FacebookSettings.APP_ID = socialKeyList.get(0).getFbApiKey()
						.toString().trim();
			}

			// progress can be null here when checkflag calls the steps directly without
			// onPreExecute.
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		// Stops GPS callbacks to this activity after it is gone.
		if (locationListener != null)
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		super.onDestroy();
		// GCMRegistrar.onDestroy is called after the activity's own cleanup.
		GCMRegistrar.onDestroy(this);
	}

	/**
	 * Sets the saved preferences.
	 */
	private void setSavedPreferences() {
		// Empty strings and false are the defaults when nothing was stored.
		username = app_pref.getString("username", "");
		email = app_pref.getString("email", "");

		islocation = app_pref.getBoolean("location", false);
		isPushNotify = app_pref.getBoolean("isPushNotify", false);

		etUsername.setText(username);
		// Both fields are locked. The update request sends the stored username, and no email at
		// all.
		etUsername.setEnabled(false);
		etEmail.setText(email);
		etEmail.setEnabled(false);

		// Done is hidden and Update is shown, which matches isUpdate being true.
		btnDone.setVisibility(View.INVISIBLE);
		btnUpdate.setVisibility(View.VISIBLE);

		// setChecked fires onCheckedChanged, which starts GPS updates and sets lat and longi
		// again.
		if (islocation) {
			locationToggle.setChecked(true);
		}

		if (app_pref.getBoolean("isTwitter", false)) {

			btn_link_withTwitter
					.setBackgroundResource(R.drawable.remove_link_twiiter_btn);
		} else if (!app_pref.getBoolean("isTwitter", false)) {
			btn_link_withTwitter
					.setBackgroundResource(R.drawable.link_twiiter_btn);

		}

		if (app_pref.getBoolean("isFacebook", false)) {

			btn_link_withfb
					.setBackgroundResource(R.drawable.remove_link_fb_btn);
		} else {
			btn_link_withfb
			.setBackgroundResource(R.drawable.link_fb_btn);
		}

		// Checking the toggle fires onCheckedChanged, which stores "isPushNotify" as true again.
		if (isPushNotify) {

			pushNotifyToggle.setChecked(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	/**
	 * Sets the json url for push notification service
	 *
	 * @return the string
	 */
	private String setPushNotifyJsonUrl() {
		// Same shape as the social key request, with the method name GetPushNotificationKey.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");

			jsMain.put("method", "GetPushNotificationKey");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsMain.toString();
	}

	/**
	 * Call push notification service for getting the sender id. Used to get
	 * registered with the server.
	 * 
	 * @param c
	 *            the c
	 * @return the string
	 */
	private String callPushNotificationService(Context c) {

		// A separate WebServiceUtil is built from the given context, because this runs from the
		// background task in onCreate.
		ArrayList<C2DMBaseServiceModel> c2dmList = new ArrayList<C2DMBaseServiceModel>();
		WebServiceUtil ws = new WebServiceUtil(c);
		String result = "";

		try {
			// Only an IOException is caught here. In that case the list stays empty and "" is
			// returned.
			String response = ws.doNetworkConnection(
					setPushNotifyJsonUrl(), "GET");
			if (response != null) {
				c2dmList = Home_WSCall
						.getPushNotificationEmail(c, response);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The sender id is kept only when the first entry's id is not blank after trimming.
		// Otherwise the empty result is returned.
		if (c2dmList.size() > 0 && !c2dmList.get(0).getSenderId().toString().trim().equals("") && c2dmList.get(0).getSenderId().toString().trim()!=null) {
			Log.e("Sender id:", "" + c2dmList.get(0).getSenderId().toString().trim());
			result = c2dmList.get(0).getSenderId().toString().trim();

		}
		// The caller stores this value trimmed. An empty result makes the next launch fetch again.
		return result;

	}
}
