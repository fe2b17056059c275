/*
 * Shows an event's description, taken from an intent extra, in a scrolling TextView inside the
 * "main" tab layout at the Events tab position.
 */
package com.TELDAREL;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;

public class EventInfo extends Activity{
	private TextView eventText;
	private String eventinfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHostProvider tabProvider = new MyTabHostProvider(EventInfo.this, Util.featureLists);
		TabView tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.eventinfo);	
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this, "Events")));
		eventText=(TextView)findViewById(R.id.eventInfo_text);
		eventText.setTextColor(Util.colorList.get(4));
		eventText.setMovementMethod(new ScrollingMovementMethod());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read and set on every resume; it relies on eventText having been found in onCreate.
		eventinfo=getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_eventinfo));
		eventText.setText(eventinfo);
	}
	
	public void onClickBack(View v){
		finish();
	}
}
