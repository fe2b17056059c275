/*
 * Shows the recent activity feed: each resume rereads the stored username and token, then, if
 * online and data_status is not "Inactive", runs a background task that sends GetRecentActivity
 * with only the client code. The first parsed record's user names, comments and dates go to a
 * RecentActivityAdapter, and an empty result shows a data_error alert. The header text is the
 * title stored in Util.hashTitle under "Recent Activity", and the layout is wrapped in the shared
 * tab view at the "RecentActivity" position.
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

import com.TELDAREL.Adapters.RecentActivityAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsRecentActivity;
import com.TELDAREL.model.RecentActivityModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class RecentActivity extends Activity {

	private ListView recentActList;
	private ProgressDialog progressDialog;
	private SharedPreferences app_pref;

	private String tokenId, username;
	private CallWS call;
	private Util util;
	private TextView txtHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider tabhost = new MyTabHostProvider(RecentActivity.this,
				Util.featureLists);
		TabView tabView = tabhost.getTabHost("main");
		tabView.setCurrentView(R.layout.recentactivity);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,
				"RecentActivity")));

		txtHeader = (TextView) findViewById(R.id.recentactivity_txt_header);
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		recentActList = (ListView) findViewById(R.id.recentActivity_list);
		txtHeader.setText(Util.hashTitle.get("Recent Activity"));

		util = new Util();
		call = new CallWS();
	}

	@Override
	protected void onResume() {
		super.onResume();
		username = app_pref.getString("username", "");
		tokenId = app_pref.getString("tokenid", "");

		if (Util.checkConnection(this)) {
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// Resuming during a RUNNING load starts nothing; a FINISHED task is replaced since
				// an AsyncTask executes only once.
				if (call.getStatus() == AsyncTask.Status.PENDING) {
					call.execute();
				} else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
			} else {
				util.alertDialogBox(this,
						getResources().getString(R.string.inactive_user),
						R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(RecentActivity.this, getResources().getString(
					R.string.networkerror), R.string.Alert_string);
		}
	}

	public void onClickBack(View v) {
		finish();
	}

	// A load still running when the screen goes (rotation, Back) leaves no dialog behind; its own
	// dismiss is then a no-op.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * The request carries only the client code under "data"; a failed put is printed and the
	 * partial JSON is still returned.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsMain.put("method", "GetRecentActivity");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {

		/**
		 * Both helpers are built when the task is constructed, on the UI thread in onCreate or
		 * onResume, and used later in doInBackground.
		 */
		WsRecentActivity wsRecent = new WsRecentActivity();
		WebServiceUtil ws = new WebServiceUtil(RecentActivity.this);
		ArrayList<RecentActivityModel> recentActivity = new ArrayList<RecentActivityModel>();

		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog
						.show(RecentActivity.this, "",
								getApplicationContext().getResources()
										.getString(R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					// An IOException or a null response leaves recentActivity empty, which
					// onPostExecute reports as a data error.
					recentActivity = wsRecent.recentActParse(response);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Dismissed before either branch, so the list or the alert appears with no progress
			// dialog over it.
			progressDialog.dismiss();
			if (recentActivity.size() > 0) {
				// Set adapter to recent activity list
				recentActList.setAdapter(new RecentActivityAdapter(
						RecentActivity.this, recentActivity.get(0)
								.getUserName(), recentActivity.get(0)
								.getComment(), recentActivity.get(0).getDate(),
						Home_WSCall.chekRenderPosition(RecentActivity.this, "RecentActivity")));

			} else {
				util.alertDialogBox(RecentActivity.this, getResources()
						.getString(R.string.data_error), R.string.Alert_string);
			}
		}
	}

}
