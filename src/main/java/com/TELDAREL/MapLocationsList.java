/*
 * Lists the client's locations fetched from a web service, and each row opens MapsActivity.
 * onCreate binds the header and list and creates one CallWS task. onResume runs the task only with
 * a connection and a "data_status" other than "Inactive", and creates a new task when the previous
 * one has finished. CallWS sends a "GetLocations" request through WebServiceUtil, parses it with
 * WsGetLocation, and hands the models to MapLocationListAdapter. If no locations were parsed, it
 * shows a location message alert instead.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.TELDAREL.Adapters.MapLocationListAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsGetLocation;
import com.TELDAREL.model.GetLocationModel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @description Displays list of locations.
 *              Each list item links to MapsActivity.java
 */
public class MapLocationsList extends Activity {

	/**
	 * One task per run; replaced in onResume once it has finished, because an AsyncTask cannot
	 * execute twice.
	 */
	private CallWS call;

	private SharedPreferences app_pref;
	private ListView locList;
	private TextView txtTitle;
	private Util util;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabview = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabview.setCurrentView(R.layout.maplocationlist);
		setContentView(tabview.render(Home_WSCall.chekRenderPosition(this,
				"Locations")));
		txtTitle = (TextView) findViewById(R.id.maplocationlist_list_Txt_Header);
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		txtTitle.setText(Util.hashTitle.get("Locations"));
		util = new Util();
		// Created here but executed only from onResume, after the connection and account checks.
		call = new CallWS();
		locList = (ListView) findViewById(R.id.maplocationlist_list_List_maplocationlist);

	}

	public void onClickBack(View v) {

		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Util.checkConnection(this)) {
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// A RUNNING task is skipped, so returning to the screen mid-request does not send
				// a second request.
				if (call.getStatus() == AsyncTask.Status.PENDING) {
					call.execute();
				} else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
			} else {
				util.alertDialogBox(this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(this, getResources().getString(
					R.string.networkerror), R.string.Alert_string);
		}
	}

	/**
	 * Method to create json request
	 */
	private String setJsonUrl() {
		// The request has the shape {"method":"GetLocations","data":{"ClientCode":...}}.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {

			jsData.put("ClientCode", Util.clientCode);
			jsMain.put("method", "GetLocations");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsMain.toString();
	}

	/**
	 * Method to Call web service
	 */
	private class CallWS extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		/**
		 * Starts empty, so a null response or any exception during the request shows the location
		 * message alert.
		 */
		ArrayList<GetLocationModel> getLoc = new ArrayList<GetLocationModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog
						.show(MapLocationsList.this, "", MapLocationsList.this
								.getApplicationContext().getResources()
								.getString(R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {

			WebServiceUtil ws = new WebServiceUtil(MapLocationsList.this);
			WsGetLocation wsgetLoc = new WsGetLocation();
			try {
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");

				// A null response keeps getLoc empty.
				if (response != null) {

					getLoc = wsgetLoc.WsGetLocations(response);

				}
			} catch (Exception e) {
				// Catches every Exception, including failures inside WsGetLocations, so the task
				// always reaches onPostExecute.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Passing MapsActivity.class lets the adapter open the map for the tapped location.
			if (getLoc.size() > 0) {
				locList.setAdapter(new MapLocationListAdapter(
						MapLocationsList.this, getLoc, MapsActivity.class));
			} else {

				// The dialog is closed before the alert is shown; the isShowing check below then
				// does nothing.
				progressDialog.dismiss();
				util.alertDialogBox(MapLocationsList.this, getResources()
						.getString(R.string.location_string_msg),
						R.string.Alert_string);
			}
			// Closes the dialog in the success branch.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	}

}
