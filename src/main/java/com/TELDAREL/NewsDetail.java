/*
 * Shows one news item's description and link below the shared tab bar. onCreate builds the layout
 * and looks up the views, and onResume fills them from the launching intent's extras under keys
 * read from string resources.
 */
package com.TELDAREL;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;

public class NewsDetail extends Activity {
	private TextView txtInfo,txtLink,txtHeader;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(this, Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.newsdetail);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this, "Fellowship")));
		
		txtInfo=(TextView)findViewById(R.id.newsInfo_text);
		txtLink=(TextView)findViewById(R.id.newsinfo_txt_link);
		txtHeader=(TextView)findViewById(R.id.newsdetail_txt_title);
		txtHeader.setText("Description");
		txtInfo.setTextColor(Util.colorList.get(4));
		// Lets a long description scroll inside the text view's own bounds without needing a
		// ScrollView.
		txtInfo.setMovementMethod(new ScrollingMovementMethod());
	}
	
	public void onClickBack(View v){
		this.finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only the intent is checked, so it must carry extras or getExtras() returns null and the
		// calls after it throw.
		if(getIntent() !=null){
			txtInfo.setText(getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_newsdesc)));
			txtLink.setText(getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_news_url)));
		}
		
	}
}
