/*
 * Shows one comment's text, author and date, read from intent extras under keys taken from string
 * resources. They appear inside the "main" tab layout at the passed tab position. The comment text
 * scrolls within its view, and the screen finishes itself whenever it is paused.
 */
package com.TELDAREL;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.TELDAREL.common.Util;

public class CommentInfo extends Activity{
	
	private int renderPosition;
	private String comment;
	private String username;
	private String date;
	private TextView  txtComment;
	private TextView txtDate;
	private TextView txtUsername;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent()!=null){
			// renderPosition is the tab position handed over by the caller. It stays 0 when there is
			// no intent.
			renderPosition=getIntent().getExtras().getInt(Util.getStringFromKey(this, R.string.intent_key_render_pos_comment));
			comment= getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_comment_text));
			username=getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_commentinfo_username));
			date=getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_commentinfo_date));

		}
		
		
		TabHostProvider tabProvider = new MyTabHostProvider(CommentInfo.this,Util.featureLists);
		TabView tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.commentinfo);		
		setContentView(tabView.render(renderPosition));
		txtComment =(TextView) findViewById(R.id.commentinfo_txt);
		txtDate=(TextView) findViewById(R.id.commentinfo_txtDate);
		txtUsername=(TextView) findViewById(R.id.commentInfo_txt_username);
		// Later setTextColor calls override these, so the username ends with color 0 and the
		// comment and date end with color 1.
		txtUsername.setTextColor(Util.colorList.get(0));
		txtComment.setTextColor(Util.colorList.get(4));
		txtUsername.setText(username);
		txtComment.setText(comment);
		txtDate.setText(date);
		txtComment.setTextColor(Util.colorList.get(1));
		txtDate.setTextColor(Util.colorList.get(1));
		txtUsername.setTextColor(Util.colorList.get(0));
		// Lets a long comment scroll inside its TextView instead of being cut off.
		txtComment.setMovementMethod(new ScrollingMovementMethod());
	}

	public void onClickBack(View v){
		finish();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause means that leaving this screen, even briefly, closes it.
		finish();
	}
	

	
}
