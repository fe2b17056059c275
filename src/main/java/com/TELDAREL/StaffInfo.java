/*
 * Shows a title and body text received as intent extras under the staff-title and staff-info keys,
 * inside the shared tab host layout. onCreate builds the views and onResume fills in the texts.
 */
package com.TELDAREL;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;

public class StaffInfo extends Activity {

	private TextView txtTitle, txtInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider tabProvider = new MyTabHostProvider(this,Util.featureLists);
		TabView tabHost = tabProvider.getTabHost("main");
		tabHost.setCurrentView(R.layout.ministryinfo);
		setContentView(tabHost.render(Home_WSCall.chekRenderPosition(this,
				"Staff")));
		txtTitle = (TextView) findViewById(R.id.info_title);
		txtInfo = (TextView) findViewById(R.id.info_txt);

		// Only the body text is coloured, using entry 4 of the shared colour list, which must
		// therefore hold at least five entries.
		txtInfo.setTextColor(Util.colorList.get(4));

	}

	public void onClickBack(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both extras are read from the same bundle. A missing key yields null, which leaves the
		// view empty.
		if (getIntent() != null) {
			txtTitle.setText(getIntent()
					.getExtras()
					.getString(
							Util.getStringFromKey(this,
									R.string.intent_key_stafftitle)));
			txtInfo.setText(getIntent()
					.getExtras()
					.getString(
							Util.getStringFromKey(this,
									R.string.intent_key_staffinfo)));
		}
	}

}
