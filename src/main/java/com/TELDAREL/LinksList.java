/*
 * Shows a list of links fetched from a web service inside the app's shared tab layout. onCreate
 * builds the tab view, finds the header and list views, and creates one CallWS task. onResume
 * checks connectivity and the stored "data_status" preference before running that task. CallWS
 * builds its request with setJsonUrl and sends it through WebServiceUtil with "GET" on a
 * background thread, then parses the reply with WsLinksList. Back on the UI thread it fills the
 * list with a LinkAdapter that opens LinksDetail, or shows a data error alert when nothing was
 * parsed.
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

import com.TELDAREL.Adapters.LinkAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsLinksList;
import com.TELDAREL.model.LinksListModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @description Displays the list of Links and opens an Activity with full description of the selected link
 */
public class LinksList extends Activity {
	private ListView listLinks;
	private CallWS call;
	/**
	 * Held by the Activity rather than the task; shown in CallWS.onPreExecute and dismissed in
	 * CallWS.onPostExecute.
	 */
	private ProgressDialog progressDialog;
	private Util util;
	private SharedPreferences app_pref;
	private TextView txtTitle;
	/**
	 * Assigned on the background thread in CallWS.doInBackground.
	 */
	private WsLinksList wsLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabview = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabview.setCurrentView(R.layout.links);
		setContentView(tabview.render(Home_WSCall.chekRenderPosition(this,
				"Links")));
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		util = new Util();
		txtTitle = (TextView) findViewById(R.id.links_list_Txt_Header);
		listLinks = (ListView) findViewById(R.id.links_list_List_Links);
		txtTitle.setText(Util.hashTitle.get("Links"));
		call = new CallWS();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Util.checkConnection(this)) {
			// Any value other than "Inactive", including the empty default when the key was never
			// stored, allows the fetch.
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// An AsyncTask can execute only once. PENDING means the task created in onCreate
				// has not run yet, and FINISHED means a new instance is needed. A RUNNING task is
				// left alone, so resuming during a request does not start a second one.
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

	public void onClickBack(View v) {
		finish();
	}

	/**
	 * Method to create json request
	 */
	private String setJsonUrl() {
		// The request has the shape {"method":"GetLinks","data":{"ClientCode":...}}; a JSON error
		// is only logged, and whatever was already put is still returned.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsMain.put("method", "GetLinks");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	/**
	 * Method to call web service
	 */
	private class CallWS extends AsyncTask<Void, Void, Void> {
		/**
		 * Starts empty, so onPostExecute sees size 0 when the response is null or parsing throws.
		 */
		ArrayList<LinksListModel> linksList = new ArrayList<LinksListModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				// Indeterminate and not cancelable, so the user cannot dismiss it while the
				// request runs.
				progressDialog = ProgressDialog.show(LinksList.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(LinksList.this);
			try {
				wsLink = new WsLinksList();
				try {
					String response = ws.doNetworkConnection(setJsonUrl(),
							"GET");
					// A null response leaves linksList empty, which leads to the data error alert.
					if (response != null)
						linksList = wsLink.linksListParseJson(response);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progressDialog.dismiss();
			// An empty result, whether from a failed request or an empty reply, gets the same data
			// error alert.
			if (linksList.size() > 0) {
				listLinks.setAdapter(new LinkAdapter(LinksList.this, linksList,
						LinksDetail.class));

			} else {
				util.alertDialogBox(LinksList.this, getResources().getString(
						R.string.data_error), R.string.Alert_string);
			}

		}

	}

}
