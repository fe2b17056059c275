/*
 * Shows the list of video albums: each time the screen resumes, with a connection and an account
 * whose stored data_status is not "Inactive", a background task posts a GetAlbumList request and
 * fills the list view from the parsed albums. The task keeps its result in its own albumList,
 * which reaches the UI only in onPostExecute on the main thread. A wait dialog, held in the
 * activity field progressDialog, covers the load, and onPostExecute or onDestroy dismisses it.
 * When something goes wrong an alert is shown instead: network error, inactive user, or data error
 * when no albums come back.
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

public class VideoList extends Activity{

	private ListView listVideos;
	private Util util;
	private CallWS call;
	private ProgressDialog progressDialog;
	private SharedPreferences app_pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		MyTabHostProvider tabProvider = new MyTabHostProvider(
				this, Util.featureLists);
		TabView tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.video);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this, "Media")));
		listVideos = (ListView) findViewById(R.id.videolist);
		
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

		//download video list
		if (Util.checkConnection(this)) {
			if (!(app_pref.getString("data_status", "").equals("Inactive"))) {

				// An AsyncTask can run only once, so a pending task is started, a finished one is
				// replaced by a fresh CallWS, and a task still running is left alone, so repeated
				// resumes never start two loads.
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running when the screen goes would dismiss its dialog after the window is gone.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Builds the request body, not a URL, such as
	 * {"method":"GetAlbumList","data":{"ClientCode":…,"AlbumType":…,"DeviceId":"3"}}. On a
	 * JSONException the trace is logged and whatever was put so far is returned.
	 */
	private String setJsonUrl() {
		 JSONObject jsData = new JSONObject();
		 JSONObject jsMain = new JSONObject();
		  
		 try {
		 jsData.put("ClientCode", Util.clientCode);
		 jsData.put("AlbumType", Util.getItemCode(this, "Video"));
			jsData.put("DeviceId", "3");
		  
		 jsMain.put("method", "GetAlbumList");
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
		 * Starts empty and is replaced only by a parsed response, so a null response or an
		 * IOException leaves it empty and onPostExecute reports a data error.
		 */
		ArrayList<AlbumModel> albumList = new ArrayList<AlbumModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The dialog is indeterminate and not cancelable, so it stays up until
				// onPostExecute dismisses it, or onDestroy when the screen goes first.
				progressDialog = ProgressDialog.show(VideoList.this, "",
						getApplicationContext().getResources().getString(R.string.wait),
						true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			WebServiceUtil ws = new WebServiceUtil(VideoList.this);
			Ws_GetAlbums wsGet = new Ws_GetAlbums();

			try {
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null)
					albumList = wsGet.wsGetAlbumList(response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (albumList.size() > 0) {
				// VideoTracklist.class is handed to the adapter along with the albums.
				listVideos.setAdapter(new AlbumAdapter(
						VideoList.this,albumList, VideoTracklist.class));
			} else {
				progressDialog.dismiss();
				util.alertDialogBox(VideoList.this, getResources().getString(R.string.data_error),
						R.string.Alert_string);
			}
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}
	}
}
