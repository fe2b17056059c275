/*
 * Shows one fellowship wall entry with its author, text, date, like count and comments, and lets a
 * logged-in user comment on it or like it. The entry is picked by refid and typeid, which are read
 * from the intent extras on each resume, and CallWS then fetches and shows it. Comments go through
 * Customdialog, which reports back through onClick(String, int, String). On success a share dialog
 * is offered and a fresh CallWS reloads the entry. Likes go through util.postLike, whose result
 * decides whether the count label is raised by one.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.TELDAREL.Adapters.FellowshipDetailAdapter;
import com.TELDAREL.common.Customdialog;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsFellowship;
import com.TELDAREL.model.FellowshipModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class FellowshipDetails extends Activity implements View.OnClickListener,
		Customdialog.OnClickDialogListener {
	private ListView fellowshipuserCommentList;
	private TextView txtUserName, txtDate, txtComment, txtNoofLike;
	private Button btnBack, btnAddComment, btnLike;
	/**
	 * call is the load from onResume and callAgain the reload after a comment. A finished
	 * AsyncTask cannot run again, so each is replaced by a new instance.
	 */
	private CallWS call, callAgain;
	/**
	 * refid and typeid identify the entry and are sent with each load and to the comment dialog.
	 * like keeps the count string from the last load and is null before one.
	 */
	private String refid, typeid, username, tokenId,like;
	private Customdialog comentDialog;
	private Util util;
	private WsFellowship wsFellowship;
	private WebServiceUtil ws;
	private SharedPreferences app_pref;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TabView tab = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tab.setCurrentView(R.layout.fellowshipdetail);
		setContentView(tab.render(Home_WSCall.chekRenderPosition(this, "Fellowship")));
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);

		fellowshipuserCommentList = (ListView) findViewById(R.id.fellowshipdetails_list);
		btnAddComment = (Button) findViewById(R.id.fellowshipdetails_btn_addcomment);
		btnBack = (Button) findViewById(R.id.fellowshipdetails_Btn_Back);
		btnLike = (Button) findViewById(R.id.fellowshipdetail_btn_like);
		txtNoofLike = (TextView) findViewById(R.id.fellowship_detail_tv_like);
		txtUserName = (TextView) findViewById(R.id.fellowship_detail_txt_username);
		txtComment = (TextView) findViewById(R.id.fellowship_detail_txt_comment);
		txtDate = (TextView) findViewById(R.id.fellowship_detail_txt_date);

		ws = new WebServiceUtil(this);
		wsFellowship = new WsFellowship();
		btnBack.setOnClickListener(this);
		btnAddComment.setOnClickListener(this);
		btnLike.setOnClickListener(this);
		// The header texts use the first colour of Util.colorList and the comment body uses the
		// fifth.
		txtNoofLike.setTextColor(Util.colorList.get(0));
		txtUserName.setTextColor(Util.colorList.get(0));
		txtDate.setTextColor(Util.colorList.get(0));
		txtComment.setTextColor(Util.colorList.get(4));		
		util = new Util();
		call = new CallWS();
	}

	protected void onResume() {
		super.onResume();
		username = app_pref.getString("username", "");
		tokenId = app_pref.getString("tokenid", "");
		// The extras are read again on each resume, using keys stored as string resources. A
		// missing intent shows the same network alert as a missing connection.
		if (Util.checkConnection(this) && getIntent() != null) {
			refid = getIntent().getExtras().getString(
					Util.getStringFromKey(this,
							R.string.intent_key_fellowshipdetail_refid));
			typeid = getIntent().getExtras().getString(
					Util.getStringFromKey(this,
							R.string.intent_key_fellowshipdetail_typeid));

			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// A load that is still RUNNING matches neither branch, so no second load starts.
				if (call.getStatus() == AsyncTask.Status.PENDING)
					call.execute();
				else if (call.getStatus() == AsyncTask.Status.FINISHED) {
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

	public void onClick(View v) {
		if (v == btnBack) {
			FellowshipDetails.this.finish();
		} else if (v == btnAddComment) {
			if (util.checkLogin(this)) {
				// This activity is passed as the listener, so the dialog's result arrives in
				// onClick(String, int, String).
				comentDialog = new Customdialog(this, this, typeid, refid);
				comentDialog.show();
			} else {
				Util.alertDialogBoxForRegister(this,
						R.string.add_comment_error_msg, R.string.Alert_string);
			}
		} else if (v == btnLike) {
			if (util.checkLogin(this)) {
				// On result 1 the count is shown as like+1 without reloading, for example "4"
				// becomes 5. like itself is not updated, so a second like still shows 5 until the
				// next load. Before a load has set like, the label is left as it is.
				int result = util.postLike(
						FellowshipDetails.this,
						typeid,
						refid,
						Util.getStringFromKey(FellowshipDetails.this,
								R.string.string_like) + " Fellowship comment "+Util.getStringFromKey(FellowshipDetails.this,
								R.string.string_fb_using));

				if (result == 1 && like != null) {
					txtNoofLike.setText(getResources().getString(
							R.string.track_detail_like_String,
							String.valueOf(Integer.parseInt(like)+1)));
				}
			} else {
				Util.alertDialogBoxForRegister(FellowshipDetails.this,
						R.string.add_like_error, R.string.Alert_string);
			}
		}
	}

	/**
	 * Callback from Customdialog. Any message other than exactly "success" is shown as an alert
	 * under the given title. On success the share text is built from the comment, and the entry is
	 * reloaded unless a reload from an earlier comment is still running.
	 */
	public void onClick(String responseMsg, int responseTitle, String comment) {
		if (!responseMsg.equals("success")) {
			util.alertDialogBox(this, responseMsg, responseTitle);
		} else {
			util.shareDialog(FellowshipDetails.this, null, null, null, null, 1,
					Util.getStringFromKey(FellowshipDetails.this, R.string.commented)
							+ " '" + comment + "' "
							+ Util.getStringFromKey(FellowshipDetails.this,
									R.string.string_fb_using), "");
			if (callAgain == null
					|| callAgain.getStatus() == AsyncTask.Status.FINISHED) {
				callAgain = new CallWS();
				callAgain.execute();
			}
		}
	}

	/**
	 * Request body for GetFellowshipDetail with the client code, refid and typeid. A failing put
	 * prints its trace and returns what was built so far.
	 */
	private String setFellowshipDetaiJson() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {

			jsData.put("ClientCode", Util.clientCode);
			jsData.put("RefID", refid);
			jsData.put("TypeID", typeid);
			jsMain.put("method", "GetFellowshipDetail");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;
		/**
		 * A fresh empty list for each task, so a null response or an IOException leaves size 0 and
		 * onPostExecute shows the data error alert instead of the previous entry.
		 */
		ArrayList<FellowshipModel> fellowship = new ArrayList<FellowshipModel>();

		protected void onPreExecute() {
			super.onPreExecute();

			try {
				progressDialog = ProgressDialog.show(FellowshipDetails.this,
						"", getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected Void doInBackground(Void... params) {

			try {
				String response = ws.doNetworkConnection(
						setFellowshipDetaiJson(), "GET");
				if (response != null) {
					fellowship = wsFellowship.fellowshipDetailParse(response);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			// Only the first parsed entry is shown.
			if (fellowship.size() > 0)							
			{
				// Name and comment are set only when present; otherwise the text from an earlier
				// load stays.
				if (fellowship.get(0).getDetailUserName() != null)
					txtUserName.setText(fellowship.get(0)
							.getDetailUserName().toString().trim());
				if (fellowship.get(0).getDetailUserComment() != null)
					txtComment.setText(fellowship.get(0)
							.getDetailUserComment().toString().trim());
				txtDate.setText(fellowship.get(0).getDetailDate());
				txtNoofLike.setText(getResources().getString(
						R.string.track_detail_like_String,
						String.valueOf(fellowship.get(0)
								.getDetailNoofLike())));
				// Kept as the raw string so the like handler can parse it and show it plus one.
				like = fellowship.get(0)
						.getDetailNoofLike();

				// With no comments the earlier adapter, if any, stays in place and only the toast
				// appears.
				if (fellowship.get(0).getDetailCommentList().length > 0) {
					fellowshipuserCommentList
							.setAdapter(new FellowshipDetailAdapter(
									FellowshipDetails.this, fellowship.get(0)
											.getDetailUserNameList(),
									fellowship.get(0).getDetailCommentList(),
									fellowship.get(0).getDetailDateList(),
									Home_WSCall.chekRenderPosition(FellowshipDetails.this,
											"Fellowship")));
				}
				else 
				{
					Toast.makeText(FellowshipDetails.this, Util.getStringFromKey(FellowshipDetails.this,R.string.no_comment_error) , Toast.LENGTH_SHORT).show();
				}
			} else {
				util.alertDialogBox(FellowshipDetails.this, getResources()
						.getString(R.string.data_error), R.string.Alert_string);
			}
		}
	}

}
