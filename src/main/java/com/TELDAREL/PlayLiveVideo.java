/*
 * Plays a video stream from a URL passed in the intent, showing a progress bar until playback
 * begins. A worker thread started in onCreate polls the VideoView and, once it reports playing or
 * the thread is interrupted, posts to a Handler that hides the progress bar on the UI thread.
 * onResume sets the URI and starts playback each time it runs, provided the link extra is
 * non-empty and the device is online.
 */
package com.TELDAREL;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.TELDAREL.common.Util;

public class PlayLiveVideo extends Activity implements Runnable {

	private VideoView video;
	private Thread t;
	private ProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlivevideo);

		progress = (ProgressBar) findViewById(R.id.playlivevideo_progressbar);
		video = (VideoView) findViewById(R.id.playliveVideo_video);

		video.setSoundEffectsEnabled(true);
		video.setMediaController(new MediaController(this));
		video.requestFocus();

		t = new Thread(this);
		t.start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without extras, or with an empty link, nothing is played.
		if (getIntent().getExtras() != null
				&& !getIntent()
						.getExtras()
						.getString(
								Util.getStringFromKey(this,
										R.string.intent_key_linkurl)).equals("")) {
			if (Util.checkConnection(PlayLiveVideo.this)) {
				video.setVideoURI(Uri.parse(getIntent().getExtras().getString(
						Util.getStringFromKey(this, R.string.intent_key_linkurl))));
				video.start();
			} else {
				Util.alertDialogBoxForRegister(PlayLiveVideo.this,
						R.string.networkerror, R.string.Alert_string);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the worker's wait when playback never started.
		t.interrupt();
	}

	// Hides the progress bar once playback has started
	private Handler videoPlay = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (t.isAlive()) {
				t.interrupt();
			}
			progress.setVisibility(View.GONE);
		}
	};

	@Override
	public void run() {

		Log.e("is playing--:", video.isPlaying() + "");
		// Polls until the VideoView reports playing. The thread only leaves this loop once
		// playback has started, or once onDestroy interrupts it.
		while (!video.isPlaying() && !t.isInterrupted()) {
			Log.e("is playing:", video.isPlaying() + "");
			progress.setVisibility(View.VISIBLE);
		}
		videoPlay.sendEmptyMessage(0);
	}
}
