/*
 * Shows the fellowship wall and lets a logged-in user post to it. Each resume reads the stored
 * username and token, checks the network and data_status, and runs CallWS, which fetches the wall,
 * parses it into the shared fellowship list and shows it with FellowshipListAdapter. Posting goes
 * through showCommentdialog: the text is sent in the background and the parsed reply replaces the
 * fellowship list. A share dialog is offered on success, then a play count is posted and a fresh
 * CallWS reloads the wall. The back and news buttons close the screen or open NewsList.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.TELDAREL.Adapters.FellowshipListAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsFellowship;
import com.TELDAREL.model.FellowshipModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class Fellowship extends Activity implements View.OnClickListener {

	private ImageButton btnPostOnWall, fellowship_back_btn, btn_ReadNews;
	private WebServiceUtil ws;
	private WsFellowship wsFellowship;
	/**
	 * call is the load started from onResume, and callAgain is the reload after a post. Each is
	 * replaced by a new instance once finished, since an AsyncTask runs only once.
	 */
	private CallWS call, callAgain;
	/**
	 * Shared by the load task and the post handler, which both assign it. CallWS.onPostExecute
	 * shows whatever it holds at that moment.
	 */
	private ArrayList<FellowshipModel> fellowship = new ArrayList<FellowshipModel>();
	private ListView fellowshipList;
	/**
	 * Read from preferences on each resume. setPostOnWallJsonUrl sends them, and an empty username
	 * blocks posting.
	 */
	private String username, tokenId;
	private Util util;
	private TextView txtTitle;
	private SharedPreferences app_pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TabView tab = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tab.setCurrentView(R.layout.fellowship);
		setContentView(tab.render(Home_WSCall.chekRenderPosition(this, "Fellowship")));

		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		txtTitle = (TextView) findViewById(R.id.fellowship_txt_header);
		btnPostOnWall = (ImageButton) findViewById(R.id.fellowship_btnPostOnWall);
		fellowship_back_btn = (ImageButton) findViewById(R.id.fellowship_back_btn);
		btn_ReadNews = (ImageButton) findViewById(R.id.fellowship_Read_News);
		fellowshipList = (ListView) findViewById(R.id.fellowship_list);
		ws = new WebServiceUtil(this);
		wsFellowship = new WsFellowship();
		btn_ReadNews.setOnClickListener(this);
		fellowship_back_btn.setOnClickListener(this);
		btnPostOnWall.setOnClickListener(this);
		txtTitle.setText(Util.hashTitle.get("Fellowship"));

		util = new Util();
		call = new CallWS();

	}

	protected void onResume() {
		super.onResume();
		username = app_pref.getString("username", "");
		tokenId = app_pref.getString("tokenid", "");
		if (Util.checkConnection(this)) {

			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// PENDING means never run and FINISHED means spent. While a load is RUNNING,
				// another resume starts nothing.
				if (call.getStatus() == AsyncTask.Status.PENDING) {
					call.execute();
				} else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
			} else {
				util.alertDialogBox(this, this.getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(this, this.getResources().getString(
					R.string.networkerror), R.string.Alert_string);
		}
	}

	@Override
	public void onClick(View v) {

		// Buttons are told apart by identity with the fields set in onCreate.
		if (v == fellowship_back_btn) {
			finish();
		} else if (v == btn_ReadNews) {
			// Opening the news list checks only data_status, not the network.
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				Intent newsList = new Intent(this, NewsList.class);
				startActivity(newsList);
			} else {
				util.alertDialogBox(this, this.getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		} else if (v == btnPostOnWall) {
			// An empty username or no connection both lead to the login prompt, not to the network
			// alert.
			if (!"".equals(username) && Util.checkConnection(this)) {
				if (!app_pref.getString("data_status", "").equals("Inactive"))
					showCommentdialog();
				else {
					util.alertDialogBox(this, this.getResources().getString(

					R.string.inactive_user), R.string.Alert_string);
				}
			} else {
				Util.alertDialogBoxForRegister(this, R.string.pls_login_string,
						R.string.Alert_string);
			}
		}
	}

	private void showCommentdialog() {

		final Dialog dialog = new Dialog(this, android.R.style.Theme_Panel);
		// requestFeature has to come before setContentView, because Android rejects window
		// features once content is set.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.addcomments);
		dialog.setTitle(null);

		final EditText etComment = (EditText) dialog
				.findViewById(R.id.addcommentsEdtComment);
		Button btn_submit = (Button) dialog
				.findViewById(R.id.addcommentsBtnSubmit);

		Button btn_cancel = (Button) dialog
				.findViewById(R.id.addcommentsBtnCancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The post runs in the background; the rest follows in onPostExecute. A failed post
				// leaves the dialog open with the text kept.
				new AsyncTask<String, Void, String>() {
					@Override
					protected String doInBackground(String... comment) {
						try {
							// comment[0] is the trimmed text passed to execute below.
							return ws.doNetworkConnection(
									setPostOnWallJsonUrl(comment[0]), "GET");
						} catch (IOException e) {
							e.printStackTrace();
							return null;
						}
					}

					@Override
					protected void onPostExecute(String response) {
						if (response != null) {
							// The parsed post reply replaces the wall list until the reload
							// finishes. The dialog closes only here, after a non-null reply.
							fellowship = wsFellowship.postComment(response);
							dialog.dismiss();

							// Only the first parsed entry's status is checked. After trimming it
							// must be exactly "success" for the share dialog to be offered, with
							// text made of the commented string, the posted text in single quotes,
							// then the using string.
							if (fellowship.get(0).getSystem_status().trim()
									.equals("success")) {
								util.shareDialog(
										Fellowship.this,
										null,
										null,
										null,
										null,
										1,
										Util.getStringFromKey(Fellowship.this,
												R.string.commented)
												+ " '"
												+ etComment.getText().toString()
														.trim()
												+ "' "
												+ Util.getStringFromKey(Fellowship.this,
														R.string.string_fb_using),
										"");
							}

							// The play count and the reload follow any non-null reply, successful
							// or not. They start only when no reload from an earlier post is still
							// running.
							if (callAgain == null
									|| callAgain.getStatus() == AsyncTask.Status.FINISHED) {

								// The play count is posted in the background too; its response is
								// ignored. A failure there is printed and the wall still reloads.
								new AsyncTask<Void, Void, Void>() {
									@Override
									protected Void doInBackground(Void... params) {
										try {
											ws.doNetworkConnection(setFanJsonUrl(), "GET");
										} catch (IOException e) {
											e.printStackTrace();
										}
										return null;
									}
								}.execute();

								callAgain = new CallWS();

								callAgain.execute();

							}
						}
					}
				}.execute(etComment.getText().toString().trim());
			}
		});
		dialog.show();
	}

	/**
	 * Request body for the wall: method GetFellowshipWall with only the client code as data. A
	 * failing put prints its trace and the partial object is returned.
	 */
	private String setFellowshipJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsMain.put("method", "GetFellowshipWall");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	/**
	 * Uses the username and token read at the last resume, and the title is always the fixed
	 * literal shown.
	 */
	private String setPostOnWallJsonUrl(String comment) {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("UserName", username);
			jsData.put("Title", "Initial setup");
			jsData.put("Message", comment);
			jsData.put("TokenId", tokenId);

			jsMain.put("method", "PostActivity");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	/**
	 * Request body for AddPlaycount, tagged with the item code that Util.getItemCode gives for
	 * "Fellowship".
	 */
	private String setFanJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {

			jsData.put("ClientCode", Util.clientCode);
			jsData.put("TypeID", Util.getItemCode(this, "Fellowship"));
			jsMain.put("method", "AddPlaycount");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {

		/**
		 * Each task owns its dialog, so the resume load and a post reload never dismiss each
		 * other's.
		 */
		ProgressDialog progressDialog;

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(Fellowship.this, "",
					getApplicationContext().getResources().getString(
							R.string.wait), true, false);

		}

		protected Void doInBackground(Void... params) {

			try {

				String response = ws.doNetworkConnection(
						setFellowshipJsonUrl(), "GET");

				if (response != null) {
					// A null response or an IOException leaves the list as it was. After a failed
					// reload the earlier wall is therefore shown again instead of the data error
					// alert.
					fellowship = wsFellowship.fellowshipParse(response);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// An empty list, as after a first load that failed, shows the data error alert.
			if (fellowship.size() > 0) {
				fellowshipList.setAdapter(new FellowshipListAdapter(
						Fellowship.this, fellowship, FellowshipDetails.class));
			} else {
				util.alertDialogBox(Fellowship.this, getResources().getString(
						R.string.data_error), R.string.Alert_string);
			}
		}

	}

}
