/*
 * Lists the client's tours. On each resume, if the device is online and data_status is not
 * "Inactive", a background task requests GetTours. It parses the reply into TourListModel entries
 * and binds them to the list through TourAdapter, which is handed TourDetail as its target class.
 * A progress dialog held in a field shows during the load, and an empty result raises a data error
 * alert.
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

import com.TELDAREL.Adapters.TourAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsTours;
import com.TELDAREL.model.TourListModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class TourList extends Activity {
	private CallWS call;

	private ProgressDialog progressDialog;
	private ListView listTours;
	private WsTours wst;
	/**
	 * The CallWS constructor resets this list and doInBackground replaces it; onPostExecute then
	 * reads it on the UI thread.
	 */
	private ArrayList<TourListModel> tours;
	private TextView txtHeader;
	private Util util;
	private SharedPreferences app_pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider tabs = new MyTabHostProvider(this, Util.featureLists);
		TabView tabSpec = tabs.getTabHost("main");
		tabSpec.setCurrentView(R.layout.tours);
		setContentView(tabSpec.render(Home_WSCall.chekRenderPosition(this,
				"Tours")));
		txtHeader = (TextView) findViewById(R.id.tours_Txt_Header);
		listTours = (ListView) findViewById(R.id.tours_List_Tours);
		txtHeader.setText(Util.hashTitle.get("Tours"));
		util = new Util();
		call = new CallWS();
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
	}

	/**
	 * The public single-View signature is the form an XML onClick binding requires; finish returns
	 * to the previous screen.
	 */
	public void onClickBack(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Util.checkConnection(this)) {
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// This follows the same single-run rule as TourDetail: a RUNNING load is not
				// restarted, and a FINISHED task is recreated.
				if (call.getStatus() == AsyncTask.Status.PENDING) {
					call.execute();
				} else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
				
			} else {
				util.alertDialogBox(TourList.this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			} 
		} else {
			util.alertDialogBox(this, getResources().getString(
					R.string.networkerror), R.string.Alert_string);
		}
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {
		public CallWS() {
			// Clearing the shared list here means a failed reload shows the data error instead of
			// entries from an earlier fetch.
			tours = new ArrayList<TourListModel>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(TourList.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(TourList.this);
			wst = new WsTours();
			try {
				String json = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (json != null) {
					tours = wst.toursWsParseJson(json);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// An empty list (no reply, a failed request or zero tours) leads to the data error
			// alert and no adapter is set.
			if (tours.size() > 0) {
				listTours.setAdapter(new TourAdapter(TourList.this, tours,
						TourDetail.class));
			} else {
				progressDialog.dismiss();
				util.alertDialogBox(TourList.this, getResources().getString(
						R.string.data_error), R.string.Alert_string);
			}
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * This has the same request shape as TourDetail's but without TourID:
	 * {"method":"GetTours","data":{"ClientCode":…,"DeviceId":"3"}}.
	 */
	private String setJsonUrl() {
		final JSONObject jsData = new JSONObject();
		final JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");

			jsMain.put("method", "GetTours");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsMain.toString();
	}
}
