/*
 * Shows one photo full screen with its caption. onCreate builds the tabbed layout and finds the
 * image and caption views. Every onResume reads the image URL and the caption from the launching
 * intent's extras and passes the URL to an ImageManager, which loads it into the view.
 */
package com.TELDAREL;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.ImageManager;
import com.TELDAREL.common.Util;

public class FullImage extends Activity{

	private ImageManager imgManger;
	
	private ImageView img;
	
	private TextView tvCaption;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	TabView mTab = null;
    	MyTabHostProvider tabProvider = new MyTabHostProvider(this, Util.featureLists);
    	mTab = tabProvider.getTabHost("main");
    	mTab.setCurrentView(R.layout.photosfullscreen);
		setContentView(mTab.render(Home_WSCall.chekRenderPosition(this, "Media")));
		
		imgManger = new ImageManager(this);
    	
        img = (ImageView)findViewById(R.id.photos_FullScreen_img);
        
        tvCaption = (TextView)findViewById(R.id.tv_photo_fullscreen_caption);
    }
   
    /**
     * Back button event handler
     * 
     * @param v
     */
    public void onClickBack(View v){
    	finish();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	if(getIntent() != null){
    		// The view's tag is set to the same URL that DisplayImage receives, so the tag always
    		// names the image last requested for this view.
    		img.setTag(getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_photofullscreen)));
    		imgManger.DisplayImage(getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_photofullscreen)), this, img);
			
			tvCaption.setText(getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_photo_caption)));
    	}
    }
       
}
