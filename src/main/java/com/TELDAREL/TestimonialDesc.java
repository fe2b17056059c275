/*
 * Shows a testimonial's title and description, taken from intent extras under the testimonial
 * title and description keys, in the shared info layout rendered at the "Home" tab position. The
 * description scrolls inside its own view. onCreate sets up the views and onResume fills them.
 */
package com.TELDAREL;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;

public class TestimonialDesc extends Activity  {

	private TextView txtTitle, txtDesc;
	private String title, desc;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider tabProvider = new MyTabHostProvider(this,Util.featureLists);
		TabView tabHost = tabProvider.getTabHost("main");
		tabHost.setCurrentView(R.layout.ministryinfo);
		setContentView(tabHost.render(Home_WSCall.chekRenderPosition(this,
				"Home")));

		txtTitle = (TextView) findViewById(R.id.info_title);
		txtDesc = (TextView) findViewById(R.id.info_txt);

		// Scrolling movement lets the description text view scroll long text by itself.
		txtDesc.setMovementMethod(new ScrollingMovementMethod());
		txtDesc.setTextColor(Util.colorList.get(4));

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getIntent() != null) 
		{
			// The title and description are kept in fields and set after the if block. Without an
			// intent, the views are set to whatever the fields already hold.
			title=getIntent()
					.getExtras()
					.getString(
							Util.getStringFromKey(this,
									R.string.intent_key_testimonialtitle));
			desc=getIntent()
					.getExtras()
					.getString(
							Util.getStringFromKey(this,
									R.string.intent_key_testimonial_desc));

		}
		txtTitle.setText(title);
		txtDesc.setText(desc);

	}

	public void onClickBack(View v) {
		finish();
	}

	
}
