/*
 * Loads the client's donation settings and lets the user donate through an in-app web page.
 * onResume runs a CallWS task that sends GetDontationLink. Its onPostExecute fills the category
 * spinner and stores paypalLink and otherlink. The Donate button later combines those fields with
 * the selected category and the stored username to choose a URL for DonationLink. Loads are
 * skipped, with an alert, when there is no connection or the "data_status" preference is
 * "Inactive".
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsDonation;
import com.TELDAREL.model.DonationModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class Donation extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private Button btnDonate;
	private ProgressDialog progressDialog;
	private Spinner spinnerCat;
	/**
	 * Set by the spinner callbacks; it is the category sent with a PayPal donation.
	 */
	private String category;
	private TextView tvTitle;
	private TextView tvDesc;
	private TextView tvDescriptionText;
	private TextView txtDesc;
	private TextView txtTitle;
	private TextView txtCat;
	private TextView txtHeader;
	private Button btnBack;
	private Util util;
	/**
	 * Read once in onCreate from the "username" preference, which defaults to empty.
	 */
	private String username;
	/**
	 * Filled, trimmed, only by a successful load.
	 */
	private String paypalLink;
	private String otherlink;
	private CallWS call;
	private SharedPreferences	app_pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHostProvider tabProvider = new MyTabHostProvider(this,Util.featureLists);
		TabView tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.donation);		
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,
				"Donation")));
		
		System.out.println("render position:"+Home_WSCall.chekRenderPosition(this, "Donation"));

		txtHeader=(TextView)findViewById(R.id.donation_Txt_Header);
		txtCat=(TextView)findViewById(R.id.donation_txt_cat);
		tvDescriptionText=(TextView)findViewById(R.id.donation_tv_description);
		txtDesc=(TextView)findViewById(R.id.donation_txt_desc);
		txtTitle=(TextView)findViewById(R.id.donation_txt_title);
		tvTitle=(TextView)findViewById(R.id.donation_tv_title);
		tvDesc=(TextView)findViewById(R.id.donation_tv_desc);
		spinnerCat = (Spinner) findViewById(R.id.donation_spinner_cat);
		btnDonate = (Button) findViewById(R.id.donation_btn_donate);
		btnBack = (Button) findViewById(R.id.donation_Btn_back);
		
		// Labels use color 0; the loaded title and description texts use color 4.
		txtCat.setTextColor(Util.colorList.get(0));
		tvDescriptionText.setTextColor(Util.colorList.get(0));
		txtDesc.setTextColor(Util.colorList.get(0));
		txtTitle.setTextColor(Util.colorList.get(0));
		tvTitle.setTextColor(Util.colorList.get(4));
		tvDesc.setTextColor(Util.colorList.get(4));

		txtHeader.setText(Util.hashTitle.get("Donation"));
		
		util = new Util();
		call=new CallWS();

		app_pref = PreferenceManager.getDefaultSharedPreferences(Donation.this);
		btnDonate.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		spinnerCat.setOnItemSelectedListener(this);
		username = app_pref.getString("username", "");

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (Util.checkConnection(this)) {
			if (!(app_pref.getString("data_status","").equals("Inactive"))) {
				// An AsyncTask can execute only once. So a pending task is run, a finished one is
				// replaced, and a running one is left alone.
				if (call.getStatus() == AsyncTask.Status.PENDING) 				
					call.execute();				
				else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
			} else {
				util.alertDialogBox(Donation.this, getResources().getString(R.string.inactive_user),R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(this, getResources().getString(R.string.networkerror),R.string.Alert_string);
		}

	}


	@Override
	public void onClick(View v) {
		if (v == btnDonate) {
			// Connectivity and the inactive status are checked again at click time, since either
			// can change after the load.
			if (Util.checkConnection(this)) {
				String url;
				if (!(app_pref.getString("data_status","").equals("Inactive"))) {
					// With no other link, the URL is the PayPal link plus query parameters. For
					// example, paypalLink "pay?" with client code 12 gives
					// "pay?id=12&cid=General&uname=u1". The PayPal link must already end where
					// "id=" can follow. Category and username are URL-encoded. Until a load has
					// succeeded otherlink is null, and Donate opens nothing.
					if ("".equals(otherlink)) {			
							url = paypalLink+ "id=" + Util.clientCode + "&cid="+ Uri.encode(category) + "&uname=" + Uri.encode(username);
							Intent i = new Intent(this,DonationLink.class);
							i.putExtra(Util.getStringFromKey(this, R.string.intent_key_linkurl), url);
							startActivity(i);	
						}
					else if (otherlink != null && !otherlink.equals("")) {			
						url=otherlink;
						Intent i = new Intent(this,DonationLink.class);
						i.putExtra(Util.getStringFromKey(this, R.string.intent_key_linkurl), url);
						
						startActivity(i);	
					}
					} else 
						util.alertDialogBox(Donation.this, getResources().getString(R.string.inactive_user),R.string.Alert_string);
			} else 
				Util.alertDialogBoxForRegister(this, R.string.networkerror,R.string.Alert_string);
		} else if (v == btnBack) 			
			finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running when the screen goes would dismiss its dialog after the window is gone.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {
		ArrayList<DonationModel> donation = new ArrayList<DonationModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(Donation.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(Donation.this);
			String result = null;
			WsDonation wsdonation = new WsDonation();
			try {
				result = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (result != null)
					donation = wsdonation.WsDonationJson(result);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissed before branching, so the success path and the error path both close it.
			progressDialog.dismiss();
			if (donation.size() > 0) {
				// Only the first parsed model is used; its category list feeds the spinner.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Donation.this,android.R.layout.simple_spinner_item, donation.get(0).getCategory());
				spinnerCat.setAdapter(adapter);
				spinnerCat.setSelected(false);
				// When the server supplies another link, the four title and description views are
				// hidden. Their texts are still set below.
				if( !(donation.get(0).getOtherLink().toString().trim().equals("")))
				{
					tvTitle.setVisibility(View.GONE);
					tvDesc.setVisibility(View.GONE);
					txtDesc.setVisibility(View.GONE);
					txtTitle.setVisibility(View.GONE);
				}
				tvTitle.setText(donation.get(0).getTitle().toString().trim());
				tvDesc.setText(donation.get(0).getMessage().toString().trim());
				paypalLink=donation.get(0).getPaypalLink().toString().trim();
				// Because of the trim, a value of only spaces becomes "", and onClick then builds
				// the PayPal URL.
				otherlink=donation.get(0).getOtherLink().toString().trim();
									
			} else {
				util.alertDialogBox(
						Donation.this,
						Donation.this.getResources().getString(
								R.string.data_error),R.string.Alert_string);
			}
		}
	}

	/**
	 * Builds {"method":"GetDontationLink","data":{"ClientCode":<client code>,"DeviceId":"3"}}. A
	 * JSON error is printed and the partly built object is returned.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetDontationLink");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Both callbacks read the spinner's current item, so category always matches what the
		// spinner shows.
		category = (String) spinnerCat.getSelectedItem();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		category = (String) spinnerCat.getSelectedItem();
	}
}
