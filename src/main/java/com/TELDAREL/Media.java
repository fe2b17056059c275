/*
 * Shows up to three media choices (music, photos, video) and a back button. Each choice is hidden
 * when its preference flag is empty or absent. A click opens MusicAlbums, PhotoList or VideoList,
 * and back finishes the Activity.
 */
package com.TELDAREL;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;

/**
 * @description Displays three option to choose from Music, Video Or Photos
 */
public class Media extends Activity implements View.OnClickListener {
	private ImageButton imgbtnBack;
	private ImageView imgPhoto;
	private ImageView imgVideo;
	private ImageView imgMusic;
	private SharedPreferences app_pref;
	private Util util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabview = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabview.setCurrentView(R.layout.media);
		setContentView(tabview.render(Home_WSCall.chekRenderPosition(this,
				"Media")));
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		imgbtnBack = (ImageButton) findViewById(R.id.MediaimgbtnBack);
		imgMusic = (ImageView) findViewById(R.id.mediaimgViewMusic);
		imgVideo = (ImageView) findViewById(R.id.mediaimgViewVideo);
		imgPhoto = (ImageView) findViewById(R.id.mediaimgViewPhoto);
		imgPhoto.setOnClickListener(this);
		imgVideo.setOnClickListener(this);
		imgMusic.setOnClickListener(this);
		imgbtnBack.setOnClickListener(this);

		// Any non-empty stored value keeps the option visible; a missing key reads as "" and hides
		// it.
		if (app_pref.getString("isMusic", "").equals("")) {
			imgMusic.setVisibility(View.GONE);
		}
		if (app_pref.getString("isPhotos", "").equals("")) {
			imgPhoto.setVisibility(View.GONE);
		}
		if (app_pref.getString("isVideo", "").equals("")) {
			imgVideo.setVisibility(View.GONE);
		}
		util = new Util();
	}

	@Override
	public void onClick(View v) {
		// Util.typeList is static and shared, and it is reloaded when empty on every click before
		// navigating, including the back button.
		if (Util.typeList.size() == 0)
			util.checkTypelist(this);

		if (v == imgbtnBack) {
			finish();
		} else if (v == imgMusic) {

			startActivity(new Intent(Media.this, MusicAlbums.class));
		} else if (v == imgPhoto) {
			startActivity(new Intent(Media.this, PhotoList.class));
		} else if (v == imgVideo) {
			startActivity(new Intent(Media.this, VideoList.class));
		}
	}
}
