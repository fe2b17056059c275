/*
 * Shows the "More" screen inside the shared tab layout. onCreate builds the view and reads the
 * stored "featurelistMore" preference into a list. onResume fills the list from the static
 * Util.featuretitle titles. The home button closes this screen and opens Home.
 */
package com.TELDAREL;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.TELDAREL.Adapters.MoreListAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;

import java.util.ArrayList;

public class More extends Activity implements View.OnClickListener
{
    private ListView moreList;
    private String features;
    private Util util;
    private SharedPreferences app_pref;
    private ImageButton more_btn_home;
    private ArrayList<String> featurelist;
       
	@Override
	protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
    	MyTabHostProvider tabhostprovider = new MyTabHostProvider(this, Util.featureLists);
    	TabView defaultTabView = tabhostprovider.getTabHost("main");
    	defaultTabView.setCurrentView(R.layout.more);
    	setContentView(defaultTabView.render(Home_WSCall.chekRenderPosition(More.this, "More")));
    	
    	
    	more_btn_home=(ImageButton)findViewById(R.id.more_btn_home);
    	moreList= (ListView)findViewById(R.id.more_list);
    	
       	app_pref = PreferenceManager.getDefaultSharedPreferences(this);
       	featurelist = new ArrayList<String>();
    	
       	more_btn_home.setOnClickListener(this);
       	
       	util = new Util();
       	// An empty string is the default when the preference has never been saved, so addtoList
       	// gets "" rather than null.
       	features = app_pref.getString("featurelistMore", "");            
    	featurelist = util.addtoList(features);
    	
    }
        
    @Override
    protected void onResume() 
    {
    	super.onResume();
       
    	// A new adapter is set on every resume, so any change to Util.featuretitle made while this
    	// screen was hidden shows up when it returns.
    	moreList.setAdapter(new MoreListAdapter(More.this, Util.featuretitle));
    	
    }
    //FUnction call when the user clicks any button
 	@Override	
 	public void onClick(View v) 
 	{	
 		if (v == more_btn_home) 
 		{
 			//When the button clicked finishes the current activity and call the home activity 
			finish();
			// finish() only marks this activity to close, so startActivity still runs afterwards
			// and Home opens as this screen goes away.
			startActivity(new Intent(More.this, Home.class));
		}
 	}
}
