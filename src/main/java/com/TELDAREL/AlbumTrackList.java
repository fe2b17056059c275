/*
 * Loads the tracks of one album from the web service and lists them. onResume reads the album id
 * from the intent, checks the connection and the data_status preference, and then starts CallWS.
 * CallWS shows a blocking progress dialog and sends the JSON from setJsonUrl on a background
 * thread. It parses the reply with Ws_GetAlbums and binds the list through TrackListAdapter, whose
 * rows open TrackListDetail. albumid is set in onResume and read by setJsonUrl, so it must be set
 * before the task runs.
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

import com.TELDAREL.Adapters.TrackListAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.Ws_GetAlbums;
import com.TELDAREL.model.AlbumModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class AlbumTrackList extends Activity {

	private ListView listTrack;

	private Util util ;
	
	/**
	 * An AsyncTask instance can execute only once, so onResume swaps in a new one after the last
	 * has finished.
	 */
	private CallWS call;
	private ProgressDialog progressDialog;
	private String albumid;
	
	/**
	 * A data_status of exactly "Inactive" blocks loading. A missing key reads as "" and lets the
	 * load go ahead.
	 */
	private SharedPreferences app_pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TabView tabHost = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabHost.setCurrentView(R.layout.album_track_list);
		setContentView(tabHost.render(Home_WSCall.chekRenderPosition(this,
				"Media")));// give current menu name like Home,Video..

		listTrack = (ListView) findViewById(R.id.album_track_list_List_Tracks);
		
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
        
		util = new Util();
		call = new CallWS();
	}

	public void onClickBack(View v) {
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both an intent and a live connection are needed. Without them only the network-error
		// alert is shown.
		if (getIntent() != null && Util.checkConnection(this)) {
				albumid = getIntent()
						.getExtras()
						.getString(
								Util.getStringFromKey(this,
										R.string.intent_key_albumid));
				
				if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// PENDING runs the task made in onCreate, and FINISHED makes and runs a fresh one.
				// A RUNNING task starts nothing, so a resume while a load is in flight adds no
				// second request.
				if (call.getStatus() == AsyncTask.Status.PENDING)
					call.execute();
				else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
			}
			else { 
				util.alertDialogBox(AlbumTrackList.this,
				getResources().getString(R.string.inactive_user),
				R.string.Alert_string);						
				}
				
		} else {
			util.alertDialogBox(AlbumTrackList.this,
					getResources().getString(R.string.networkerror),
					R.string.Alert_string);
		}
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {

		/**
		 * Starts empty, so a null response or an IOException leaves it empty and leads to the
		 * data_error alert.
		 */
		ArrayList<AlbumModel> albumList = new ArrayList<AlbumModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				// Indeterminate and not cancelable, so the user cannot close it. A failure to show
				// it is only printed.
				progressDialog = ProgressDialog.show(AlbumTrackList.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			WebServiceUtil ws = new WebServiceUtil(AlbumTrackList.this);
			Ws_GetAlbums wsGet = new Ws_GetAlbums();
			try {

				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					albumList = wsGet.wsGetAlbumDetail(response);
				}
			} catch (IOException e) {
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Any failed load ends here: a null response, an IO error or a parse that yields
			// nothing. The dialog is dismissed before the alert opens.
			if (albumList.size() > 0) {
				listTrack.setAdapter(new TrackListAdapter(AlbumTrackList.this,
						albumList, TrackListDetail.class));
			} else {
				progressDialog.dismiss();
				util.alertDialogBox(AlbumTrackList.this, getResources()
						.getString(R.string.data_error), R.string.Alert_string);
			}
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}

	}

	/**
	 * Builds {"method":"GetAlbumDetail","data":{ClientCode, DeviceId, AlbumType, AlbumID}}, with
	 * AlbumType from Util.getItemCode for "Audio". If albumid is "12", data holds "AlbumID":"12".
	 * A JSON error is printed and whatever was built so far is returned.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsData.put("AlbumType",
					Util.getItemCode(AlbumTrackList.this, "Audio"));
			jsData.put("AlbumID", albumid);
			jsMain.put("method", "GetAlbumDetail");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsMain.toString();
	}
}
