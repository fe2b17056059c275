/*
 * Lists the comments of one event and lets a logged-in user add one. onResume reads the event id
 * and the allow-comment flag from the intent. It then runs a CallWS task that sends
 * GetEventComments for that id and fills the list. Adding goes through a Customdialog, whose
 * result returns through onClick(String, int, String). A successful post opens a share dialog and
 * reloads the comments through a second task field.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.TELDAREL.Adapters.EventCommentAdapter;
import com.TELDAREL.common.Customdialog;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsEventsList;
import com.TELDAREL.model.EventListModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class EventComments extends Activity implements View.OnClickListener,
		Customdialog.OnClickDialogListener {
	private ListView eventCommentList;
	private CallWS call;
	/**
	 * Set in onResume before the load starts, because setJsonUrl reads it during the background
	 * task.
	 */
	private String eventid;
	private ImageButton btn_back;
	private ImageButton imgBtn_addComment;
	private Customdialog commentDialog;
	private String allowComment;
	/**
	 * Kept apart from call, so a reload after posting leaves alone the task whose status onResume
	 * checks.
	 */
	private CallWS callAgain;
	private SharedPreferences	app_pref;
	private Util util;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		TabHostProvider tabProvider = new MyTabHostProvider(EventComments.this, Util.featureLists);
		TabView tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.eventcomment);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,
				"Events")));
		
		imgBtn_addComment = (ImageButton) findViewById(R.id.eventComments_addCommentsBtn);
		btn_back=(ImageButton)findViewById(R.id.eventCommnt_imgbtnBack);
		eventCommentList = (ListView) findViewById(R.id.eventCommentList);
		app_pref = PreferenceManager.getDefaultSharedPreferences(EventComments.this);
		imgBtn_addComment.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		util = new Util();
		call = new CallWS();
	}
	@Override
	public void onClick(View v) {
		if (v == imgBtn_addComment) {
			// When the type list is empty, it is filled first, before login is checked and the
			// item code is looked up.
			if (Util.typeList.size() == 0) {
				util.checkTypelist(this);
			}
			if (util.checkLogin(this)) {
				// The Events item code and the event id go into the dialog, which reports back
				// through the onClick(String, int, String) callback.
				String itemCode = Util.getItemCode(EventComments.this,"Events");
				commentDialog = new Customdialog(this, this,itemCode, eventid);
				commentDialog.show();
			} else {
				Util.alertDialogBoxForRegister(this,R.string.add_comment_error_msg,R.string.Alert_string);
			}
		} else if (v == btn_back) 
			finish();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		eventid = getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_eventid));
		allowComment=getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_event_allowComment));
		
		// Any value other than exactly "true" hides the add button.
		if(!(allowComment.equals("true")))
			imgBtn_addComment.setVisibility(View.GONE);
		
		if (Util.checkConnection(this)){
			
			// A pending task is run, a finished one is replaced, and a running one is left alone,
			// since an AsyncTask can execute only once.
			if (call.getStatus() == AsyncTask.Status.PENDING) 
				call.execute();			
			else if (call.getStatus() == AsyncTask.Status.FINISHED) {
				call = new CallWS();
				call.execute();
			}
		} else 
			util.alertDialogBox(this, getResources().getString(R.string.networkerror),R.string.Alert_string);
		
	}


	@Override
	public void onClick(String responseMsg, int responseTitle,String comment) {
		// Any message other than "success" is shown as an alert with the given title resource.
		if (!responseMsg.equals("success")) 
			util.alertDialogBox(this, responseMsg,responseTitle);	
		else {
			// Builds the share text; e.g. the comment "Nice" becomes <commented> 'Nice'
			// <posted><ClientName>.
			comment=Util.getStringFromKey(this, R.string.commented)+" '"+comment+"' "+Util.getStringFromKey(this, R.string.string_posted)+app_pref.getString("ClientName", "");
			util.shareDialog(EventComments.this, null,null, null, null,1, comment, null);
			// A reload starts only when none has run yet or the last one has finished, so a reload
			// in progress is not started twice.
			if (callAgain == null ||callAgain.getStatus() == AsyncTask.Status.FINISHED) {
				callAgain = new CallWS();
				callAgain.execute();
			}
		}	
	}


	private class CallWS extends AsyncTask<Void, Void, Void> {
		ArrayList<EventListModel> events = new ArrayList<EventListModel>();
		/**
		 * Each task holds its own dialog, so call and callAgain each close the one they opened.
		 */
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				progressDialog = ProgressDialog.show(EventComments.this, "",
						getApplicationContext().getResources().getString(R.string.wait), true, false);
			}catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			WsEventsList wsEvents = new WsEventsList();
			WebServiceUtil ws = new WebServiceUtil(EventComments.this);
			String result = null;
			try {
				result = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (result != null)
					events = wsEvents.eventCommentList(result);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (events.size() > 0) {
				// Only the first parsed model is used. Its username, comment and date values go to
				// the adapter along with the Events tab position.
				eventCommentList.setAdapter(new EventCommentAdapter(EventComments.this,events.get(0).getEventUsername(), events.get(0).getEventComment(),events.get(0).getEventCommentDate(), Home_WSCall.chekRenderPosition(EventComments.this, "Events")));
			} else {
				util.alertDialogBox(
						EventComments.this,
						EventComments.this.getResources().getString(
								R.string.data_error),R.string.Alert_string);
			}
		}
	}
	
	/**
	 * Builds {"method":"GetEventComments","data":{"ClientCode":<client
	 * code>,"EventID":<eventid>}}. A JSON error is printed and the partly built object is
	 * returned.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("EventID", eventid);
			jsMain.put("method", "GetEventComments");
			jsMain.put("data", jsData);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}
	
}
