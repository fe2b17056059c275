/*
 * Shows an about screen inside the tab frame from MyTabHostProvider, rendered for the Home menu.
 * onCreate builds the frame, finds the views and sets the header from Util.hashTitle. onResume
 * then fills the body text and centre image from the launching intent's extras. When the intent
 * has no extras, an inactive-user alert is shown instead.
 */
package com.TELDAREL;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.ImageLoader;
import com.TELDAREL.common.Util;

/**
 * About us screen
 * 
 */
public class AboutUs extends Activity {

	private TextView txtTitle;
	private ImageView imgAbout;
	private TextView aboutTxt;
	private Util util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is set on the tab view before render, so the findViewById calls below work
		// only after setContentView has run.
		TabView tabHost = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabHost.setCurrentView(R.layout.aboutus);
		setContentView(tabHost.render(Home_WSCall.chekRenderPosition(this,
				"Home")));// give current menu name like Home,Video..

		txtTitle = (TextView) findViewById(R.id.aboutus_txt_header);
		aboutTxt = (TextView) findViewById(R.id.aboutusTxtAbout);
		imgAbout = (ImageView) findViewById(R.id.aboutUs_imgView_center);

		aboutTxt.setTextColor(Util.colorList.get(4));
		// Lets long about text scroll inside the TextView itself.
		aboutTxt.setMovementMethod(new ScrollingMovementMethod());

		txtTitle.setText((Util.hashTitle.get("About Us")));

		// Created here because onResume, which always runs after onCreate, needs it for the alert.
		util = new Util();

	}

	public void onClickBack(View v) {
		finish();
	}

	public void onClickTestimonial(View v) {
		Intent i = new Intent(this, Testimonials.class);
		startActivity(i);
	}

	@Override
	protected void onResume() {

		super.onResume();
		if (getIntent().getExtras() != null) {
			// Both the text and the image path come from string extras, read under keys taken from
			// string resources.
			aboutTxt.setText(getIntent().getExtras().getString(
					Util.getStringFromKey(this,
							R.string.intent_key_about_content)));
			imgAbout.setImageBitmap(ImageLoader.loadBitmap(this, getIntent()
					.getExtras().getString(
							Util.getStringFromKey(this,
									R.string.intent_key_aboutimg))));
		} else {
			util.alertDialogBox(this,
					getResources().getString(R.string.inactive_user),
					R.string.Alert_string);

		}

	}

}
