/*
 * Lists all staff for the client. A background task posts a "GetStaffList" request and binds the
 * parsed entries to the list view. onResume runs the task after the connection and "data_status"
 * checks. The adapter is given StaffDetail as its target screen. An empty result shows a data
 * error alert.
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

import com.TELDAREL.Adapters.StaffListAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsStaffList;
import com.TELDAREL.model.StaffListModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class StaffList extends Activity {

	private ListView listView;
	private TextView txtHeader;
	private WsStaffList wsStaff;
	private ProgressDialog progressDialog;
	private CallWS call;
	private Util util;
	private SharedPreferences app_pref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyTabHostProvider tabProvider = new MyTabHostProvider(this,
				Util.featureLists);
		TabView tabHost = tabProvider.getTabHost("main");
		tabHost.setCurrentView(R.layout.stafflist);

		setContentView(tabHost.render(Home_WSCall.chekRenderPosition(this,
				"Staff")));

		txtHeader = (TextView) findViewById(R.id.staff_list_Txt_Header);
		listView = (ListView) findViewById(R.id.staff_list_List_Staff);

		app_pref  = PreferenceManager.getDefaultSharedPreferences(this);
		
		// The header text is the title stored under "Staff" in the shared title map.
		txtHeader.setText(Util.hashTitle.get("Staff"));
		util = new Util();
		// Created here so that the first onResume finds it PENDING and runs it.
		call = new CallWS();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Util.checkConnection(this)) 
		{
			if (!app_pref.getString("data_status","").equals("Inactive")) 
			{
				// PENDING runs the existing task and FINISHED replaces it, because a task executes
				// only once. A RUNNING task is left to finish, so resuming mid-load starts no
				// second request.
				if (call.getStatus() == AsyncTask.Status.PENDING)
					call.execute();
				else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
			}
			else 
			{
				util.alertDialogBox(this, getResources().getString(
							R.string.inactive_user), R.string.Alert_string);
			}
		} 
		else 
		{
			util.alertDialogBox(this, getResources().getString(R.string.networkerror),
					R.string.Alert_string);
		}
	}

	public void onClickBack(View v) {
		finish();
	}

	/* method to get json Data */
	private String setJsonUrl() {
		// Builds {"method":"GetStaffList","data":{"ClientCode":…,"DeviceId":"3"}}, with no staff
		// id.
		JSONObject jsMain = null, jsData;
		jsData = new JSONObject();
		jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetStaffList");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsMain.toString();
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {

		/**
		 * Starts empty, so a failed or null response ends up in the error branch.
		 */
		ArrayList<StaffListModel> stafflist;

		public CallWS() {
			stafflist = new ArrayList<StaffListModel>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(StaffList.this, "",
						getApplicationContext().getResources().getString(R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil wsObj = new WebServiceUtil(StaffList.this);
			wsStaff = new WsStaffList();
			try {
				// An IOException is only printed, which leaves the list empty.
				String staffJson = wsObj.doNetworkConnection(setJsonUrl(),
						"GET");

				if (staffJson != null) {
					stafflist = wsStaff.staffListParseJson(staffJson);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);			
			if (stafflist.size() > 0) 
			{
				// StaffDetail.class tells the adapter which screen opens for a chosen entry.
				listView.setAdapter(new StaffListAdapter(StaffList.this,stafflist, StaffDetail.class));
			} 
			else 
			{
				// The dialog is closed before the data error alert is shown.
				progressDialog.dismiss();
				util.alertDialogBox(StaffList.this, getResources().getString(R.string.data_error),R.string.Alert_string);

			}
			// On success the dialog is still showing and is closed here.
			if (progressDialog.isShowing()) 
			{
				progressDialog.dismiss();
			}
		}
	}
}
