/*
 * Fetches the news links from the web service on each resume while the network is up, and lists
 * them below the tab bar. setJsonUrl builds the JSON request body. CallWS shows a blocking
 * progress dialog, sends the request and parses it off the UI thread, then on the UI thread either
 * sets the list adapter or shows a data-error alert.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.TELDAREL.Adapters.NewsListAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsFellowship;
import com.TELDAREL.model.NewsListModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class NewsList extends Activity {
	private CallWS call;
	private ListView listnews;
	private ProgressDialog progressDialog;

	private Util util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TabView tabView = new MyTabHostProvider(this, Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.news);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this, "Fellowship")));
		
		listnews=(ListView)findViewById(R.id.newsList);
		util = new Util();
		call = new CallWS();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (Util.checkConnection(this)) {
			// An AsyncTask runs only once, so a pending task is started and a finished one is
			// replaced. A running task is left alone, so resuming during a fetch starts no second
			// request.
			if (call.getStatus() == AsyncTask.Status.PENDING) {
				call.execute();
			} else if (call.getStatus() == AsyncTask.Status.FINISHED) {
				call = new CallWS();
				call.execute();
			}
		} else {
			util.alertDialogBox(this, getResources()
					.getString(R.string.networkerror), R.string.Alert_string);
		}

	}
	public void onClickBack(View v){
		this.finish();
	}
	
	/**
	 * Builds an envelope such as {"method":"GetNewsLinks","data":{"ClientCode":…,"DeviceId":"3"}}.
	 * On a JSON error it prints the trace and returns whatever was put before the failure.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode",Util.clientCode);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetNewsLinks");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {
		/**
		 * Starts empty, so a null response or an IOException leaves size 0 and onPostExecute takes
		 * the error branch.
		 */
		ArrayList<NewsListModel> newsList = new ArrayList<NewsListModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The dialog is stored in the activity field so onPostExecute can dismiss it. The
				// last argument, false, makes it non-cancelable, so it stays up until the task
				// ends.
				progressDialog = ProgressDialog.show(NewsList.this, "",
						(getApplicationContext().getResources().getString(R.string.wait)), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(NewsList.this);
			WsFellowship wsNews=new WsFellowship();
			String response;
			try {
				response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					newsList=wsNews.newsListParse(response);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (newsList.size() > 0) {
				listnews.setAdapter(new NewsListAdapter(NewsList.this, newsList));
			}
			else{
				// The error path dismisses the dialog before the alert appears, and the isShowing
				// check below then skips it. On the success path that check is what closes it.
				progressDialog.dismiss();
				util.alertDialogBox(NewsList.this, getResources()
						.getString(R.string.data_error), R.string.Alert_string);
			}
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
}
