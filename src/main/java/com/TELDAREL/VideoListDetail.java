/*
 * Shows one video's details: thumbnail, like and comment counts, the comment list and a play
 * button. On each resume it reads the video id and title from the launching intent, and a
 * background task posts GetVideoDetail. The task then fills the views from the first returned
 * entry and keeps that entry's YouTube URL and like count in fields for later clicks. All buttons
 * go through a single onClick: play posts a play count and then opens the stored URL, like posts a
 * like and raises the shown count, and add comment opens a Customdialog. The dialog's result comes
 * back through the listener onClick, which reloads the details after a successful comment. Like
 * and comment need a login and an account not marked Inactive.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.TELDAREL.model.VideoDetailModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class VideoListDetail extends Activity implements View.OnClickListener,Customdialog.OnClickDialogListener{


	/**
	 * call is the load started on resume and callAgain is the reload after a new comment. Both
	 * write the shared progressDialog field.
	 */
	private CallWS call,callAgain;
	private ProgressDialog progressDialog;
	private ListView userlist;

	private TextView txtNoofLike,txtNoofComments;
	private Button btnLike,btnAddComment,btnPlay;

	/**
	 * videoid and videotitle are filled in onResume, and like in the task's onPostExecute; like
	 * stays null until the first load succeeds.
	 */
	private String videoid,videotitle,like;
	private ImageButton video_detail_btn_back;
	private ImageView imgThumbnail;
	private Customdialog commentDialog;
	private Util util;
	private SharedPreferences app_pref;
	/**
	 * Empty until the details load, and the play button opens nothing while it stays empty.
	 */
	private String videoUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		MyTabHostProvider tabProvider = new MyTabHostProvider(this, Util.featureLists);
		TabView tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.video_detail1);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this, "Media")));

		imgThumbnail = (ImageView) findViewById(R.id.video_detail_imgView_thumbnail);
		txtNoofLike =(TextView)findViewById(R.id.video_detail_txt_no_of_likes);
		txtNoofComments=(TextView)findViewById(R.id.video_detail_txt_no_of_comments);
		video_detail_btn_back=(ImageButton)findViewById(R.id.video_detail_btn_back);
		btnPlay=(Button)findViewById(R.id.video_detail_btn_play_thumbnail);
		btnLike = (Button)findViewById(R.id.video_detail_btn_Like);
		btnAddComment=(Button)findViewById(R.id.video_detail_btn_AddComment);
		userlist = (ListView)findViewById(R.id.video_detail_list_userComments);

		btnAddComment.setOnClickListener(this);
		btnLike.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		video_detail_btn_back.setOnClickListener(this);
		
		// Text colours come from Util.colorList by position, so that list needs at least four
		// entries by the time this runs.
		txtNoofComments.setTextColor(Util.colorList.get(2));
		txtNoofLike.setTextColor(Util.colorList.get(3));

		util = new Util();
		call = new CallWS();
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
	}

	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_detail_btn_back:
			finish();
			break;
		case R.id.video_detail_btn_play_thumbnail:
			
			//check internet connection
			if (Util.checkConnection(this)) {
				//check user active or inactive
				if (!(app_pref.getString("data_status", "").equals("Inactive"))) {

					//send the play count to server
					WebServiceUtil ws = new WebServiceUtil(VideoListDetail.this);
					// The play count is sent in the background. Its response is ignored and an
					// IOException is only logged, so playback goes ahead either way once it is done.
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							try {
								ws.doNetworkConnection(setVideoJsonUrl(), "GET");
							} catch (IOException e) {
								e.printStackTrace();
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							// play the video
							if(!videoUrl.equals("")){
								Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
								v.getContext().startActivity(i);
							}
						}
					}.execute();
				}else{
					util.alertDialogBox(VideoListDetail.this, getResources().getString(R.string.inactive_user),
							R.string.Alert_string);	
				}
			} else {
				util.alertDialogBox(VideoListDetail.this, getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}
			break;

		case R.id.video_detail_btn_Like:

			// When Util.typeList is empty, util.checkTypelist runs first, before the login check
			// and the lookup of the Media type code.
			if(Util.typeList.size()==0){
				util.checkTypelist(VideoListDetail.this);
			}
			//check user logged in or not
			if(util.checkLogin(this)){
				//check user active or inactive
				if (!(app_pref.getString("data_status", "").equals("Inactive"))) {

					String typeId=Util.getItemCode(VideoListDetail.this, "Media");

					// The text sent with the like is the like_video string, then the title in
					// single quotes, then string_fb_using.
					int result =util.postLike(this, typeId,videoid, Util.getStringFromKey(this, R.string.like_video)+
							" '"+videotitle+"' "+
							Util.getStringFromKey(this, R.string.string_fb_using));

					// Only a result of 1 updates the text, which shows the loaded count plus one,
					// so "4" is shown as 5. like itself is not changed, so repeated likes keep
					// showing 5. Before the details load like is null, and the text stays.
					if(result==1 && like!=null){
						txtNoofLike.setText(getResources().getString(R.string.track_detail_like_String,
								String.valueOf(Integer.parseInt(like)+1)));
					}
				}else{
					util.alertDialogBox(VideoListDetail.this, getResources().getString(R.string.inactive_user),
							R.string.Alert_string);	
				}
			}else{
				Util.alertDialogBoxForRegister(VideoListDetail.this, R.string.add_like_error,R.string.Alert_string);
			}

			break;

		case R.id.video_detail_btn_AddComment:
			if(Util.typeList.size()==0){
				util.checkTypelist(VideoListDetail.this);
			}
			//check user logged in or not
			if(util.checkLogin(this)){
				//check user active or inactive
				if (!(app_pref.getString("data_status", "").equals("Inactive"))) {

					String typeId=Util.getItemCode(VideoListDetail.this, "Media");

					// The dialog gets this activity as its listener, so its outcome arrives in
					// onClick(String, int, String) below, along with the comment text.
					commentDialog = new Customdialog(VideoListDetail.this, VideoListDetail.this,typeId,videoid);
					commentDialog.show();

				}else{
					util.alertDialogBox(VideoListDetail.this, getResources().getString(R.string.inactive_user),
							R.string.Alert_string);	
				}
			}else{
				Util.alertDialogBoxForRegister(VideoListDetail.this, R.string.add_comment_error_msg,R.string.Alert_string);
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume and before the load starts, because setJsonUrl reads videoid on
		// the background thread once the task runs. The extras key is intent_key_albumid, the same
		// key VideoTracklist reads its album id with.
		videoid=getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_albumid));
		videotitle=getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.video_detail_title));
		//download video details
		if (Util.checkConnection(this)) {
			if (!(app_pref.getString("data_status", "").equals("Inactive"))) {

				// The same single-use rule as any AsyncTask applies: start a pending task, replace
				// a finished one, and leave a running one alone.
				if (call.getStatus() == AsyncTask.Status.PENDING) {
					call.execute();
				} else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
			}else{
				util.alertDialogBox(this, getResources().getString(R.string.inactive_user),R.string.Alert_string);	
			}
		} else {
			util.alertDialogBox(this, getResources().getString(R.string.networkerror),
					R.string.Alert_string);
		}
		
	}

	@Override
	public void onClick(String responseMsg, int responseTitle, String comment) {

		// Any message other than "success" is shown as an alert with the given title. On success a
		// share dialog offers the comment text and the details are loaded again.
		if(!responseMsg.equals("success")){
			util.alertDialogBox(VideoListDetail.this, responseMsg,responseTitle);
		}else{
			util.shareDialog(this, null, null, null, null, 1, Util.getStringFromKey(this, R.string.commented)+
					" '"+comment+"' "+Util.getStringFromKey(this, R.string.on_video)+
					" "+videotitle+" "+Util.getStringFromKey(this, R.string.string_fb_using), null);

			//again call Get method for Updated comment list
			if(callAgain==null || callAgain.getStatus() == AsyncTask.Status.FINISHED){
				callAgain = new CallWS();
				callAgain.execute();
			}
		}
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
	 * Body for GetVideoDetail, keyed by VideoTrackID = videoid; a JSONException is only logged.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("VideoTrackID", videoid);
			jsData.put("DeviceId", "3");

			jsMain.put("method", "GetVideoDetail");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsMain.toString();
	}

	/**
	 * Body for the play count: method AddPlaycount with ClientCode and the Video type code as
	 * TypeID.
	 */
	private String setVideoJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("TypeID", Util.getItemCode(this, "Video"));

			jsMain.put("method", "AddPlaycount");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsMain.toString();
	}
	
	private class CallWS extends AsyncTask<Void, Void, Void> {

		public CallWS() {
		}

		/**
		 * Starts empty, so a null response or an IOException ends in the data error branch.
		 */
		ArrayList<VideoDetailModel> videoList = new ArrayList<VideoDetailModel>();
		Bitmap thumbnail;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(VideoListDetail.this, "",
						getApplicationContext().getResources().getString(R.string.wait),
						true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			WebServiceUtil ws = new WebServiceUtil(VideoListDetail.this);
			WsMediaDetails wsGet = new WsMediaDetails();

			try {
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null)
					videoList = wsGet.wsGetVideoDetails(response);
				// The thumbnail is fetched here, off the main thread, and only for the first
				// entry; onPostExecute just sets the bitmap.
				if (videoList.size() > 0)
					thumbnail = ImageLoader.loadBitmap(VideoListDetail.this,videoList.get(0).getVideoThumbnailImageURL().toString());
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (videoList.size() > 0) {
				txtNoofLike.setText(getResources().getString(R.string.track_detail_like_String, videoList.get(0).getNoOFlikes()));
				txtNoofComments.setText(getResources().getString(R.string.Comment_String, videoList.get(0).getNoOfComments()));
				imgThumbnail.setImageBitmap(thumbnail);
				// Kept for the play button and for the like count update in onClick.
				videoUrl= videoList.get(0).getVideoYouTubeURL();
				like = videoList.get(0).getNoOFlikes();

				// Commenting stays allowed only for the exact string "true". Any other value,
				// "True" included, hides the button, and nothing here shows it again.
				if(!videoList.get(0).getAllowComment().equals("true")){
					btnAddComment.setVisibility(View.GONE);
				}

				// With no usernames the list keeps whatever adapter it had, so a reload that
				// returns no comments leaves the earlier ones on screen.
				if(videoList.get(0).getUsername().length>0){
					userlist.setAdapter(new UserCommentListAdapter(VideoListDetail.this,videoList.get(0).getUsername(),
							videoList.get(0).getComment(),videoList.get(0).getDate(),Home_WSCall.chekRenderPosition(VideoListDetail.this, "Media")));
				}

			} else {
				progressDialog.dismiss();
				util.alertDialogBox(VideoListDetail.this, getResources().getString(R.string.data_error),
						R.string.Alert_string);
			}
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}
	}

}
