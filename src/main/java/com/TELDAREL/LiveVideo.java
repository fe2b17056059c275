/*
 * Shows upcoming live broadcasts and weekly service times, and a button that opens PlayLiveVideo.
 * onCreate binds the views, colours both section headers with the first entry of Util.colorList,
 * and creates one CallWS task. onResume runs that task only when there is a connection and
 * "data_status" is not "Inactive". CallWS asks the "GetLiveVideoURL" method for data, parses it
 * with WsLiveVideo, and reads only the first model. From that model it fills two lists from
 * parallel arrays and stores the stream URL that onClick later passes to the player.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.TELDAREL.Adapters.LiveVideoEventServiceAdapter;
import com.TELDAREL.Adapters.LiveVideoWeeklyServiceAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsLiveVideo;
import com.TELDAREL.model.LiveVideoModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @description Displays list of Live BroadCasts and Weekly Services and links to Live Video
 */
public class LiveVideo extends Activity implements View.OnClickListener {
	private TextView txtUpcoming;
	private TextView txtWeekly;
	private Button btnLiveVideo;
	private ListView listLiveBroadCast;
	private ListView listWeeklyService;

	private TextView txtTitle;
	private Button btnBack;
	private SharedPreferences app_pref;
	/**
	 * Set only in onPostExecute when data arrived; before that it is null and is passed to
	 * PlayLiveVideo as is.
	 */
	private String liveVideourl;
	private CallWS call;
	private Util util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabview = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabview.setCurrentView(R.layout.livevideo);
		setContentView(tabview.render(Home_WSCall.chekRenderPosition(this,
				"LiveVideo")));

		txtUpcoming = (TextView) findViewById(R.id.livevideo_txtSpecialUpcoming);
		txtWeekly = (TextView) findViewById(R.id.livevideo_txtWeeklyService);
		txtTitle = (TextView) findViewById(R.id.live_video_Txt_Header);
		btnLiveVideo = (Button) findViewById(R.id.livevideo_btn_livevideo);
		btnBack = (Button) findViewById(R.id.live_video_Btn_Back);
		listLiveBroadCast = (ListView) findViewById(R.id.livevideo_list_specialupcoming);
		listWeeklyService = (ListView) findViewById(R.id.livevideo_list_weeklyservice);
		txtUpcoming.setTextColor(Util.colorList.get(0));
		txtWeekly.setTextColor(Util.colorList.get(0));
		btnBack.setOnClickListener(this);
		btnLiveVideo.setOnClickListener(this);
		txtTitle.setText(Util.hashTitle.get("Live Video"));
		util = new Util();
		call = new CallWS();
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Util.checkConnection(this)) {
			// Any value other than "Inactive", including the empty default, allows the request.
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// Reuses the task from onCreate if it has never run, and replaces it after it
				// finishes, because an AsyncTask executes once. A RUNNING task is left alone.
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

	@Override
	public void onClick(View v) {
		// Views are compared by identity, since both buttons share this listener.
		if (v == btnBack) {

			finish();

		} else if (v == btnLiveVideo) {
			Intent i = new Intent(this, PlayLiveVideo.class);
			// The extra key is read from a string resource, so PlayLiveVideo must read it with the
			// same key.
			i.putExtra(Util.getStringFromKey(this, R.string.intent_key_linkurl),
					liveVideourl);
			startActivity(i);
		}

	}

	/**
	 * Method to create json request
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetLiveVideoURL");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	/**
	 * Method to Call web service
	 */
	private class CallWS extends AsyncTask<Void, Void, Void> {
		/**
		 * Starts empty, so a null response or an IOException leads to the data error branch.
		 */
		ArrayList<LiveVideoModel> liveVideo = new ArrayList<LiveVideoModel>();
		/**
		 * Unlike LinksList, each task instance keeps its own dialog.
		 */
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				progressDialog = ProgressDialog.show(LiveVideo.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {

			WebServiceUtil ws = new WebServiceUtil(LiveVideo.this);
			WsLiveVideo wslive = new WsLiveVideo();
			try {
				// Only IOException is caught here. Parsing happens inside the same try, so a
				// parser failure of that type also leaves liveVideo empty.
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");

				if (response != null) {
					liveVideo = wslive.WsLiveVideoJson(response);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only the first model is used; it holds arrays of events and weekly times, not one
			// row per model.
			if (liveVideo.size() > 0) {
				// The broadcast list stays unset when there are no event names. Names, dates and
				// times are given as parallel arrays, so matching indexes describe the same event.
				if (liveVideo.get(0).getEventName().length > 0) {
					listLiveBroadCast.setAdapter(new LiveVideoEventServiceAdapter(
							LiveVideo.this, liveVideo.get(0).getEventName(),
							liveVideo.get(0).getEventDate(), liveVideo.get(0)
									.getEventTime()));
				}

				
				// Weekly dates and times are likewise parallel arrays; an empty date array leaves
				// the weekly list unset.
				if (liveVideo.get(0).getDate().length > 0) {
					listWeeklyService.setAdapter(new LiveVideoWeeklyServiceAdapter(
							LiveVideo.this, liveVideo.get(0).getDate(),
							liveVideo.get(0).getTime()));
				}
				// The stream URL is stored trimmed for the live video button.
				liveVideourl=liveVideo.get(0).getLivevideoUrl().toString().trim();
			}else {
				
				util.alertDialogBox(LiveVideo.this, getResources().getString(
						R.string.data_error), R.string.Alert_string);
				// Dismissed here after the alert is shown; the isShowing check below then skips a
				// second dismiss.
				progressDialog.dismiss();
			}
			// Covers the success branch, which does not dismiss the dialog itself.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	}
}
