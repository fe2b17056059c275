package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.TELDAREL.Adapters.AlbumAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.Ws_GetAlbums;
import com.TELDAREL.model.AlbumModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists the audio albums, and hands AlbumTrackList.class to the adapter.
 */
public class MusicAlbums extends Activity 	{
	
	private ListView listAlbums;
	private ProgressDialog progressDialog;

	private Util util;
	private CallWS call;
	private SharedPreferences app_pref;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Tab View
		MyTabHostProvider tabhostprovider = new MyTabHostProvider(this, Util.featureLists);
		TabView defaultTabView = tabhostprovider.getTabHost("main");
		defaultTabView.setCurrentView(R.layout.musicalbums);
		setContentView(defaultTabView.render(Home_WSCall.chekRenderPosition(MusicAlbums.this, "Media")));
		
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		listAlbums = (ListView) findViewById(R.id.musicalbumlist);
		
		
		util = new Util();
		call = new CallWS();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// call webservice
		if (Util.checkConnection(MusicAlbums.this)) {
			// A missing "data_status" reads as "", so only "Inactive" blocks loading.
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// PENDING is the first run and FINISHED gets a fresh task. A RUNNING task is left
				// alone so no duplicate request starts.
				if (call.getStatus() == AsyncTask.Status.PENDING) {
				    call.execute();
				} else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
				    call.execute();
				}
			}else {
				// This method call to display the alert dialog
				util.alertDialogBox(MusicAlbums.this, getResources().getString(R.string.inactive_user),R.string.Alert_string);
			}
		}else {
			// This method call to display the alert dialog
			util.alertDialogBox(MusicAlbums.this, getResources().getString(R.string.networkerror),R.string.Alert_string);
		}
		
	}

	//When the user Clicks Back button
	public void onClickBack(View v) {
		// Public and taking one View, the form a layout's android:onClick handler needs.
		finish();
	}
	
	//
	// Albums Call AsyncTask 
	// Requests the audio album list from the web service
	// and shows it in the album list
	private class CallWS extends AsyncTask<Void, Void, Void> 
	{
		/**
		 * Kept per task. It stays empty if the request fails or returns null, which leads to the
		 * data error alert.
		 */
		ArrayList<AlbumModel> albumList;
		public CallWS() 
		{
			albumList = new ArrayList<AlbumModel>(); 
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(MusicAlbums.this, "",getApplicationContext().getResources().getString(R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(MusicAlbums.this);	// WebserviceUtil it  an Common class in Common folder.
			Ws_GetAlbums wsGet = new Ws_GetAlbums();		// it a Ws_GetAlbums Common Class in Common folder. 
			String response = null;
			try {
				response = ws.doNetworkConnection(setJsonUrl(),			//setJsonURL builds the request in JSON format
						"GET");
				if (response != null) {
					albumList = wsGet.wsGetAlbumList(response);
				
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (albumList.size() > 0) {
				listAlbums.setAdapter(new AlbumAdapter(MusicAlbums.this, albumList,AlbumTrackList.class));
			}
			else{										//if there are no albums then display alert message
				// Dismissed before the alert so the two dialogs do not overlap.
				progressDialog.dismiss();
				util.alertDialogBox(MusicAlbums.this, getResources().getString(R.string.data_error),R.string.Alert_string);
			}
			// Covers the success branch, which does not dismiss above.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	}
	// set up the Json request string with clientcode, deviceid and album type
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			// The album type sent is the item code looked up for "Audio".
			jsData.put("AlbumType", Util.getItemCode(MusicAlbums.this, "Audio"));
			jsMain.put("method", "GetAlbumList");
			jsMain.put("data", jsData);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}
	 
}
