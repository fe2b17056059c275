/*
 * Lists photo albums: on each resume, when online and the stored data_status is not "Inactive", a
 * background task sends a GetAlbumList request for the "Photo" item code and hands the parsed
 * albums to an AlbumAdapter together with PhotoAlbum.class. A non-cancelable progress dialog
 * covers the load, and an empty result, from a failed or empty response, shows a data_error alert.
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

import com.TELDAREL.Adapters.AlbumAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.Ws_GetAlbums;
import com.TELDAREL.model.AlbumModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class PhotoList extends Activity {

	private ListView listPhoto;
	private ProgressDialog progressDialog;
	private Util util;
	private CallWS call;
	private SharedPreferences app_pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider tabhost = new MyTabHostProvider(PhotoList.this,
				Util.featureLists);
		TabView tabView = tabhost.getTabHost("main");
		tabView.setCurrentView(R.layout.photos);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,
				"Media")));

		// Initialize variables
		listPhoto = (ListView) findViewById(R.id.photoslist);
		util = new Util();
		call = new CallWS();
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);

	}

	public void onClickBack(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Util.checkConnection(PhotoList.this)) {
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// Only a PENDING or FINISHED task leads to a fetch; resuming while one is RUNNING
				// starts nothing, and a finished task is replaced because an AsyncTask executes
				// only once.
				if (call.getStatus() == AsyncTask.Status.PENDING) {
					call.execute();
				} else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
			} else {
				util.alertDialogBox(this,
						getResources().getString(R.string.inactive_user), R.string.Alert_string);
			}

		} else {
			util.alertDialogBox(PhotoList.this,
					getResources().getString(R.string.networkerror), R.string.Alert_string);
		}
	}

	/**
	 * The request carries the client code, a fixed DeviceId and the item code looked up for
	 * "Photo" as AlbumType; a failed put is printed and the partial JSON is still returned.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsData.put("AlbumType", Util.getItemCode(this, "Photo"));
			jsMain.put("method", "GetAlbumList");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();

	}

	private class CallWS extends AsyncTask<Void, Void, Void> {
		ArrayList<AlbumModel> albumList = new ArrayList<AlbumModel>();

		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(PhotoList.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(PhotoList.this);
			Ws_GetAlbums wsGet = new Ws_GetAlbums();

			try {
				// An IOException is caught and printed and a null response is skipped; both leave
				// albumList empty, which onPostExecute reports as a data error.
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					albumList = wsGet.wsGetAlbumList(response);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (albumList.size() > 0) {
				// Each successful load replaces the list's adapter with one over the newly fetched
				// albums.
				listPhoto.setAdapter(new AlbumAdapter(PhotoList.this,
						albumList, PhotoAlbum.class));
			} else {

				progressDialog.dismiss();
				util.alertDialogBox(PhotoList.this, getResources().getString(
						R.string.data_error), R.string.Alert_string);
			}
			// Dismisses after a successful load; the empty branch has already dismissed, so
			// isShowing is then false.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}
	}

}
