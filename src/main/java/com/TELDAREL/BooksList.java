/*
 * Shows the books list inside the shared "main" tab layout. onCreate builds the screen and a first
 * CallWS task. Each onResume checks connectivity and the "data_status" preference, then runs the
 * task. The task sends a GetBooksList request off the main thread and hands the parsed list to a
 * BookListAdapter. The progress dialog field is shared by the task's pre and post steps, and any
 * failure ends in an alert instead of a list.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.TELDAREL.Adapters.BookListAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsBookList;
import com.TELDAREL.model.BookListModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class BooksList extends Activity implements View.OnClickListener {
	private ListView listView;
	private ImageButton book_back_btn;
	private ProgressDialog progressDialog;
	private TextView txtHeader;
	private Util util;
	private SharedPreferences app_pref;
	private CallWS call;
	/**
	 * Replaced by a new parser at the start of each background run.
	 */
	private WsBookList wsBook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHostProvider tabProvider = new MyTabHostProvider(BooksList.this,
				Util.featureLists);
		TabView tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.book);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,
				"Books")));
		listView = (ListView) findViewById(R.id.booklist);
		book_back_btn = (ImageButton) findViewById(R.id.book_back_btn);
		txtHeader = (TextView) findViewById(R.id.book_txt_header);
		book_back_btn.setOnClickListener(this);
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		txtHeader.setText(Util.hashTitle.get("Books"));
		util = new Util();
		// Created here so that onResume always has a task whose status it can check.
		call = new CallWS();
	}

	@Override
	public void onClick(View v) {
		if (v == book_back_btn) {
			finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Util.checkConnection(this)) {
			if (!(app_pref.getString("data_status","").equals("Inactive"))) {
				// An AsyncTask can execute only once. So a pending task is run, a finished one is
				// replaced by a new one, and a running one is left alone, which keeps a quick
				// resume from starting a second load.
				if (call.getStatus() == AsyncTask.Status.PENDING)
					call.execute();
				else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
			} else {
				util.alertDialogBox(BooksList.this, getResources().getString(R.string.inactive_user),R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(this, getResources().getString(
					R.string.networkerror),R.string.Alert_string);
		}

	}

	private class CallWS extends AsyncTask<Void, Void, Void> {
		/**
		 * Starts empty, so a failed request or a null response reaches onPostExecute as size 0 and
		 * shows the data error alert.
		 */
		ArrayList<BookListModel> bookList = new ArrayList<BookListModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(BooksList.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			wsBook = new WsBookList();
			WebServiceUtil ws = new WebServiceUtil(BooksList.this);
			String result = null;
			try {
				result = ws.doNetworkConnection(convertToJsonObject(), "GET");
				if (result != null)
					bookList = wsBook.WsBookListParseJson(result);

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// On success the adapter gets the list and BookDetail.class. On an empty list the
			// dialog is closed before the alert is shown.
			if (bookList.size() > 0)
				listView.setAdapter(new BookListAdapter(BooksList.this,
						bookList, BookDetail.class));
			else {

				progressDialog.dismiss();
				util.alertDialogBox(
						BooksList.this,
						BooksList.this.getResources().getString(
								R.string.data_error),R.string.Alert_string);
			}
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}

	/**
	 * Builds the request body, e.g. {"method":"GetBooksList","data":{"ClientCode":<client
	 * code>,"DeviceId":"3"}}. A JSON error is ignored and whatever was put so far is returned.
	 */
	private String convertToJsonObject() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetBooksList");
			jsMain.put("data", jsData);
		} catch (Exception e) {
		}
		return jsMain.toString();
	}
}
