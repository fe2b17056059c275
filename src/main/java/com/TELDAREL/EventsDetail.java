package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.ImageLoader;
import com.TELDAREL.common.ImageManager;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsEventsList;
import com.TELDAREL.model.EventDetailModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class EventsDetail extends Activity implements OnClickListener{
	
	private ImageButton eventDetail_back_btn,eventInfo_btn,eventOnMap,eventComment_btn,eventPhoto_btn;
	private ImageButton event_btn_share,eventIamGoingBtn;
	private TextView txtDate,txtLocation,txtStartTime,txtEndTime;
	private TextView tvDate,tvLocation,tvStartTime,tvEndTime,txtNoofPeople;
	private ImageView imgthumb;
	private String eventName,eventImage;
	/**
	 * eventId, date, location and the times come from the intent in onResume. eventinfo, lat,
	 * longi and allowComment come from the first reply model in onPostExecute; they stay null
	 * until a load succeeds and are passed to intents as they are.
	 */
	private String eventId,date,location,startTime,endTime,eventinfo,lat,longi,allowComment;
	
	private ProgressDialog progressDialog;
	private CallWS call;
	private ImageManager im;
	private Util util;
	private TextView txtEventName; 
	/**
	 * The string "1" marks a past event; any other value keeps the going button and count visible.
	 * The extra must be present, because equals is called on it.
	 */
	private String isPastEvent;
	private SharedPreferences app_pref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider tabs =new MyTabHostProvider(EventsDetail.this,Util.featureLists );
		TabView tabView=tabs.getTabHost("main");
		tabView.setCurrentView(R.layout.eventdetail);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(EventsDetail.this,"Events")));
		
		imgthumb=(ImageView)findViewById(R.id.imgViewEventDetail);
		txtDate=(TextView)findViewById(R.id.eventDetailtxtEventDate);
		txtLocation=(TextView)findViewById(R.id.eventDetail_txtEventLocation);
		txtStartTime=(TextView)findViewById(R.id.eventDetail_txt_startTime);
		txtEndTime=(TextView)findViewById(R.id.eventDetail_txt_endTime);
		txtEventName=(TextView)findViewById(R.id.eventdetail_txtEventName);
		tvDate=(TextView)findViewById(R.id.eventDetail_tv_eventDate);
		tvLocation=(TextView)findViewById(R.id.eventDetail_tv_eventLocation);
		tvStartTime=(TextView)findViewById(R.id.eventDetail_tv_startTime);
		tvEndTime=(TextView)findViewById(R.id.eventDetail_tv_endtime);
		txtNoofPeople=(TextView)findViewById(R.id.eventDetail_txtNoOfGoing);
		
		eventDetail_back_btn=(ImageButton)findViewById(R.id.event_detail_back_btn);
		eventInfo_btn=(ImageButton)findViewById(R.id.eventDetail_info_btn);
		eventOnMap=(ImageButton)findViewById(R.id.eventDetail_btn_onMap);
		eventComment_btn=(ImageButton)findViewById(R.id.eventDetail_btn_Comment);
		eventPhoto_btn=(ImageButton)findViewById(R.id.eventDetail_btn_photos);
		event_btn_share=(ImageButton)findViewById(R.id.eventDetail_btn_Share);
		eventIamGoingBtn=(ImageButton)findViewById(R.id.eventDetail_btn_iamGoing);
		
		eventIamGoingBtn.setOnClickListener(this);
		eventPhoto_btn.setOnClickListener(this);
		eventComment_btn.setOnClickListener(this);
		eventOnMap.setOnClickListener(this);
		eventInfo_btn.setOnClickListener(this);
		eventDetail_back_btn.setOnClickListener(this);
		event_btn_share.setOnClickListener(this);
		
		// The txt views take color index 4 and the tv views index 0, so the shared color list must
		// already hold at least five entries when this screen opens.
		txtDate.setTextColor(Util.colorList.get(4));
		txtLocation.setTextColor(Util.colorList.get(4));
		txtStartTime.setTextColor(Util.colorList.get(4));
		txtEndTime.setTextColor(Util.colorList.get(4));
		tvDate.setTextColor(Util.colorList.get(0));
		tvLocation.setTextColor(Util.colorList.get(0));
		tvStartTime.setTextColor(Util.colorList.get(0));
		tvEndTime.setTextColor(Util.colorList.get(0));
		txtEventName.setTextColor(Util.colorList.get(4));
		
		util=new Util();
		call=new CallWS();
		app_pref=PreferenceManager.getDefaultSharedPreferences(EventsDetail.this);
		im=new ImageManager(EventsDetail.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.event_detail_back_btn:
			EventsDetail.this.finish();
			break;
		case R.id.eventDetail_info_btn:
			Intent iInfo=new Intent(EventsDetail.this,EventInfo.class);
			iInfo.putExtra(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventinfo), eventinfo);
			startActivity(iInfo);
			break;
		case R.id.eventDetail_btn_photos:
			Intent iPhotos=new Intent(EventsDetail.this,EventPhoto.class);
			iPhotos.putExtra(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventid), eventId);
			startActivity(iPhotos);
			break;
		case R.id.eventDetail_btn_Share:
			// Passes 2 as the mode argument, where the going share passes 1. The message joins the
			// share_event text, the event name and the string_fb_using text, and the event image
			// URL is passed last.
			util.shareDialog(EventsDetail.this, "","","", "", 2, Util.getStringFromKey(EventsDetail.this, R.string.share_event)+eventName+" "+Util.getStringFromKey(EventsDetail.this, R.string.string_fb_using),eventImage);
			break;
		case R.id.eventDetail_btn_Comment:
			Intent i=new Intent(EventsDetail.this, EventComments.class);
			i.putExtra(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventid), eventId);
			i.putExtra(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_event_allowComment),allowComment);
			startActivity(i);
			break;
		case R.id.eventDetail_btn_onMap:
			Intent iMap=new Intent(EventsDetail.this,EventMap.class);
			iMap.putExtra(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventlat), lat);
			iMap.putExtra(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventlong), longi);
			startActivity(iMap);
			break;
		case R.id.eventDetail_btn_iamGoing:
			// A connection and a login are both required. The connection is checked first, so an
			// offline user sees the network error rather than the login prompt.
			if(Util.checkConnection(EventsDetail.this)){
				if(util.checkLogin(EventsDetail.this)){
					callWsEventPeopleGoing();
				}else{
					Util.alertDialogBoxForRegister(EventsDetail.this,R.string.pls_login_string, R.string.Alert_string);
				}
			}else{
				util.alertDialogBox(EventsDetail.this, getResources().getString(R.string.networkerror), R.string.Alert_string);
			}
			break;
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
			// The extras are read again on every resume, so the fields always reflect the intent
			// that started this activity.
			Bundle b=getIntent().getExtras();
			eventName=b.getString(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventname));
			eventId=b.getString(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventid));
			date=b.getString(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventdate));
			location=b.getString(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventlocation));
			startTime=b.getString(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_event_starttime));
			endTime=b.getString(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_event_endTime));
			isPastEvent=b.getString(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_ispast));
			// Past events hide the going button and count; nothing here makes them visible again.
			if(isPastEvent.equals("1")){
				eventIamGoingBtn.setVisibility(View.GONE);
				txtNoofPeople.setVisibility(View.GONE);
			}
		if(Util.checkConnection(EventsDetail.this)){
			// A pending task is started and a finished one is replaced, because an AsyncTask
			// instance cannot be executed twice. A running task is left alone.
			if(call.getStatus() ==(AsyncTask.Status.PENDING)){
        		call.execute();
				}
			else if(call.getStatus()==(AsyncTask.Status.FINISHED)){
				call=new CallWS();
				call.execute();
			}
		}else{
			util.alertDialogBox(EventsDetail.this, getResources().getString(R.string.networkerror), R.string.Alert_string);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		im.clearCache();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running when the screen goes would dismiss its dialog after the window is gone.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * One-shot loader. eventDetail and eventBitmap are written in doInBackground and read in
	 * onPostExecute, so a failed request leaves eventDetail empty and eventBitmap null.
	 */
	private class CallWS extends AsyncTask<Void, Void, Void>{
		ArrayList<EventDetailModel> eventDetail=new ArrayList<EventDetailModel>();
		Bitmap eventBitmap;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				// Not cancelable, so the wait dialog stays until onPostExecute. It is kept in the
				// outer field so onDestroy can also dismiss it.
				progressDialog = ProgressDialog.show(EventsDetail.this, "",EventsDetail.this.getApplicationContext().getResources().getString(R.string.wait), true,false);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}	
		@Override
		protected Void doInBackground(Void... params) {
			try {
				WsEventsList ews=new WsEventsList();
				WebServiceUtil ws=new WebServiceUtil(EventsDetail.this);
				String response;
				try {
					// An IOException from the request is caught here and any other exception by
					// the outer handler; both leave the results as they were.
					response = ws.doNetworkConnection(setEventDetailJsonUrl(), "GET");
					if(response!=null){
						eventDetail = ews.eventDetailList(response);
						// The event image is downloaded here, off the UI thread, for onPostExecute to save.
						if(eventDetail.size()>0)
							eventBitmap=ImageLoader.loadBitmap(EventsDetail.this, eventDetail.get(0).getImgUrl().toString().trim());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
		
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Dismissed in every case; the text views are filled from the intent extras even when the
		// reply is empty.
		progressDialog.dismiss();
		txtDate.setText(date);
		txtLocation.setText(location);
		txtStartTime.setText(startTime);
		txtEndTime.setText(endTime);
		txtEventName.setText(eventName);
		// Only the first model is used; for example, a count of "12" makes the label read "12
		// going".
		if(eventDetail.size()>0){
			imgthumb.setTag(eventDetail.get(0).getImgUrl().toString().trim());
			im.DisplayImage(eventDetail.get(0).getImgUrl().toString().trim(), EventsDetail.this, imgthumb);
			txtNoofPeople.setText(eventDetail.get(0).getNoOfPeople().toString().trim()+" "+"going");
			eventinfo=eventDetail.get(0).getEventInfo().toString().trim();
			lat=eventDetail.get(0).getEventLat().toString().trim();
			longi=eventDetail.get(0).getEventLong().toString().trim();
			eventImage=eventDetail.get(0).getImgUrl().toString().trim();
			allowComment=eventDetail.get(0).getAllowComment().toString().trim();
			// The event image is saved as "image.png" under "EventPhotos", the folder EventPhoto
			// passes for camera uploads.
			if(Environment.getExternalStorageDirectory().exists()){
				String response=Util.Save_to_SD(EventsDetail.this,eventBitmap,"image.png","EventPhotos");
				Log.e("Save response:",response);
			}else{
				util.alertDialogBox(EventsDetail.this, Util.getStringFromKey(EventsDetail.this, R.string.noexternalstorage), R.string.Alert_string);
			}
		}else{
			// An empty reply shows the data error and leaves eventinfo, lat, longi, eventImage and
			// allowComment as they were.
			util.alertDialogBox(EventsDetail.this, EventsDetail.this.getResources().getString(R.string.data_error), R.string.Alert_string);
		}
		}
	}
	
	// The request runs in the background; the count and the share dialog follow in onPostExecute.
	private void callWsEventPeopleGoing(){
		// The username and token default to empty strings when not stored, and the request is
		// still sent with them.
		SharedPreferences app_pref=PreferenceManager.getDefaultSharedPreferences(EventsDetail.this);
		final String username=app_pref.getString("username", "");
		final String tokenid=app_pref.getString("tokenid", "");
		final WsEventsList ews=new WsEventsList();
		final WebServiceUtil ws=new WebServiceUtil(EventsDetail.this);
		new AsyncTask<Void, Void, ArrayList<EventDetailModel>>() {
			@Override
			protected ArrayList<EventDetailModel> doInBackground(Void... params) {
				ArrayList<EventDetailModel> eventDetail=new ArrayList<EventDetailModel>();
				try {
					String response=ws.doNetworkConnection(setEventIamGoingJsonUrl(username, tokenid), "GET");
					if(response!=null){
						eventDetail = ews.eventPeopleGoing(response);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				// Returns an empty list, never null, on a null reply or an exception, so
				// onPostExecute can call size without a null check.
				return eventDetail;
			}
			@Override
			protected void onPostExecute(ArrayList<EventDetailModel> eventDetail) {
				if(eventDetail.size()>0){
					// Only a "success" status updates the count and opens the share dialog; any
					// other status or an empty list changes nothing and shows no message.
					if(eventDetail.get(0).getService_status().equals("success")){
						txtNoofPeople.setText(eventDetail.get(0).getNoOfPeopleGoing().toString().trim()+" "+"going");
						util.shareDialog(EventsDetail.this, null, null, null, null, 1, Util.getStringFromKey(EventsDetail.this, R.string.string_i_am_going)+eventName+" "+Util.getStringFromKey(EventsDetail.this, R.string.string_posted),"");			
					}
				}
			}
		}.execute();
	}

	/**
	 * Builds the request as a JSON string with "method" set to GetEventDetail and "data" holding
	 * ClientCode, EventID and a fixed DeviceId of "3". A JSONException is ignored, leaving only
	 * the keys added before it.
	 */
	private String setEventDetailJsonUrl(){
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try{
		    jsData.put("ClientCode", Util.clientCode);
		    jsData.put("EventID", eventId);
		    jsData.put("DeviceId","3");
		    jsMain.put("method", "GetEventDetail"); 
		    jsMain.put("data", jsData); 
	    }catch (Exception e) {   }
	    return jsMain.toString();   
	}
	
	/**
	 * Same shape as setEventDetailJsonUrl, but with the method EventUpdatePeople and the user's
	 * name and token in place of DeviceId.
	 */
	private String setEventIamGoingJsonUrl(String username,String tokenId){
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try{
		    jsData.put("ClientCode", Util.clientCode);
		    jsData.put("EventID", eventId);
		    jsData.put("UserName", username);
		    jsData.put("TokenId", tokenId);
		    jsMain.put("method", "EventUpdatePeople"); 
		    jsMain.put("data", jsData); 
	    }catch (Exception e) {   }
	    return jsMain.toString();   
	}
}
