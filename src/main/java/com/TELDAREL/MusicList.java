/*
 * Lists audio tracks passed in by the calling screen. onResume reads parallel name and URL string
 * arrays from the intent extras and hands both to MusicListAdapter. The stop button halts the
 * player held in the static Util.mediaPlay, and the back button closes the screen.
 */
package com.TELDAREL;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.TELDAREL.Adapters.MusicListAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;

public class MusicList extends Activity implements View.OnClickListener{
private ListView musicList;
private Button btnStop,btnBack;
private String[] audioname,audiourl;				//audioname and audiourl are read from the intent

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		MyTabHostProvider tabhostprovider = new MyTabHostProvider(this, Util.featureLists);
		TabView defaultTabView = tabhostprovider.getTabHost("main");
		defaultTabView.setCurrentView(R.layout.musiclist);
		// The tab position is looked up under "Home", not under a media feature name.
		setContentView(defaultTabView.render(Home_WSCall.chekRenderPosition(MusicList.this, "Home")));
		
	    btnStop = (Button) findViewById(R.id.musicList_btn_stop);
	    btnBack=(Button)findViewById(R.id.music_list_btn_back);
		musicList = (ListView) findViewById(R.id.musiclist);
	    
	    btnBack.setOnClickListener(this);	    
	    btnStop.setOnClickListener(this);	    

	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// The adapter is set only when both arrays are present. If either one is missing, the list
		// keeps whatever adapter it already had, which on the first resume is none.
		if(getIntent().getExtras().getStringArray(Util.getStringFromKey(this, R.string.intent_key_musicname))!= null && getIntent().getExtras().getStringArray(Util.getStringFromKey(this, R.string.intent_key_music_url))!=null){
		
		this.audioname= getIntent().getExtras().getStringArray(Util.getStringFromKey(this, R.string.intent_key_musicname));		//Get the names and urls from the intent and store into audioname and audiourl
        this.audiourl= getIntent().getExtras().getStringArray(Util.getStringFromKey(this, R.string.intent_key_music_url));
		              
		musicList.setAdapter(new MusicListAdapter(MusicList.this,audioname,audiourl));
		}
		
	}
	@Override
	public void onClick(View v) {
		
		//On clicking back button the current activity get finished.
		if ( v == btnBack){
			this.finish();
		}
		if (v == btnStop) {
			// Util.mediaPlay is a static player, so this stops whatever it is playing, not only a
			// track chosen from this list.
			Util.mediaPlay.stop();
		}
		
		
	}

}
