package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsMinistriesList;
import com.TELDAREL.model.MinistiresListModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows the info text of one ministry. The id comes in the intent extra under the key Ministries
 * uses.
 */
public class MinistryInfo extends Activity 	{
	
	private TextView txtMinistryInfo;
	private String ministryId;														// read from the intent sent by the previous screen
	private ProgressDialog progressDialog;
	private Util util;
	private CallWS call;						
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		 // Tab Host
		MyTabHostProvider tabhostprovider = new MyTabHostProvider(this, Util.featureLists);
		TabView defaultTabView = tabhostprovider.getTabHost("main");
		defaultTabView.setCurrentView(R.layout.ministryinfo);
		setContentView(defaultTabView.render(Home_WSCall.chekRenderPosition(MinistryInfo.this, "Ministries")));
	    //end
		
	    txtMinistryInfo = (TextView) findViewById(R.id.info_txt);	// this is for display mininstry information 
	    txtMinistryInfo.setTextColor(Util.colorList.get(4));	//color set for text
	    txtMinistryInfo.setMovementMethod(new ScrollingMovementMethod());
		util = new Util();
		call = new CallWS();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// call webservice
		if (Util.checkConnection(MinistryInfo.this) && getIntent() != null) {
				// The id is read on every resume, before the task runs, because setJsonUrl reads
				// it in the background thread.
				ministryId = getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_ministryid));// get intent from previous screen 
				// Same run-once rule as in Ministries: start a pending task, replace a finished
				// one, leave a running one.
				if (call.getStatus() == AsyncTask.Status.PENDING) {
				    call.execute();
				} else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
				    call.execute();
				}
		}else {
			// This method call to display the alert dialog
			util.alertDialogBox(MinistryInfo.this, getResources().getString(R.string.networkerror),R.string.Alert_string);
		}

	}
	// Onclick Back button
	public void onClickBack(View v) {			
		finish();
	}
	
	//
	// Ministry info Call AsyncTask 
	// Requests the information of one ministry from the web service
	private class CallWS extends AsyncTask<Void, Void, Void> 					//CallWS class it contain doInBackground, onPreExecute, onpostExecute
	{
		/**
		 * Kept per task and empty unless a response was parsed.
		 */
		ArrayList<MinistiresListModel> ministry;
		public CallWS()
		{
			 ministry = new ArrayList<MinistiresListModel>(); 
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();							
			try {
				progressDialog =ProgressDialog.show(MinistryInfo.this, "", getApplicationContext().getResources().getString(R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(MinistryInfo.this);	// WebserviceUtil it  an Common class in Common folder.
			WsMinistriesList wsMinistry = new WsMinistriesList();		//WsMinistryList common class in Common folder.it get data's from Json file
			String response = null;
			try {
				response = ws.doNetworkConnection(setJsonUrl(),			//setJsonURL builds the request in JSON format
						"GET");
				if (response != null) {
					ministry  = wsMinistry.getMinistryInfo(response);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only the first record's text is shown.
			if(ministry.size() >0){  // if there is a record then show its info text
				
				txtMinistryInfo.setText(ministry.get(0).getInfo_text().trim());
			
			}else{
				// Dismissed before the alert so the two dialogs do not overlap.
				progressDialog.dismiss();
				util.alertDialogBox(MinistryInfo.this, getResources().getString(R.string.data_error),R.string.Alert_string);
				
			}
			// Covers the success branch, which does not dismiss above.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	}

	//set up the web service request using JSONObject format            
	private String setJsonUrl() {
		// Builds
		// {"method":"GetMinistryInfo","data":{"ClientCode":…,"DeviceId":"3","MinistryID":…}}.
		JSONObject jsData = new JSONObject();						// jsData holds the parameters, jsMain the request
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsData.put("MinistryID", ministryId);				// put ministryid to get a particular ministryinfo
			jsMain.put("method", "GetMinistryInfo");			//the web service get the details while it get GetMinistryInfo type
			jsMain.put("data", jsData);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();									// return the jsonmain
	}

	 
}
