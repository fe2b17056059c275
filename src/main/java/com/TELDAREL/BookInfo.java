/*
 * Shows a book's description in a scrollable text view inside the Books tab frame. BookDetail
 * passes that text under intent_key_bookinfo, and this screen reads it on resume.
 */
package com.TELDAREL;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;

/**
 * description of book
 * 
 * 
 */
public class BookInfo extends Activity {

	private TextView txtBookInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabHost = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabHost.setCurrentView(R.layout.bookinfo);
		setContentView(tabHost.render(Home_WSCall.chekRenderPosition(this,
				"Books")));// give current menu name like Home,Video..

		txtBookInfo = (TextView) findViewById(R.id.bookInfo_txt);
		// Colour index 4 of Util.colorList, the same one AboutUs uses for its body text.
		txtBookInfo.setTextColor(Util.colorList.get(4));
		txtBookInfo.setMovementMethod(new ScrollingMovementMethod());
	}

	public void onClickBack(View v) {
		this.finish();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Reading the text in onResume rather than onCreate means it is set again each time the
		// screen comes to the front.
		if (getIntent() != null) {
			txtBookInfo
					.setText(getIntent()
							.getExtras()
							.getString(
									Util.getStringFromKey(this,
											R.string.intent_key_bookinfo)));

		}
	}
}
