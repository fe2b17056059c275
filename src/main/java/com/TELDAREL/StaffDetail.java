/*
 * Shows one staff member's detail screen (name, like and comment counts, thumbnail, comment list),
 * loaded by a background task that sends a "GetStaffDetail" request for the staff id taken from
 * the launching intent. onResume starts that load when the connection check passes and the
 * "data_status" preference is not "Inactive". onPostExecute fills the views and caches the name,
 * like count and info text in fields that the button handlers read later. The info, like and
 * add-comment buttons each repeat the inactive check, and like and comment also require login. A
 * comment that posts successfully triggers a second task that reloads the screen.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.TELDAREL.Adapters.UserCommentListAdapter;
import com.TELDAREL.common.Customdialog;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.ImageLoader;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsStaffList;
import com.TELDAREL.model.StaffDetailModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class StaffDetail extends Activity implements View.OnClickListener,
		Customdialog.OnClickDialogListener {

	private TextView txtName, txtNoofComments, txtNoofLike;
	private Button btnBack, btnInfo, btnLike, btnAddComment;
	private ImageView staffDetial_img;
	/**
	 * info, like and staffName stay null until a load returns at least one record; like holds the
	 * count as text, not as a number.
	 */
	private String info, staffId, like, staffName;
	private ProgressDialog progressDialog;
	/**
	 * call serves the loads from onResume and callAgain serves only the reload after a comment, so
	 * neither blocks the other's status checks.
	 */
	private CallWS call, callAgain;
	private WsStaffList wsStaff;
	private Customdialog commentDialog;
	private ListView staffDetialList;
	private Util util;
	private SharedPreferences app_pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The staff layout is wrapped in the shared tab host, which is rendered at the position
		// looked up for "Staff".
		MyTabHostProvider tabProvider = new MyTabHostProvider(this,Util.featureLists);
		TabView tabHost = tabProvider.getTabHost("main");
		tabHost.setCurrentView(R.layout.staffdetail);
		setContentView(tabHost.render(Home_WSCall.chekRenderPosition(this,
				"Staff")));

		staffDetial_img = (ImageView) findViewById(R.id.staffdetail_imgView_thumbnail);
		staffDetialList = (ListView) findViewById(R.id.staffdetail_list);
		txtNoofLike = (TextView) findViewById(R.id.staffdetail_txt_like);
		txtName = (TextView) findViewById(R.id.staffdetail_txt_name);
		txtNoofComments = (TextView) findViewById(R.id.staffdetail_txt_comment);

		btnBack = (Button) findViewById(R.id.staffdetail_Btn_Back);
		btnAddComment = (Button) findViewById(R.id.staffdetail_btn_addcomment);
		btnInfo = (Button) findViewById(R.id.staffDetail_btn_info);
		btnLike = (Button) findViewById(R.id.staffdetail_btn_like);

		btnLike.setOnClickListener(this);
		btnInfo.setOnClickListener(this);
		btnAddComment.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		app_pref  = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Util.colorList must already hold at least one entry, or get(0) throws.
		txtNoofComments
				.setTextColor(Util.colorList.get(0));
		txtNoofLike
				.setTextColor(Util.colorList.get(0));
		txtName.setTextColor(Util.colorList.get(0));

		util = new Util();
		// Created here so that the first onResume finds it PENDING and runs it.
		call = new CallWS();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The staff id is read again on each resume, before any load is started.
		if (Util.checkConnection(this) && getIntent() != null) {
			staffId = getIntent().getExtras().getString(
					Util.getStringFromKey(this,
							R.string.intent_key_staffid));

			// A missing "data_status" falls back to the empty string, so only the exact value
			// "Inactive" blocks the load.
			if (!app_pref.getString("data_status","").equals("Inactive")) 
			{
				// An AsyncTask instance can execute only once. A PENDING task runs as it is, a
				// FINISHED one is replaced with a fresh task, and a RUNNING one is left alone, so
				// resuming during a load starts no second request.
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
		} else {
			util.alertDialogBox(this,
					getResources().getString(R.string.networkerror),
					R.string.Alert_string);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.staffdetail_Btn_Back:
			finish();
			break;

		case R.id.staffDetail_btn_info:

			if (!app_pref.getString("data_status","").equals("Inactive")) 
			{
				// Passes the info text cached by the last load, so it is null if no load has
				// finished yet.
				Intent intent = new Intent(StaffDetail.this, StaffInfo.class);
				intent.putExtra(
						Util.getStringFromKey(this,
								R.string.intent_key_staffinfo), info);
				intent.putExtra(
						Util.getStringFromKey(this,
								R.string.intent_key_stafftitle), "Staff Info");
				startActivity(intent);
			}
			else 
			{
				util.alertDialogBox(this, getResources().getString(
							R.string.inactive_user), R.string.Alert_string);
			}
			break;

		case R.id.staffdetail_btn_like:

			// When the shared type list is empty, checkTypelist runs before the login check.
			if (Util.typeList.size() == 0) {
				util.checkTypelist(this);
			}

			if (util.checkLogin(StaffDetail.this)) {

				if (!app_pref.getString("data_status","").equals("Inactive")) 
				{
					
					// The item code looked up for "Staff", the staff id and a message built from
					// the like string, the cached name and the posted string are handed to
					// postLike.
					String itemCode = Util.getItemCode(this,
							"Staff");
					int valueAdded = util.postLike(StaffDetail.this, itemCode,
							staffId, Util.getStringFromKey(this,
									R.string.string_like)
									+ " "
									+ staffName
									+ " "
									+ Util.getStringFromKey(this,
											R.string.string_posted));
					// Only a return of 1 updates the label. The text shows the loaded count plus
					// one, e.g. a loaded "4" shows 5, while the stored like value keeps the loaded
					// count. Before a load has set like, the label is left as it is.
					if (valueAdded == 1 && like != null) {
						txtNoofLike
								.setText(getResources()
										.getString(
												R.string.track_detail_like_String,
												(String.valueOf(Integer
														.parseInt(like) + 1))));
					}
				}
				else 
				{
					util.alertDialogBox(this, getResources().getString(
								R.string.inactive_user), R.string.Alert_string);
				}
			} else {
				Util.alertDialogBoxForRegister(StaffDetail.this,
						R.string.add_like_error, R.string.Alert_string);
			}

			break;
		case R.id.staffdetail_btn_addcomment:

			if (Util.typeList.size() == 0) {
				util.checkTypelist(this);
			}
			if ((util.checkLogin(this))) {

				if (!app_pref.getString("data_status","").equals("Inactive")) 
				{
					String itemCode = Util.getItemCode(this,
							"Staff");
					// This activity is passed as the dialog's listener, so the outcome of posting
					// a comment arrives in onClick(String, int, String).
					commentDialog = new Customdialog(StaffDetail.this,
							StaffDetail.this, itemCode, staffId);
					commentDialog.show();
				}
				else 
				{
					util.alertDialogBox(this, getResources().getString(
								R.string.inactive_user), R.string.Alert_string);
				}
			} else {
				Util.alertDialogBoxForRegister(StaffDetail.this,
						R.string.add_comment_error_msg, R.string.Alert_string);
			}

			break;
		}

	}

	@Override
	public void onClick(String message, int title, String comment) {
		// Any message other than "success" is treated as error text and shown under the given
		// title.
		if (!message.equals("success")) {
			util.alertDialogBox(this, message, title);
		} else {

			// On success a share dialog offers a message made of the commented string, the quoted
			// comment, the staff name and the posted string.
			util.shareDialog(
					this,
					null,
					null,
					null,
					null,
					1,
					Util.getStringFromKey(this, R.string.commented) + " '"
							+ comment + "' " + staffName + " "
							+ Util.getStringFromKey(this, R.string.string_posted),
					null);

			// A reload starts only if no earlier reload is still pending or running, which keeps
			// one instance from being executed twice.
			if (callAgain == null
					|| callAgain.getStatus() == AsyncTask.Status.FINISHED) {
				callAgain = new CallWS();
				callAgain.execute();
			}

		}
	}

	/* method to get json Data */
	private String setJsonUrl() {
		// Builds {"method":"GetStaffDetail","data":{"ClientCode":…,"StaffID":…,"DeviceId":"3"}}.
		// If put throws, the trace is printed and whatever was already added is returned.
		JSONObject jsMain = null, jsData;
		jsData = new JSONObject();
		jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("StaffID", staffId);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetStaffDetail");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsMain.toString();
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

		/**
		 * Starts empty, so a failed request or a null response reaches onPostExecute with size 0.
		 */
		ArrayList<StaffDetailModel> staffDetail;

		public CallWS() {
			staffDetail = new ArrayList<StaffDetailModel>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Shows an indeterminate dialog that cannot be cancelled. It is kept in the
				// activity field so onPostExecute and onDestroy can close it.
				progressDialog = ProgressDialog.show(StaffDetail.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil wsObj = new WebServiceUtil(StaffDetail.this);
			wsStaff = new WsStaffList();
			try {

				// An IOException is only printed, which leaves the list empty.
				String staffdetailJson = wsObj.doNetworkConnection(
						setJsonUrl(), "GET");

				if (staffdetailJson != null) {
					staffDetail = wsStaff.staffDetailParseJson(staffdetailJson);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Only the first parsed record is used, even if the parser returns more than one.
			if (staffDetail.size() > 0) 
			{

				txtName.setText(staffDetail.get(0).getPersonName().toString()
						.trim());
				txtNoofLike.setText(getResources()
						.getString(
								R.string.track_detail_like_String,
								staffDetail.get(0).getNoOfLikes().toString()
										.trim()));
				txtNoofComments.setText(getResources().getString(
						R.string.Comment_String, staffDetail.get(0)
								.getNoOfCommnt().toString().trim()));

				staffDetial_img.setImageBitmap(ImageLoader.loadBitmap(StaffDetail.this,staffDetail.get(0).getThumbUrl().toString().trim()));
				// The like count is cached as text for the like button, e.g. "4", which that
				// handler shows as 5 after a like.
				like = staffDetail.get(0).getNoOfLikes().toString().trim();
				staffName = staffDetail.get(0).getPersonName().toString()
						.trim();

				// The comment list is set only when there are usernames. Otherwise any adapter set
				// by an earlier load stays in place.
				if (staffDetail.get(0).getUsername() != null
						&& staffDetail.get(0).getUsername().length > 0) {

					staffDetialList.setAdapter(new UserCommentListAdapter(
							StaffDetail.this, staffDetail.get(0).getUsername(),
							staffDetail.get(0).getComment(), staffDetail.get(0)
									.getDate(), Home_WSCall.chekRenderPosition(
									StaffDetail.this,
									"Staff")));

				}
				info = staffDetail.get(0).getInfoText().toString().trim();
			} 
			else 
			{
				// With no record, the dialog is closed before the network error alert appears.
				progressDialog.dismiss();
				util.alertDialogBox(StaffDetail.this, getResources()
						.getString(R.string.networkerror), R.string.Alert_string);
			}
			// On success the dialog is still open, and it is closed here.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}
	}
}
