/*
 * Shows the videos of one album: on each resume it reads the album id from the launching intent,
 * and a background task posts GetAlbumDetail and fills the list from the parsed entries. Without a
 * connection, or with data_status "Inactive", an alert is shown instead, and an empty result gives
 * a data error alert. A wait dialog covers the load and onPostExecute dismisses it.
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

import com.TELDAREL.Adapters.VideoTrackListAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.Ws_GetAlbums;
import com.TELDAREL.model.AlbumModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class VideoTracklist extends Activity{

	private String albumid;
	private ListView listVideos;
	private Util util;
	private CallWS call;
	private ProgressDialog progressDialog;
	private SharedPreferences app_pref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		MyTabHostProvider tabProvider = new MyTabHostProvider(this, Util.featureLists);
		TabView tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.videotracklist);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this, "Media")));
		listVideos = (ListView) findViewById(R.id.video_track_listlist);

		util = new Util();
		call = new CallWS();
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
	}

	public void onClickBack(View v){
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A null intent falls to the else branch and also gets the network error alert.
		if (getIntent()!=null && Util.checkConnection(this)) {
			// The id is read before the task starts because setJsonUrl, which runs inside
			// doInBackground, puts it into the request.
			albumid=getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_albumid));
			if (!(app_pref.getString("data_status", "").equals("Inactive"))) {

				// A task runs only once: a pending one is started, a finished one is replaced, and
				// a running one is left to finish.
				if (call.getStatus() == AsyncTask.Status.PENDING) {

					call.execute();
				} else if (call.getStatus() == AsyncTask.Status.FINISHED) {

					call = new CallWS();
					call.execute();
				}
			}else{
				util.alertDialogBox(this, getResources().getString(R.string.inactive_user),
						R.string.Alert_string);	
			}
		} else {
			util.alertDialogBox(this, getResources().getString(R.string.networkerror),
					R.string.Alert_string);
		}
	}

	/**
	 * Request body: method GetAlbumDetail with ClientCode, the Video type code as AlbumType, the
	 * AlbumID and DeviceId "3"; a JSONException is only logged.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("AlbumType", Util.getItemCode(this, "Video"));
			jsData.put("AlbumID", albumid);
			jsData.put("DeviceId", "3");


			jsMain.put("method", "GetAlbumDetail");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsMain.toString();
	}


	private class CallWS extends AsyncTask<Void, Void, Void> {

		public CallWS() {
		}

		/**
		 * Stays empty when the response is null or an IOException is caught, which leads to the
		 * data error alert.
		 */
		ArrayList<AlbumModel> albumList = new ArrayList<AlbumModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(VideoTracklist.this, "",
						getApplicationContext().getResources().getString(R.string.wait),
						true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			WebServiceUtil ws = new WebServiceUtil(VideoTracklist.this);
			Ws_GetAlbums wsGet = new Ws_GetAlbums();

			try {
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null)
					albumList = wsGet.wsGetAlbumDetail(response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (albumList.size() > 0) {
				// VideoListDetail.class goes to the adapter along with the entries, and
				// VideoListDetail reads its id under the same intent_key_albumid extras key.
				listVideos.setAdapter(new VideoTrackListAdapter(
						VideoTracklist.this,albumList, VideoListDetail.class));
			} else {
				progressDialog.dismiss();
				util.alertDialogBox(VideoTracklist.this, getResources().getString(R.string.data_error),
						R.string.Alert_string);
			}
			// After the else branch has dismissed the dialog, isShowing is false and this does
			// nothing.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}
	}
}
