/*
 * Shows one audio track's details from a web service (title, artist text, like and comment counts,
 * user comments) and lets a signed-in, active user like it, comment on it, play it or open a store
 * link. onResume reads the item id from the launching intent and starts CallWS, which requests
 * GetAudioDetail and parses the first track. CallWS may download the audio to a fixed file on
 * external storage and hands that path to the shared player; its onPostExecute fills the views.
 * The play button either resumes a paused player or runs CallAudio, which posts a play count and
 * then resets, prepares and starts the player from that same file. The player, musicId and colour
 * list are static fields of Util; musicId records which track the player holds, so returning to
 * the same track keeps its position.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.TELDAREL.Adapters.UserCommentListAdapter;
import com.TELDAREL.common.Customdialog;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsMediaDetails;
import com.TELDAREL.model.TrackListDetailModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The activity serves as the click listener for its own buttons and receives Customdialog results
 * through onClick(String, int, String).
 */
public class TrackListDetail extends Activity implements OnClickListener,
		Customdialog.OnClickDialogListener {

	private ListView listUsercomments;
	private TextView txtNoofLikes, txtNoofComments, txttrackArtist;
	private TextView txtTrackName, tvTrackName;
	private Button btnLike, btn_addcomment;
	private Button album_track_detail_back;
	private Button btnGetItNow;
	/**
	 * Set on the worker thread by CallWS and used in the like and share texts; it is null until
	 * the first load returns a track.
	 */
	private String trackname;
	/**
	 * Both links start as "", so the get-it dialog shows neither link button until a load fills
	 * them.
	 */
	private String retailerlink = "";
	private String androidUrl = "";
	private Button btnPlayTrack;
	private String trackUrl;
	private SeekBar audioSeekBar;
	private ProgressDialog progressDialog;
	/**
	 * True when onResume found the player holding another track; CallWS reads it to decide whether
	 * to download this track's audio again.
	 */
	private boolean audioDownloadFlag;

	private SharedPreferences app_pref;
	private String username;
	/**
	 * Like count as the raw string from the last load; a successful like parses it and adds one
	 * for display.
	 */
	private String like;
	/**
	 * Read from the intent on every resume; it is sent as AudioTrackID and stored in Util.musicId
	 * to mark which track the player holds.
	 */
	private String albumid;
	private Customdialog commentDialog;
	private Util util;

	/**
	 * Main-thread handler that carries the repeating seek bar updates; onPause clears everything
	 * posted to it.
	 */
	private final Handler handler = new Handler();

	/**
	 * An AsyncTask instance runs only once, so finished tasks are replaced with new ones. call
	 * loads on resume and callAgain reloads after a comment, so a reload after a comment does not
	 * depend on the state of call.
	 */
	private CallWS call, callAgain;
	private CallAudio callAudio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Wraps the album_track_details layout in the shared tab host before any view lookups,
		// because findViewById needs the rendered content.
		TabView aTabView = new MyTabHostProvider(TrackListDetail.this, Util.featureLists)
				.getTabHost("main");
		aTabView.setCurrentView(R.layout.album_track_details);
		this.setContentView(aTabView.render(Home_WSCall.chekRenderPosition(
				TrackListDetail.this, "Media")));

		listUsercomments = (ListView) findViewById(R.id.album_track_details_list_userComments);
		audioSeekBar = (SeekBar) findViewById(R.id.album_track_detail_seekbar);
		txtNoofComments = (TextView) findViewById(R.id.album_track_details_txt_Comments);
		txttrackArtist = (TextView) findViewById(R.id.album_track_details_txt_artistName);
		txtNoofLikes = (TextView) findViewById(R.id.album_track_details_txt_like);
		txtTrackName = (TextView) findViewById(R.id.album_track_detail_txt_trackName);
		tvTrackName = (TextView) findViewById(R.id.album_track_details_artistName);
		album_track_detail_back = (Button) findViewById(R.id.album_track_details_Btn_Back);
		btn_addcomment = (Button) findViewById(R.id.album_track_details_btn_addComment);
		btnLike = (Button) findViewById(R.id.album_track_details_btn_Like);
		btnPlayTrack = (Button) findViewById(R.id.album_track_detail_btn_play);
		btnGetItNow = (Button) findViewById(R.id.album_track_details_btn_getsong);
		app_pref = PreferenceManager
				.getDefaultSharedPreferences(TrackListDetail.this);

		username = app_pref.getString("username", "");
		btnGetItNow.setOnClickListener(this);
		btn_addcomment.setOnClickListener(this);
		btnLike.setOnClickListener(this);
		btnPlayTrack.setOnClickListener(this);
		album_track_detail_back.setOnClickListener(this);
		tvTrackName.setTextColor(Util.colorList.get(5));
		txtTrackName.setTextColor(Util.colorList.get(5));
		txttrackArtist.setTextColor(Util.colorList.get(5));
		txtNoofComments.setTextColor(Util.colorList.get(2));
		txtNoofLikes.setTextColor(Util.colorList.get(3));
		util = new Util();
		call = new CallWS();
		callAudio = new CallAudio();

		// The shared player resets this screen's button to the play icon when a track ends.
		Util.mediaPlay.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				btnPlayTrack.setBackgroundResource(R.drawable.play_btn);
			}
		});

		// A touch seeks only if the player is playing or paused mid-track. Returning false lets
		// the SeekBar handle the touch itself and move its thumb.
		audioSeekBar.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (Util.mediaPlay.isPlaying()
						|| Util.mediaPlay.getCurrentPosition() > 0) {
					seekChange(v);
				}

				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.album_track_details_Btn_Back:
			finish();
			break;
		case R.id.album_track_detail_btn_play:
			// A paused player with position above 0 resumes where it stopped. A position of 0
			// means nothing is loaded yet, or the player was reset, so CallAudio loads and starts
			// the file.
			if (!Util.mediaPlay.isPlaying()) {
				if (Util.mediaPlay.getCurrentPosition() > 0) {
					try {
						btnPlayTrack.setBackgroundResource(R.drawable.pause_btn);
						playAudio();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// PENDING tasks run, FINISHED ones are replaced, and a RUNNING task is left
					// alone, so repeated taps while loading start nothing new.
					if (callAudio.getStatus() == Status.PENDING) {
						callAudio.execute();
					} else if (callAudio.getStatus() == Status.FINISHED) {
						callAudio = new CallAudio();
						callAudio.execute();
					}
				}

			} else {
				Util.mediaPlay.pause();
				btnPlayTrack.setBackgroundResource(R.drawable.play_btn);
			}
			break;

		case R.id.album_track_details_btn_Like:
			// The type list is refilled first when empty, before the login check.
			if (Util.typeList.size() == 0)
				util.checkTypelist(TrackListDetail.this);
			if (util.checkLogin(this)) {
				// Accounts whose stored data_status is "Inactive" get an alert instead of a like.
				if (!app_pref.getString("data_status", "").equals("Inactive")) {
					String itemcode = Util.getItemCode(TrackListDetail.this,
							"Media");
					// The share text puts the track name in single quotes between the like_song
					// and string_fb_using resource strings.
					int result = util.postLike(
							TrackListDetail.this,
							itemcode,
							albumid,
							Util.getStringFromKey(TrackListDetail.this,
									R.string.like_song)
									+ "'"
									+ trackname
									+ "'"
									+ Util.getStringFromKey(
											TrackListDetail.this,
											R.string.string_fb_using));
					// A result of 1 counts as success. The shown count is the fetched like value
					// plus one; for example, "12" shows 13. Before a load succeeds like is unset,
					// and the label is left as it is.
					if (result == 1 && like != null) {
						txtNoofLikes
								.setText(getResources()
										.getString(
												R.string.track_detail_like_String,
												String.valueOf(Integer
														.parseInt(like) + 1)));
					}
				} else {
					util.alertDialogBox(TrackListDetail.this, getResources()
							.getString(R.string.inactive_user),
							R.string.Alert_string);
				}
			} else {
				Util.alertDialogBoxForRegister(TrackListDetail.this,
						R.string.add_like_error, R.string.Alert_string);
			}
			break;

		// Opens the comment dialog with this activity as listener; the outcome arrives in
		// onClick(String, int, String).
		case R.id.album_track_details_btn_addComment:
			if (Util.typeList.size() == 0)
				util.checkTypelist(TrackListDetail.this);
			if (util.checkLogin(TrackListDetail.this)) {
				if (!app_pref.getString("data_status", "").equals("Inactive")) {
					String itemcode = Util.getItemCode(TrackListDetail.this,
							"Media");
					commentDialog = new Customdialog(TrackListDetail.this,
							this, itemcode, albumid);
					commentDialog.show();
				} else {
					util.alertDialogBox(TrackListDetail.this, getResources()
							.getString(R.string.inactive_user),
							R.string.Alert_string);
				}
			} else {
				Util.alertDialogBoxForRegister(TrackListDetail.this,
						R.string.add_comment_error_msg, R.string.Alert_string);
			}
			break;

		case R.id.album_track_details_btn_getsong:
			// Before a load succeeds both links are "", so the dialog shows only its cancel
			// button.
			getSongDialog(TrackListDetail.this, androidUrl, retailerlink);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The launching intent must carry extras holding the item id under the key from
		// intent_key_tracklist_itemid.
		albumid = getIntent().getExtras().getString(
				Util.getStringFromKey(TrackListDetail.this,
						R.string.intent_key_tracklist_itemid));
		// Loading needs a connection and an account not marked "Inactive"; otherwise the matching
		// alert is shown and the views keep their layout values.
		if (Util.checkConnection(TrackListDetail.this)) {
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				if (call.getStatus() == Status.PENDING) {
					call.execute();
				} else if (call.getStatus() == Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
			} else {
				util.alertDialogBox(TrackListDetail.this, getResources()
						.getString(R.string.inactive_user),
						R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(TrackListDetail.this, getResources().getString(
					R.string.networkerror), R.string.Alert_string);
		}

		// Reconciles the shared player with this track. For example, if track A plays and track B
		// is opened, musicId "A" differs from "B", so A is stopped and reset and the download flag
		// is set. Reopening A instead syncs the seek bar and restarts the updater.
		if (Util.mediaPlay.isPlaying()) {
			if (!Util.musicId.equals(albumid)) {
				audioDownloadFlag = true;
				Util.mediaPlay.stop();
				Util.mediaPlay.reset();
				btnPlayTrack.setBackgroundResource(R.drawable.play_btn);
				audioSeekBar.setProgress(0);
			} else {
				audioDownloadFlag = false;
				audioSeekBar.setMax(Util.mediaPlay.getDuration());
				audioSeekBar.setProgress(Util.mediaPlay.getCurrentPosition());
				btnPlayTrack.setBackgroundResource(R.drawable.pause_btn);
				startPlayProgressUpdater();
			}
		} else if (!Util.mediaPlay.isPlaying()) {
			if (!Util.musicId.equals(albumid)) {
				audioDownloadFlag = true;
				Util.mediaPlay.reset();
			} else {
				audioDownloadFlag = false;
				audioSeekBar.setMax(Util.mediaPlay.getDuration());
				audioSeekBar.setProgress(Util.mediaPlay.getCurrentPosition());

			}

		}
		// Recorded only after the comparison, so the next resume compares against this track.
		Util.musicId = albumid;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the seek bar updater; onResume starts it again while this track still plays.
		handler.removeCallbacksAndMessages(null);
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
		 * Starts empty, so a null response or a failed request leaves size 0 and onPostExecute
		 * shows the data error.
		 */
		ArrayList<TrackListDetailModel> trackDetail = new ArrayList<TrackListDetailModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Modal and not cancelable; it is kept in the field so onDestroy can dismiss it.
				progressDialog = ProgressDialog.show(TrackListDetail.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(TrackListDetail.this);
			WsMediaDetails wsGet = new WsMediaDetails();
			String response;
			try {
				// A null response leaves the list empty; an IOException skips the rest of the
				// loading.
				response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					trackDetail = wsGet.wsGetTrackDetails(response);
				}

				if (trackDetail.size() > 0) {
					// Only the first parsed entry is used; its URL is trimmed before the empty
					// check and the download.
					trackUrl = trackDetail.get(0).getTrackURL().toString()
							.trim();
					trackname = trackDetail.get(0).getTrackTitle();
					if (Environment.getExternalStorageDirectory().exists()) {
						// The fixed file audio.mp3 is overwritten only when onResume found a
						// different track in the player. Reopening the same track reuses the file
						// already on storage. A new track with no file, or whose download fails,
						// leaves none, so the player loads neither a partial file nor the previous
						// track's.
						if (audioDownloadFlag && (trackUrl.equals("") || !downloadFile(trackUrl))) {
							new File(Environment.getExternalStorageDirectory()
									+ "/ChristianMobileApp/Audio/audio.mp3").delete();
						}
					}
					// The file path is handed to the shared player here; failures are printed and
					// ignored, and CallAudio resets the player and sets this path again before
					// preparing.
					try {
						Util.mediaPlay
								.setDataSource(Environment
										.getExternalStorageDirectory()
										+ "/ChristianMobileApp/Audio/audio.mp3");
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// All views come from the first entry; the like string is also kept for the +1
			// display.
			if (trackDetail.size() > 0) {
				txttrackArtist.setText(trackDetail.get(0).getTrackDetailtext());
				txtTrackName.setText(trackDetail.get(0).getTrackTitle());
				txtNoofLikes.setText(getResources().getString(
						R.string.track_detail_like_String,
						trackDetail.get(0).getNoOfLikes()));
				txtNoofComments.setText(getResources().getString(
						R.string.Comment_String,
						trackDetail.get(0).getNoOfComments()));
				like = trackDetail.get(0).getNoOfLikes();
				androidUrl = trackDetail.get(0).getAndroidUrl();
				retailerlink = trackDetail.get(0).getRetailerlink();

				// The get-it button is hidden only when both links are empty; one link is enough
				// to keep it.
				if (androidUrl.equals("") && retailerlink.equals("")) {
					btnGetItNow.setVisibility(View.GONE);
				}

				// Comments are allowed only for the exact string "true"; any other value hides the
				// add button.
				if (!trackDetail.get(0).getAllowComment().equals("true")) {
					btn_addcomment.setVisibility(View.GONE);
				}

				// The username, comment and date arrays are passed together as parallel rows; with
				// no usernames the list keeps any earlier adapter.
				if (trackDetail.get(0).getUsername().length > 0) {
					listUsercomments
							.setAdapter(new UserCommentListAdapter(
									TrackListDetail.this, trackDetail.get(0)
											.getUsername(), trackDetail.get(0)
											.getComments(), trackDetail.get(0)
											.getDate(), Home_WSCall
											.chekRenderPosition(
													TrackListDetail.this,
													"Media")));
				}
			} else {
				// Dismissed before the alert appears; the isShowing check below then avoids
				// dismissing twice.
				progressDialog.dismiss();
				util.alertDialogBox(TrackListDetail.this, getResources()
						.getString(R.string.data_error), R.string.Alert_string);
			}

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Streams the URL into audio.mp3 under the app's Audio folder and creates the folder when
	 * needed. It returns true only when the whole stream was copied without an exception; any
	 * exception returns false, and the caller deletes what was written.
	 */
	private boolean downloadFile(String urlFile) {

		boolean flag = false;
		try {
			URL url = new URL(urlFile);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoInput(true);

			// connect

			urlConnection.connect();

			File audioDir = new File(Environment.getExternalStorageDirectory()
					+ "/ChristianMobileApp/Audio");
			if (!audioDir.exists()) {
				audioDir.mkdirs();
			}
			File file = new File(audioDir, "audio.mp3");
			// Opening the stream truncates an existing file, so the previous track's audio is
			// replaced from the start.
			FileOutputStream fileOutput = new FileOutputStream(file);
			InputStream inputStream = urlConnection.getInputStream();
			int totalSize = urlConnection.getContentLength();
			int downloadedSize = 0;
			byte[] buffer = new byte[1024];
			int bufferLength = 0;
			// read returns -1 at the end of the stream; each pass writes exactly the bytes read,
			// at most 1024.
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
				int downloadProgress = downloadedSize * 100 / totalSize;
			}

			fileOutput.close();
			inputStream.close();
			urlConnection.disconnect();

			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			// failure signal
			flag = false;
		}

		return flag;
	}

	/**
	 * Customdialog reports any message other than "success" as an alert under the given header. On
	 * success it offers a share of the comment, then reloads the details so the new comment and
	 * count appear.
	 */
	@Override
	public void onClick(String msg, int header, String comment) {
		if (!msg.equals("success")) {
			util.alertDialogBox(TrackListDetail.this, msg, header);
		} else {
			util.shareDialog(TrackListDetail.this, null, null, null, null, 1,
					Util.getStringFromKey(TrackListDetail.this,
							R.string.commented)
							+ " '"
							+ comment
							+ "' "
							+ Util.getStringFromKey(TrackListDetail.this,
									R.string.on_song)
							+ " "
							+ trackname
							+ " "
							+ Util.getStringFromKey(TrackListDetail.this,
									R.string.string_fb_using), null);
			// A reload that is still running is not started a second time.
			if (callAgain == null
					|| callAgain.getStatus() == Status.FINISHED) {
				callAgain = new CallWS();
				callAgain.execute();
			}
		}
	}

	/**
	 * pd belongs to this task only, separate from the detail loader's dialog.
	 */
	private class CallAudio extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				pd = ProgressDialog.show(TrackListDetail.this, "",
						getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(TrackListDetail.this);
			try {
				// Posts the play count; the response is not read, and a failure still lets
				// playback go ahead.
				ws.doNetworkConnection(setAudioJsonUrl(), "GET");
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				// Playback always comes from the local file. The player is reset, given the path
				// and prepared synchronously on the main thread before playAudio starts it.
				if (Environment.getExternalStorageDirectory().exists()) {
					File f = new File(Environment.getExternalStorageDirectory()
							+ "/ChristianMobileApp/Audio/audio.mp3");
					if (f.exists()) {

						Util.mediaPlay.reset();
						Util.mediaPlay
								.setDataSource(Environment
										.getExternalStorageDirectory()
										+ "/ChristianMobileApp/Audio/audio.mp3");

						Util.mediaPlay.prepare();

						playAudio();

						btnPlayTrack.setBackgroundResource(R.drawable.pause_btn);
					} else {
						Toast.makeText(TrackListDetail.this,
								getResources().getString(R.string.string_file_notexist),
								Toast.LENGTH_SHORT).show();
					}

				} else {
					util.alertDialogBox(TrackListDetail.this, Util
							.getStringFromKey(TrackListDetail.this,
									R.string.noexternalstorage),
							R.string.Alert_string);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (pd.isShowing()) {
				pd.dismiss();
			}
		}
	}

	/**
	 * Builds the detail request, for example albumid "42" gives method GetAudioDetail with data
	 * ClientCode, AudioTrackID "42" and DeviceId "3". Errors while building are printed and
	 * whatever was built is returned.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("AudioTrackID", albumid);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetAudioDetail");
			jsMain.put("data", jsData);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return jsMain.toString();

	}

	/**
	 * The play-count request carries only the client code and the item code for the "Audio" type,
	 * without a track id.
	 */
	private String setAudioJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("TypeID", Util.getItemCode(TrackListDetail.this, "Audio"));
			jsMain.put("method", "AddPlaycount");
			jsMain.put("data", jsData);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return jsMain.toString();

	}

	/**
	 * Shows a full-width, bottom-aligned translucent dialog. A button is hidden when its link is
	 * empty, and each remaining link is opened with ACTION_VIEW after the dialog closes.
	 */
	private void getSongDialog(Context c, final String androidurl,
			final String retailer) {

		final Dialog dialog = new Dialog(c,
				android.R.style.Theme_Translucent_NoTitleBar);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.setContentView(R.layout.getsong_dialog);
		dialog.setCancelable(true);
		Button btnCancel = (Button) dialog
				.findViewById(R.id.getsong_dialog_btn_cancel);
		Button btnGetitNow = (Button) dialog
				.findViewById(R.id.getsong_dialog_btn_getitnow);
		Button btnRetailer = (Button) dialog
				.findViewById(R.id.getsong_dialog_btn_getFromRetailer);

		dialog.setCancelable(true);
		if (androidurl.equals("")) {
			btnGetitNow.setVisibility(View.GONE);
		}
		if (retailer.equals("")) {
			btnRetailer.setVisibility(View.GONE);
		}

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnGetitNow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(androidurl));
				startActivity(i);
			}
		});
		btnRetailer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(retailer));
				startActivity(i);
			}
		});

		dialog.show();
	}

	/**
	 * The bar's maximum is the duration in milliseconds, so progress values map directly to player
	 * positions. If start throws IllegalStateException, the player is stopped instead.
	 */
	private void playAudio() throws IllegalArgumentException,
			IllegalStateException, IOException {
		audioSeekBar.setMax(Util.mediaPlay.getDuration());
		try {
			Util.mediaPlay.start();
			startPlayProgressUpdater();
		} catch (IllegalStateException e) {
			Util.mediaPlay.stop();
		}
	}

	/**
	 * Moves the bar to the current position and reposts itself every 1000 ms while playing; the
	 * chain ends once playback stops or onPause clears the handler. For example, at 61500 ms the
	 * thumb sits at 61500 of the duration.
	 */
	public void startPlayProgressUpdater() {
		audioSeekBar.setProgress(Util.mediaPlay.getCurrentPosition());

		if (Util.mediaPlay.isPlaying()) {
			Runnable nextUpdate = new Runnable() {
				@Override
				public void run() {
					startPlayProgressUpdater();
				}
			};
			handler.postDelayed(nextUpdate, 1000);
		}
	}

	/**
	 * The bar's progress is in milliseconds, so it is passed straight to seekTo; while paused, a
	 * touch moves only the thumb.
	 */
	private void seekChange(View v) {

		if (Util.mediaPlay.isPlaying()) {
			SeekBar sb = (SeekBar) v;
			Util.mediaPlay.seekTo(sb.getProgress());
		}
	}
}
