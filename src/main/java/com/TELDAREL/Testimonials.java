/*
 * Lists testimonials for the client. A background task posts a "GetTestimonial" request and binds
 * the parsed entries to the list. Each entry opens TestimonialDesc through the adapter. onResume
 * runs the task after the connection and "data_status" checks. An empty result shows a data error
 * alert.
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

import com.TELDAREL.Adapters.TestimonialListAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsTestimonials;
import com.TELDAREL.model.TestimonialsModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class Testimonials extends Activity {

	private ListView testList;
	private ProgressDialog progressDialog;
	private CallWS call;
	private Util util;
	private SharedPreferences app_pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyTabHostProvider tabProvider = new MyTabHostProvider(this,Util.featureLists);
		TabView tabHost = tabProvider.getTabHost("main");
		tabHost.setCurrentView(R.layout.testimonials);
		// The render position is looked up under "Home", not "Testimonials".
		setContentView(tabHost.render(Home_WSCall.chekRenderPosition(this,
				"Home")));
		
		app_pref  = PreferenceManager.getDefaultSharedPreferences(this);
		
		testList = (ListView) findViewById(R.id.testimonial_list_view);
		util = new Util();
		// Created ahead of time so that the first onResume executes it while it is still PENDING.
		call = new CallWS();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Util.checkConnection(this)) 
		{
			if (!app_pref.getString("data_status","").equals("Inactive")) 
			{
				// A running task is left alone, and a finished one is replaced because an
				// AsyncTask executes only once.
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

		// Builds {"method":"GetTestimonial","data":{"ClientCode":…,"DeviceId":"3"}}.
		JSONObject jsMain = null, jsData;
		jsData = new JSONObject();
		jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetTestimonial");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return (jsMain.toString());
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {

		WsTestimonials wst;
		ArrayList<TestimonialsModel> testimonials;

		public CallWS() {
			// An empty starting list means a failed request leads to the error alert.
			testimonials = new ArrayList<TestimonialsModel>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(Testimonials.this, "",
						getApplicationContext().getResources().getString(R.string.wait), true,
						false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			String response;
			wst = new WsTestimonials();
			WebServiceUtil wsObject = new WebServiceUtil(Testimonials.this);

			try {

				// The JSON is sent with "GET". On an IOException the trace is printed and the list
				// stays empty.
				response = wsObject.doNetworkConnection(setJsonUrl(),
						"GET");

				if (response != null) {
					testimonials = wst.testimonialListParse(response);

				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is closed before either branch runs, so the alert and the list never
			// appear under it.
			progressDialog.dismiss();
			if (testimonials.size() > 0) 
			{
				// TestimonialDesc.class tells the adapter which screen opens for a chosen
				// testimonial.
				testList.setAdapter(new TestimonialListAdapter(
						Testimonials.this, testimonials, TestimonialDesc.class));
			} 
			else 
			{
				util.alertDialogBox(Testimonials.this, getResources()
						.getString(R.string.data_error), R.string.Alert_string);
			}
		}
	}

}
