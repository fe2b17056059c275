/*
 * Shows one photo picked by an id passed in the launching intent: a background task asks the web
 * service for its details, downloads the large image, then fills the thumbnail, like and comment
 * counts and the comment list. onResume starts that load whenever the device is online and the
 * stored data_status is not "Inactive", and a successful comment from the dialog starts another.
 * Fields set by the load (photoUrl, fullScreenImg, caption, like, bitmapImg) feed the Save, Share,
 * Like and full-screen buttons, and stay null until a load succeeds. Like, comment and share need
 * a login and an active status; full screen needs only the active status.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.TELDAREL.Adapters.UserCommentListAdapter;
import com.TELDAREL.common.Customdialog;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.ImageLoader;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsMediaDetails;
import com.TELDAREL.model.PhotoDetailModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Listens both to its own buttons and to the comment dialog's result, through the two onClick
 * overloads.
 */
public class PhotoDetail extends Activity implements View.OnClickListener,
		Customdialog.OnClickDialogListener {

	private ImageButton photoDetail_btn_back;
	private ImageView imgThumb;
	private ListView userComments;
	private Button btnSave, btnShare, btnAddcomment, btnLike, btnFullScreen;
	private TextView txtNoofComments, txtNoofLikes;
	private SharedPreferences app_pref;
	private ProgressDialog progressDialog;
	private Customdialog commentDialog;
	private Util util;
	/**
	 * call serves onResume loads and callAgain the reloads after a comment, so a reload can start
	 * while the other task still runs; an AsyncTask executes only once, so each is replaced by a
	 * new instance once finished.
	 */
	private CallWS call, callAgain;
	/**
	 * photoid comes from the launching intent; fullScreenImg, like, photoUrl and caption are
	 * copied from the first detail record in onPostExecute and stay null until then.
	 */
	private String photoid, fullScreenImg, like, photoUrl, caption, username;
	/**
	 * Written by doInBackground and read on the UI thread in onPostExecute and by the Save button;
	 * it stays null if no image was loaded.
	 */
	private Bitmap bitmapImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider tabhost = new MyTabHostProvider(PhotoDetail.this,
				Util.featureLists);
		TabView tabView = tabhost.getTabHost("main");
		// The layout is wrapped in the shared tab view and rendered at the position returned for
		// "Media", so the findViewById calls below work only after setContentView.
		tabView.setCurrentView(R.layout.photo_detail);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,
				"Media")));

		btnSave = (Button) findViewById(R.id.photo_detail_Btn_Save);
		userComments = (ListView) findViewById(R.id.photo_detail_list_userComments);
		txtNoofComments = (TextView) findViewById(R.id.photo_detail_txt_no_of_comments);
		txtNoofLikes = (TextView) findViewById(R.id.photo_detail_txt_no_of_likes);
		imgThumb = (ImageView) findViewById(R.id.photo_detail_imgView_thumbnail);
		photoDetail_btn_back = (ImageButton) findViewById(R.id.photo_detail_btn_back);
		btnShare = (Button) findViewById(R.id.photo_detail_Btn_Share);
		btnAddcomment = (Button) findViewById(R.id.photo_detail_btn_AddComment);
		btnLike = (Button) findViewById(R.id.photo_detail_btn_Like);
		btnFullScreen = (Button) findViewById(R.id.photo_detail_btn_play_thumbnail);

		btnLike.setOnClickListener(this);
		btnAddcomment.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		photoDetail_btn_back.setOnClickListener(this);
		btnFullScreen.setOnClickListener(this);

		// getExtras() must be non-null here, so the activity has to be started with the photo id
		// extra.
		photoid = getIntent().getExtras().getString(
				Util.getStringFromKey(this, R.string.intent_key_photoid));

		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		username = app_pref.getString("username", "");

		txtNoofComments
				.setTextColor(Util.colorList.get(2));
		txtNoofLikes
				.setTextColor(Util.colorList.get(3));

		util = new Util();
		// Created here but executed only in onResume, which also runs on the first start.
		call = new CallWS();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Util.checkConnection(this)) {
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// A PENDING task runs as is and a FINISHED one is replaced because it cannot run
				// again; a RUNNING one is left alone, so resuming during a load starts no second
				// fetch.
				if (call.getStatus() == AsyncTask.Status.PENDING) {
					call.execute();
				} else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
			} else {
				util.alertDialogBox(this,
						getResources().getString(R.string.inactive_user),
						R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(this,
					getResources().getString(R.string.networkerror),
					R.string.Alert_string);
		}

	}

	// Click Listener
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_detail_btn_back:
			finish();
			break;
		case R.id.photo_detail_Btn_Save:
			if (Environment.getExternalStorageDirectory().exists()) {
				if (bitmapImg != null) {
					// The name carries the current time in milliseconds, so each save writes a new
					// file rather than replacing the last one.
					String response = Util.Save_to_SD(this, bitmapImg,
							"image" + System.currentTimeMillis() + ".png",
							"PhotoGallery");
					// An empty string from Save_to_SD is taken as failure; any other text is shown
					// to the user as the result message.
					if (!response.equals("")) {
						util.alertDialogBox(this, response, R.string.Message_string);
					} else {
						util.alertDialogBox(
								this,
								getResources().getString(R.string.fail_to_save),
								R.string.Alert_string);
					}
				} else {
					util.alertDialogBox(
							this,
							Util.getStringFromKey(this,
									R.string.noimageavailable),
							R.string.Alert_string);
				}
			} else {
				util.alertDialogBox(this,
						Util.getStringFromKey(this, R.string.noexternalstorage),
						R.string.Alert_string);
			}
			break;
		case R.id.photo_detail_Btn_Share:

			if (util.checkLogin(this)) {
				if (!app_pref.getString("data_status", "").equals(
						"Inactive")) {
					// Shares the trimmed large image URL from the last load, not a saved file.
					util.sharePhotoDialog(this, photoUrl, 2, "PhotoGallery");

				} else {
					util.alertDialogBox(this,
							getResources().getString(R.string.inactive_user),
							R.string.Alert_string);
				}
			} else {
				Util.alertDialogBoxForRegister(
						PhotoDetail.this,
						R.string.pls_login_string,
						R.string.Alert_string);
			}
			break;
		case R.id.photo_detail_btn_play_thumbnail:
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// Passes the full-size image address and caption from the last load; the full
				// image itself is not fetched here.
				Intent i = new Intent(PhotoDetail.this, FullImage.class);
				i.putExtra(Util.getStringFromKey(PhotoDetail.this,
						R.string.intent_key_photofullscreen), fullScreenImg);
				i.putExtra(Util.getStringFromKey(PhotoDetail.this,
						R.string.intent_key_photo_caption), caption);
				startActivity(i);
			} else {
				util.alertDialogBox(this,
						getResources().getString(R.string.inactive_user),
						R.string.Alert_string);
			}
			break;
		case R.id.photo_detail_btn_Like:
			// Fills Util.typeList first when it is empty, ahead of the item code lookup below.
			if (Util.typeList.size() == 0) {
				util.checkTypelist(this);
			}
			if (util.checkLogin(this)) {
				if (!app_pref.getString("data_status", "").equals(
						"Inactive")) {
					String itemCode = Util.getItemCode(this, "Media");
					// The posted message is the like_photo text, the caption and the
					// string_fb_using text joined by single spaces; the int result is checked
					// below.
					int result = util.postLike(
							this,
							itemCode,
							photoid,
							Util.getStringFromKey(PhotoDetail.this,
									R.string.like_photo)
									+ " "
									+ caption
									+ " "
									+ Util.getStringFromKey(
											PhotoDetail.this,
											R.string.string_fb_using));
					// A result of 1 means the like was accepted. The count is rebuilt from the
					// fetched string plus one, e.g. "12" becomes "13". like itself is not
					// incremented, so the shown value stays fetched + 1 until the next fetch. Until a
					// fetch succeeds like is null, and the count is left as it is.
					if (result == 1 && like != null) {
						txtNoofLikes
								.setText(getResources().getString(
										R.string.track_detail_like_String,
										String.valueOf(Integer.parseInt(like) + 1)));
					}
				} else {
					util.alertDialogBox(this,
							getResources().getString(R.string.inactive_user),
							R.string.Alert_string);
				}
			} else {
				Util.alertDialogBoxForRegister(
						PhotoDetail.this,
						R.string.add_like_error,
						R.string.Alert_string);
			}
			break;
		case R.id.photo_detail_btn_AddComment:

			if (Util.typeList.size() == 0) {
				util.checkTypelist(this);
			}
			if (util.checkLogin(this)) {
				if (!app_pref.getString("data_status", "").equals(
						"Inactive")) {
					String itemCode = Util.getItemCode(this, "Media");
					// The dialog gets this activity as its listener plus the item code and photo
					// id; its outcome arrives in onClick(String, int, String) below.
					commentDialog = new Customdialog(PhotoDetail.this,
							PhotoDetail.this, itemCode, photoid);
					commentDialog.show();
				} else {
					util.alertDialogBox(this,
							getResources().getString(R.string.inactive_user),
							R.string.Alert_string);
				}
			} else {
				Util.alertDialogBoxForRegister(
						PhotoDetail.this,
						R.string.add_comment_error_msg,
						R.string.Alert_string);
			}
			break;
		default:
			break;
		}
	}

	// Dialog Box click
	@Override
	public void onClick(String responseMsg, int responseTitle,
			String feedComment) {

		// Any message other than exactly "success" is shown as an alert with the title the dialog
		// supplied.
		if (!responseMsg.equals("success")) {
			util.alertDialogBox(PhotoDetail.this, responseMsg, responseTitle);
		} else {
			// On success the share dialog gets text built from the commented string, the comment
			// in single quotes and the on_photo string, so a comment Nice gives "<commented>
			// 'Nice' <on_photo>".
			util.shareDialog(
					PhotoDetail.this,
					null,
					null,
					null,
					null,
					1,
					Util.getStringFromKey(PhotoDetail.this, R.string.commented)
							+ " " + '\'' + feedComment + '\'' + " "
							+ Util.getStringFromKey(PhotoDetail.this, R.string.on_photo),
					null);

			// Reloads the details so the new comment and count appear; a reload still running is
			// not doubled, and call is left untouched, so this may overlap an onResume load.
			if (callAgain == null || callAgain.getStatus() == AsyncTask.Status.FINISHED) {
				callAgain = new CallWS();
				callAgain.execute();
			}
		}
	}

	/**
	 * Builds the GetImageDetail request as a JSON string with the client code, a fixed DeviceId
	 * and the photo id under "data"; if a put fails the stack trace is printed and whatever was
	 * built so far is returned.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsData.put("ImageId", photoid);
			jsMain.put("method", "GetImageDetail");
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

	/**
	 * Fetches the details and the image on a background thread and fills the UI in onPostExecute
	 * on the UI thread.
	 * photoDetail starts empty, so an IOException or null response ends in the data_error branch.
	 */
	private class CallWS extends AsyncTask<Void, Void, Void> {
		ArrayList<PhotoDetailModel> photoDetail = new ArrayList<PhotoDetailModel>();

		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The dialog is not cancelable, so the user waits until onPostExecute dismisses
				// it.
				progressDialog = ProgressDialog.show(PhotoDetail.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(PhotoDetail.this);
			WsMediaDetails wsGet = new WsMediaDetails();
			try {
				// A null response skips parsing and leaves photoDetail empty, as does a caught
				// IOException.
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");

				if (response != null) {
					photoDetail = wsGet.wsGetPhotoDetails(response);
				}
				// Only the first record is used; its large image is downloaded here so the UI
				// thread only has to set the bitmap.
				if (photoDetail.size() > 0) {
					bitmapImg = ImageLoader.loadBitmap(PhotoDetail.this, photoDetail.get(0)
							.getLargeImageUrl());
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// An empty list, from a failed request or an empty result, leads to the data_error
			// alert in the else branch.
			if (photoDetail.size() > 0) {
				imgThumb.setImageBitmap(bitmapImg);

				txtNoofComments.setText(getResources().getString(
						R.string.Comment_String, photoDetail.get(0).getNoOfComments()));
				txtNoofLikes
						.setText(getResources().getString(
										R.string.track_detail_like_String,
										photoDetail.get(0).getNoOfLikes()));

				fullScreenImg = photoDetail.get(0).getFullImage();
				like = photoDetail.get(0).getNoOfLikes();
				photoUrl = photoDetail.get(0).getLargeImageUrl().toString().trim();
				caption = photoDetail.get(0).getCaption().toString().trim();
				
				// Anything but the exact string "true" hides the add-comment button, and nothing
				// here shows it again on a later load.
				if (!photoDetail.get(0).getAllowComment().equals("true")) {
					btnAddcomment.setVisibility(View.GONE);
				}

				// On every load, a second copy of the image is also saved under the fixed name
				// "image.png" in PhotoGallery, replacing the previous one. The result is only logged.
				if (Environment.getExternalStorageDirectory().exists()) {
					String response = Util.Save_to_SD(
							PhotoDetail.this,
							bitmapImg,
							"image.png", "PhotoGallery");
					Log.e("Save response:", response);
				} else {
					util.alertDialogBox(
							PhotoDetail.this,
							Util.getStringFromKey(PhotoDetail.this,
									R.string.noexternalstorage),
							R.string.Alert_string);
				}

				// Set adapter to user comment list
				if (photoDetail.get(0).getUsername().length > 0) {

					userComments
							.setAdapter(new UserCommentListAdapter(
									PhotoDetail.this, photoDetail.get(0)
											.getUsername(), photoDetail.get(0)
											.getComments(), photoDetail.get(0)
											.getDate(),
											Home_WSCall.chekRenderPosition(PhotoDetail.this, "Media")));

				}

			} else {
				progressDialog.dismiss();
				util.alertDialogBox(PhotoDetail.this, getResources().getString(
						R.string.data_error), R.string.Alert_string);
			}
			// Covers the success branch; after the empty branch the dialog is already gone and
			// isShowing is false.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}

	}

}
