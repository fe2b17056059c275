/*
 * Runs the home screen. onResume picks the top button's icon from the registration flags. When
 * online and data_status is not "Inactive", it runs CallWS, which sends GetSettings and uses the
 * first settings entry for the home image and the About Us text and image. The button opens SignUp
 * with isUpdate set, and the About image opens AboutUs with the last fetched content. onPause
 * clears the image cache and closes any open wait dialog.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.ImageManager;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.model.HomeSettingsModel;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Home extends Activity implements View.OnClickListener{
    
    private ImageButton imgbtnLogin;
    private ImageView imgbtnAbout;
    private ImageView imgHome;
    private WebServiceUtil ws;
    private Util util;
    private TabView tabView;
    private CallWS call;
    private ProgressDialog progressDialog;
    /**
     * Stays null until a settings load succeeds, so an early About click passes null extras.
     */
    private String aboutContent;
    private String aboutImg;
    private String themeName;
    private ImageManager im;
    private SharedPreferences app_preference;
    
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app_preference = PreferenceManager.getDefaultSharedPreferences(this);
        tabView = new MyTabHostProvider(this, Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.theme_white_home);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this, "Home")));
		
		
        imgbtnLogin = (ImageButton) findViewById(R.id.btnLoginHome);
        imgbtnAbout = (ImageView) findViewById(R.id.imgbtnAbout);
        imgHome 	= (ImageView) findViewById(R.id.home_img_view);
        
        imgbtnLogin.setOnClickListener(this);
        imgbtnAbout.setOnClickListener(this);
        
       ws = new WebServiceUtil(this);
       util = new Util();
       call = new CallWS();
       im = new ImageManager(this);
      }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// The cache is cleared each time the screen leaves the foreground, and the next resume
    	// reloads the settings and redisplays the home image.
    	im.clearCache();
    	System.gc();
    	// A dialog still showing from a running load is closed before another screen covers this
    	// one.
    	if(progressDialog!=null) {
    			if(progressDialog.isShowing())
        		progressDialog.dismiss();		
    	}
    	
    }
    @Override
	protected void onResume() {
		super.onResume();
	
	// A registered user always gets the settings icon. The second test only matches users who
	// skipped and are not registered. With neither flag set, the layout's own icon stays. Example:
	// isRegistered true and isSkiped true gives the settings icon.
	if(app_preference.getBoolean("isRegistered", false))
		imgbtnLogin.setImageResource(R.drawable.setting_icon);
	if(app_preference.getBoolean("isSkiped", false)&&(!app_preference.getBoolean("isRegistered", false)))
		imgbtnLogin.setImageResource(R.drawable.register);
			
	    if(Util.checkConnection(this)){
				// The empty default means a missing data_status counts as active, so the load
				// runs.
				if(app_preference.getString("data_status", "").equals("Inactive")){
					
					util.alertDialogBox(this,getResources().getString(R.string.inactive_user), R.string.Alert_string);
				}else{
					// PENDING means this task has never run. FINISHED tasks cannot be re-executed,
					// so a new one is made. A RUNNING load is not duplicated.
					if(call.getStatus() == AsyncTask.Status.PENDING){
						call.execute();
					}else if(call.getStatus() == AsyncTask.Status.FINISHED){
						call = new CallWS();
						call.execute();
					}
				}
			}else
				util.alertDialogBox(this, getResources().getString(R.string.networkerror), R.string.Alert_string);
     }
    
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.btnLoginHome:

			Intent i = new Intent(this, SignUp.class);
			i.putExtra("isUpdate", true);
			this.startActivity(i);
			break;
		case R.id.imgbtnAbout:
			
			Intent aboutIntent = new Intent(this, AboutUs.class);
			aboutIntent.putExtra(Util.getStringFromKey(this, R.string.intent_key_about_content), aboutContent);
			aboutIntent.putExtra(Util.getStringFromKey(this, R.string.intent_key_aboutimg), aboutImg);
			this.startActivity(aboutIntent);
			break;
		
		default:
			break;
		}
	}
	
	private String setHomeJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetSettings");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}
	
	private class CallWS extends AsyncTask<Void, Void, Void> {

		/**
		 * Starts empty, so a failed or null response leaves size 0, which onPostExecute reports as
		 * a data error.
		 */
		ArrayList<HomeSettingsModel> homeSettings = new ArrayList<HomeSettingsModel>();
		
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(Home.this, "", getApplicationContext().getResources().getString(R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			String responseHome;
			try {
					// Every Exception is caught, so a failure inside getSettings also ends with
					// the list left empty.
					responseHome = ws.doNetworkConnection(setHomeJsonUrl(), "GET");
					if (responseHome != null) 
						homeSettings = Home_WSCall.getSettings(Home.this, responseHome );
					
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The null check covers a first run in which showing the dialog threw and was caught
			// in onPreExecute.
			if(progressDialog!=null)
			{
				if(progressDialog.isShowing()){
	 				progressDialog.dismiss();
	 			}
			}
			
				if(homeSettings.size() > 0) {
					// Only the first entry is used. The trimmed image URL is set as the tag and
					// then passed to DisplayImage, so the two match.
					imgHome.setTag(homeSettings.get(0).getHomePageImg().toString().trim());
					im.DisplayImage(homeSettings.get(0).getHomePageImg().toString().trim(), Home.this, imgHome);
					aboutContent = homeSettings.get(0).getAboutUsContent();
					aboutImg = homeSettings.get(0).getAboutUsImg();
				}else{
					util.alertDialogBox(Home.this, getResources().getString(R.string.data_error), R.string.Alert_string);
				}
				
			}
		}
}
