/*
 * Shows one tour's details. On each resume it checks connectivity and the stored data_status flag,
 * reads the tour id from the launching intent, and runs a background task that requests
 * GetTourDetail. The reply is parsed into models, and the first entry fills the image, title and
 * list. The progress dialog is a field shared between the activity and the task. The ticket URL
 * kept from a successful load drives the Book button, which opens that URL or is hidden when it is
 * blank.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.TELDAREL.Adapters.TourDetailAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.ImageLoader;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsTours;
import com.TELDAREL.model.TourDetailModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TourDetail extends Activity implements View.OnClickListener {
	private ImageView imgThumb;
	private TextView txtTourName;
	private ListView listTourdetail;
	private Button back, book_now;
	private String tourId;
	/**
	 * call is replaced with a fresh CallWS after it finishes, since one AsyncTask instance can be
	 * executed only once.
	 */
	private CallWS call, callAgain;
	private ProgressDialog progressDialog;
	private Util util;
	/**
	 * Trimmed ticket URL of the loaded tour; it stays null until a load succeeds and is read by
	 * onClick.
	 */
	private String booknow;
	private SharedPreferences app_pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider tabs = new MyTabHostProvider(this, Util.featureLists);
		TabView tabSpec = tabs.getTabHost("main");
		tabSpec.setCurrentView(R.layout.tours_detail);
		setContentView(tabSpec.render(Home_WSCall.chekRenderPosition(this,
				"Tours")));
		txtTourName = (TextView) findViewById(R.id.tours_detail_item_Txt_Tour_Title);
		listTourdetail = (ListView) findViewById(R.id.tours_detail_List_Tour_Detail);
		back = (Button) findViewById(R.id.tours_detail_Btn_Back);
		book_now = (Button) findViewById(R.id.tours_detail_Btn_Book);
		imgThumb = (ImageView) findViewById(R.id.tours_detail_item_Img_Tour);
		back.setOnClickListener(this);
		book_now.setOnClickListener(this);
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		// The title takes the first entry of the static Util.colorList, so that list must already
		// hold at least one colour when this screen is created.
		txtTourName.setTextColor(Util.colorList.get(0).intValue());
		util = new Util();
		call = new CallWS();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Util.checkConnection(this) && getIntent() != null) {
			// The id is read again on every resume, so setJsonUrl always builds the request from
			// the current intent.
			tourId = getIntent().getExtras().getString(
					Util.getStringFromKey(this, R.string.intent_key_tourid));
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// A RUNNING task is left alone, so resuming during a load starts no second
				// request; a FINISHED task cannot be re-executed and is replaced instead.
				if (call.getStatus() == AsyncTask.Status.PENDING) {
					call.execute();
				} else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}

			} else {
				util.alertDialogBox(TourDetail.this, getResources()
						.getString(R.string.inactive_user),
						R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(this, getResources().getString(
					R.string.networkerror), R.string.Alert_string);
		}
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {
		ArrayList<TourDetailModel> tourDetails = new ArrayList<TourDetailModel>();

		public CallWS() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The dialog is indeterminate and not cancelable, and it is kept in the activity
				// field so onPostExecute can dismiss it.
				progressDialog = ProgressDialog.show(TourDetail.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(TourDetail.this);
			WsTours wst = new WsTours();
			try {
				// If the reply is null or anything throws, tourDetails keeps the empty list it was
				// created with, and onPostExecute reports that as a data error.
				String json = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (json != null) {
					tourDetails = wst.toursDetailWS(json);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only the first parsed entry is displayed; its location and date are what the detail
			// list adapter shows.
			if (tourDetails.size() > 0) {
				imgThumb.setImageBitmap(ImageLoader.loadBitmap(TourDetail.this,
						tourDetails.get(0).getLargeImgUrl()));
				txtTourName.setText(tourDetails.get(0).getTourName());
				listTourdetail.setAdapter(new TourDetailAdapter(
						TourDetail.this, tourDetails.get(0).getLocation(),
						tourDetails.get(0).getDate()));
				booknow = tourDetails.get(0).getTicketMasterURL().toString()
						.trim();
				// A blank or whitespace-only ticket URL hides the Book button for this screen.
				if (booknow.equals("")) {
					book_now.setVisibility(View.GONE);
				}
			} else {
				progressDialog.dismiss();
				util.alertDialogBox(TourDetail.this, getResources().getString(
						R.string.data_error), R.string.Alert_string);
			}
			// This handles the success path; on the error path the dialog was already dismissed
			// before the alert, so isShowing is false here.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
		} else if (v == book_now) {
			if (!app_pref.getString("data_status", "").equals("Inactive")) {

				// booknow stays unset when the tour detail failed to load
				if (booknow != null && !booknow.equals("")) {

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(booknow)));
				}

			} else {
				util.alertDialogBox(TourDetail.this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		}
	}

	/**
	 * Returns the JSON request body rather than a URL, for example
	 * {"method":"GetTourDetail","data":{"ClientCode":…,"TourID":…,"DeviceId":"3"}}; if a put
	 * throws, whatever was already added is still returned.
	 */
	private String setJsonUrl() {
		final JSONObject jsData = new JSONObject();
		final JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("TourID", tourId);
			jsData.put("DeviceId", "3");

			jsMain.put("method", "GetTourDetail");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsMain.toString();
	}
}
