/*
 * Loads the client's events from the web service each time the screen resumes and shows them in
 * two lists, upcoming and past. onCreate builds the tabbed layout and looks up the views, and
 * onResume checks the network and the stored data_status before starting CallWS. CallWS shows a
 * progress dialog and sends the request from setJsonUrl through WebServiceUtil. It parses the
 * reply into a map of two lists, then gives each list an EventsAdapter whose rows lead to
 * EventsDetail, or shows a data error alert when nothing was parsed.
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

import com.TELDAREL.Adapters.EventsAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsEventsList;
import com.TELDAREL.model.EventListModel;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class EventsList extends Activity {

	/**
	 * Current load task. An AsyncTask can be executed only once, so onResume replaces it with a
	 * new instance after it has finished.
	 */
	private CallWS call;
	private ListView upcomingEventsList, pastEventsList;
	private TextView txtTitle;
	/**
	 * Held by the activity because the inner task creates it in onPreExecute and dismisses it in
	 * onPostExecute.
	 */
	private ProgressDialog progressDialog;
	private Util util;
	private SharedPreferences app_pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tab = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tab.setCurrentView(R.layout.events);
		setContentView(tab.render(Home_WSCall.chekRenderPosition(this, "Events")));
		System.out.println("render position:"
				+ Home_WSCall.chekRenderPosition(this, "Events"));
		txtTitle = (TextView) findViewById(R.id.events_Txt_Header);
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);

		upcomingEventsList = (ListView) findViewById(R.id.events_List_Upcoming_events);
		pastEventsList = (ListView) findViewById(R.id.events_List_Past_events);
		txtTitle.setText(Util.hashTitle.get("Events"));
		util = new Util();
		call = new CallWS();

	}

	public void onClickBack(View v) {
		finish();
	}

	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this screen reloads both lists. A missing
		// connection or a data_status of "Inactive" shows an alert instead, and no request is
		// sent.
		if (Util.checkConnection(this)) {
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// PENDING means this task has never run, and FINISHED means it cannot be reused.
				// While it is RUNNING neither branch matches, so a second resume during a load
				// starts nothing.
				if (call.getStatus() == AsyncTask.Status.PENDING) {
					call.execute();
				} else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
			} else {
				util.alertDialogBox(this, this.getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(this, this.getResources().getString(
					R.string.networkerror), R.string.Alert_string);
		}

	}

	/**
	 * Builds the request body, for example
	 * {"method":"GetEventsList","data":{"ClientCode":<clientCode>,"DeviceId":"3"}}. If a put
	 * throws, the trace is printed and whatever was added so far is returned.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {

			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetEventsList");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {

		WsEventsList ews;
		/**
		 * Starts empty in each new task, so a null response or an IO or parse failure leaves size
		 * 0 and onPostExecute shows the data error alert.
		 */
		HashMap<String, ArrayList<EventListModel>> mapEventList = new HashMap<String, ArrayList<EventListModel>>();

		protected void onPreExecute() {
			super.onPreExecute();

			try {
				progressDialog = ProgressDialog.show(EventsList.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		protected Void doInBackground(Void... params) {

			ews = new WsEventsList();
			WebServiceUtil ws = new WebServiceUtil(EventsList.this);

			try {
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null)
					mapEventList = ews.eventListParseJson(response);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progressDialog.dismiss();
			if (mapEventList.size() > 0) {

				upcomingEventsList.setAdapter(new EventsAdapter(EventsList.this,
						mapEventList.get("upComingEventList"),
						EventsDetail.class));

				pastEventsList.setAdapter(new EventsAdapter(EventsList.this,
						mapEventList.get("pastEventList"), EventsDetail.class));

			} else {
				util.alertDialogBox(EventsList.this, getResources().getString(
						R.string.data_error), R.string.Alert_string);

			}
		}

	}

}
