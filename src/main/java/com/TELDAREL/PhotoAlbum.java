/*
 * Shows a grid of thumbnails for one photo album, whose id comes from the launching intent. On
 * each resume with a network connection, CallWS requests the album detail and fills albumList and
 * a parallel array of trimmed thumbnail URLs that feeds the grid adapter. Tapping a cell opens
 * PhotoDetail with that entry's item id, and the full-screen button opens FullScreenPhotos with
 * the album id. A "data_status" of "Inactive" in the default shared preferences blocks both the
 * fetch and the navigation with an alert.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.TELDAREL.Adapters.GridViewAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.ImageManager;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.Ws_GetAlbums;
import com.TELDAREL.model.AlbumModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class PhotoAlbum extends Activity {
	private GridView gridView;
	private ProgressDialog progressDialog;
	private CallWS call;
	private Util util;
	/**
	 * Set in onResume only when there is a connection. Until then it is null, and the full-screen
	 * button passes that null along.
	 */
	private String albumid;
	private ArrayList<AlbumModel> albumList;
	/**
	 * Same order as albumList: index i holds the thumbnail URL of albumList.get(i), so a grid
	 * position also indexes albumList.
	 */
	private String[] photoList;
	private ImageManager im;
	private Button btnFullScreen;
	private SharedPreferences app_pref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TabView tabView = new MyTabHostProvider(this, Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.photoalbum);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this, "Media")));
		
		gridView = (GridView) findViewById(R.id.photoalbumgridview);
		albumList = new ArrayList<AlbumModel>();
		util = new Util();
		call = new CallWS();
		im = new ImageManager(this);
		btnFullScreen=(Button) findViewById(R.id.photoAlbum_btn_fullScreen);
		
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		btnFullScreen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A missing key reads as "", so only an explicit "Inactive" blocks navigation.
				if (!app_pref.getString("data_status", "").equals("Inactive")) {
				Intent i= new Intent(PhotoAlbum.this, FullScreenPhotos.class);
				i.putExtra(Util.getStringFromKey(PhotoAlbum.this, R.string.intent_key_albumid), albumid);
				startActivity(i);
				}else{
					util.alertDialogBox(PhotoAlbum.this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The intent and connection checks are combined, so without a network only the network
		// alert appears and albumid is not read.
		if (getIntent() != null && Util.checkConnection(this)) {
			albumid = getIntent().getExtras().getString(
					Util.getStringFromKey(PhotoAlbum.this, R.string.intent_key_albumid));
			
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				
				// Same single-run rule as any AsyncTask: start a pending task, replace a finished
				// one, and leave a running one alone.
				if (call.getStatus() == AsyncTask.Status.PENDING) {
					call.execute();
				} else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
			}else{
				util.alertDialogBox(this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
			}
		}else{
			util.alertDialogBox(this, getResources()
					.getString(R.string.networkerror), R.string.Alert_string);
		}

		// The listener is set again on each resume and replaces the previous one. It reads
		// albumList when the tap happens, so it sees the latest fetch.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long id) {
				if (!app_pref.getString("data_status", "").equals("Inactive")) {
				Intent i = new Intent(PhotoAlbum.this, PhotoDetail.class);
				i.putExtra(Util.getStringFromKey(PhotoAlbum.this, R.string.intent_key_photoid), albumList.get(pos)
						.getAlbumDetailItemID().toString().trim());
				startActivity(i);
				}else{
					util.alertDialogBox(PhotoAlbum.this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the image manager's cache whenever the screen leaves the foreground. Thumbnails
		// are loaded again after the next resume's fetch.
		im.clearCache();
		System.gc();
	}
	public void onClickBack(View v){
		this.finish();
	}
	
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsData.put("AlbumID", albumid);
			// The album type code is looked up for "Photo" and sent with the album id as the
			// GetAlbumDetail request data.
			jsData.put("AlbumType", Util.getItemCode(PhotoAlbum.this, "Photo"));
			jsMain.put("method", "GetAlbumDetail");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(PhotoAlbum.this, "",
						(getApplicationContext().getResources().getString(R.string.wait)), true, false);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(PhotoAlbum.this);
			Ws_GetAlbums wsGet = new Ws_GetAlbums();
			String response;
			try {
				response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					// A null response leaves albumList and photoList as they were, so a refetch
					// that returns nothing shows the earlier thumbnails again.
					albumList = wsGet.wsGetAlbumDetail(response);
					// Sized to the album count, so three entries give URLs at indexes 0 to 2 for
					// the grid adapter.
					photoList = new String[albumList.size()];
					for (int i = 0; i < albumList.size(); i++) {
						photoList[i] = albumList.get(i)
								.getAlbumDetailThumbnailImageURL().toString()
								.trim();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// photoList stays null until the first parsed response, so a first fetch that fails
			// takes the data-error branch.
			if (photoList != null && photoList.length > 0) {
				gridView.setAdapter(new GridViewAdapter(PhotoAlbum.this, photoList));
			}
			else{
				progressDialog.dismiss();
				util.alertDialogBox(PhotoAlbum.this, getResources()
						.getString(R.string.data_error), R.string.Alert_string);
			}
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
}
