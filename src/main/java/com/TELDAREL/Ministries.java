package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.TELDAREL.Adapters.UserCommentListAdapter;
import com.TELDAREL.common.Customdialog;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.ImageLoader;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsMinistriesList;
import com.TELDAREL.model.MinistiresListModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows one ministry at a time from a list loaded on every resume. Next and previous step through
 * the list, and like, info and comment act on the record shown.
 */
public class Ministries extends Activity implements View.OnClickListener,			// OnClickDialogListener refreshes the page after the comment is submitted.

Customdialog.OnClickDialogListener {
	private Button btnBack, btnInfo, btnAddComment, btnNext, btnPrev, btnLike; 
	private TextView txtHeader, txtName, txtnoofComments, txtNoOfLikes; 
	private ImageView imgthumb;
	private ListView ministriesList;
	private int count = 0; // index of the record shown by next and previous buttons

	private String ministryId, like,ministry_name;	// used by the like and comment buttons

	
	private ProgressDialog progressDialog;
	private Util util;
	/**
	 * An AsyncTask instance can run only once. "call" is driven by onResume and "callAgain" by a
	 * posted comment, and each is replaced by a new instance once it has finished.
	 */
	private CallWS call,callAgain;
	private SharedPreferences app_pref;
	
	/**
	 * Every new CallWS replaces this with an empty list, so building a task clears the records the
	 * buttons index into until the load completes.
	 */
	private ArrayList<MinistiresListModel> ministry;
	// POST COMMENT DIALOG
		private Customdialog commentDialog;				// it is custom dialog

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Tab Host
		MyTabHostProvider tabhostprovider = new MyTabHostProvider(this, Util.featureLists);
		TabView defaultTabView = tabhostprovider.getTabHost("main");
		defaultTabView.setCurrentView(R.layout.ministries);
		setContentView(defaultTabView.render(Home_WSCall.chekRenderPosition(Ministries.this, "Ministries")));
	    //end
		
		txtHeader = (TextView) findViewById(R.id.ministries_Txt_Header);	// this is header text
		btnBack = (Button) findViewById(R.id.ministries_Btn_Back);			// this is header back button
		btnInfo = (Button) findViewById(R.id.ministries_btn_info);		
		btnNext = (Button) findViewById(R.id.ministries_btn_next);
		btnPrev = (Button) findViewById(R.id.ministries_btn_prev);
		btnAddComment = (Button) findViewById(R.id.ministries_btn_addcomment);
		ministriesList = (ListView) findViewById(R.id.ministries_list);
		imgthumb = (ImageView) findViewById(R.id.ministries_imgView_thumbnail);
		btnLike = (Button) findViewById(R.id.ministries_btn_like);
		txtName = (TextView) findViewById(R.id.ministries_txt_name);
		txtNoOfLikes = (TextView) findViewById(R.id.ministries_txt_like);
		txtnoofComments = (TextView) findViewById(R.id.ministries_txt_comment);

		btnLike.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnInfo.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnPrev.setOnClickListener(this);
		btnAddComment.setOnClickListener(this);
		
		txtnoofComments.setTextColor(Util.colorList.get(0));
		txtNoOfLikes.setTextColor(Util.colorList.get(0));
		txtName.setTextColor(Util.colorList.get(0));
		
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);

		txtHeader.setText(Util.hashTitle.get("Ministries"));
		

		util = new Util();
		call = new CallWS();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// call webservice
		if (Util.checkConnection(Ministries.this)) {
			// A missing "data_status" reads as "", so loading goes ahead unless the value is
			// exactly "Inactive".
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// PENDING is the first run and FINISHED gets a fresh task. While a task is RUNNING
				// nothing is started, so resuming mid-load never launches a second request.
				if (call.getStatus() == AsyncTask.Status.PENDING) {
				    call.execute();
				} else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
				    call.execute();
				}
			}else {
				// Stepping is switched off while the account is inactive, since no list is loaded.
				btnNext.setClickable(false);
				btnPrev.setClickable(false);
				// This method call to display the alert dialog
				util.alertDialogBox(Ministries.this, getResources().getString(R.string.inactive_user),R.string.Alert_string);
			}

		}else {
			// This method call to display the alert dialog
			util.alertDialogBox(Ministries.this,getResources().getString(R.string.networkerror),R.string.Alert_string);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ministries_Btn_Back:
			finish();
			break;
		case R.id.ministries_btn_info:
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				Intent intent = new Intent(Ministries.this, MinistryInfo.class);
				intent.putExtra(Util.getStringFromKey(this, R.string.intent_key_ministryid), ministryId);
				startActivity(intent);
			}else {
				// This method call to display the alert dialog
				util.alertDialogBox(Ministries.this, getResources().getString(R.string.inactive_user),R.string.Alert_string);
			}
			
			break;
		case R.id.ministries_btn_prev:

			// Keeps the index at 0 or above. On the first record this shows a toast instead.
			if (count > 0) 
				setRecord(--count);
			else 
				Toast.makeText(Ministries.this, Util.getStringFromKey(this, R.string.first_record), Toast.LENGTH_SHORT).show();
			
			break;
		case R.id.ministries_btn_next:
			
			// With 5 records the last index is 4. With an empty list size()-1 is -1, so the toast
			// shows and nothing is indexed.
			if ( count < ministry.size()-1) 
				setRecord(++count);
			 else 
				Toast.makeText(Ministries.this, Util.getStringFromKey(this, R.string.last_record)	, Toast.LENGTH_SHORT).show();
			break;
		case R.id.ministries_btn_like:
			// An empty Util.typeList is handed to checkTypelist before the item code is looked up.
			if ( Util.typeList.size()== 0) {
				util.checkTypelist(Ministries.this);
			}
			if (util.checkLogin(Ministries.this)) {
				if (!app_pref.getString("data_status", "").equals("Inactive")){
				String itemCode = Util.getItemCode(this, "Ministry");
				
				int result = util.postLike(Ministries.this, itemCode, ministryId, Util.getStringFromKey(this, R.string.string_like)+" " +ministry_name+" " +Util.getStringFromKey(this, R.string.string_fb_using));
				// Only a result of 1 updates the label. The count shown is the loaded value plus
				// one, so a loaded "12" displays 13 without refetching.
				if(result == 1){
					txtNoOfLikes.setText(getResources().getString(R.string.track_detail_like_String,String.valueOf(Integer.parseInt(like) + 1)));
				}
				}else {
					// This method call to display the alert dialog
					util.alertDialogBox(Ministries.this, getResources().getString(R.string.inactive_user),R.string.Alert_string);
				}
			}else
				Util.alertDialogBoxForRegister(Ministries.this, R.string.add_like_error, R.string.Alert_string);
			break;
		case R.id.ministries_btn_addcomment:
			if ( Util.typeList.size()== 0) {
				util.checkTypelist(Ministries.this);
			}
			if (util.checkLogin(Ministries.this)) {
				if (!app_pref.getString("data_status", "").equals("Inactive")){
				String itemCode = Util.getItemCode(this, "Ministry");
				// The dialog posts against the ministry shown now and reports back through
				// onClick(String, int, String).
				commentDialog = new Customdialog(this,Ministries.this, itemCode,ministryId);
				commentDialog.show();
				}else {
					// This method call to display the alert dialog
					util.alertDialogBox(Ministries.this, getResources().getString(R.string.inactive_user),R.string.Alert_string);
				}
			}else
				Util.alertDialogBoxForRegister(Ministries.this, R.string.add_comment_error_msg,	R.string.Alert_string);
			break;

		default:
			break;
		}

	}

	//
	// setRecord method  called at onPostExecute and OnclickNext and OnclickPrevious
	//set the record for display text and image 
	private void setRecord(int count) {
		// Callers keep the index within 0..ministry.size()-1. The parameter shadows the count
		// field, which this method never changes.
		Drawable d = new BitmapDrawable(ImageLoader.loadBitmap(Ministries.this,ministry.get(count).getMinistriesImgUrl().toString().trim()));	//  it gets image from url and set the drawable to imageview
		imgthumb.setImageDrawable(d);
		txtName.setText(ministry.get(count).getMinistryName().toString().trim());
		txtNoOfLikes.setText(getResources().getString( R.string.track_detail_like_String,String.valueOf(ministry.get(count).getMiniNoOfLikes().toString().trim())));
		txtnoofComments.setText(getResources().getString(R.string.Comment_String,String.valueOf(ministry.get(count).getMiniStriesNoOfCommnt().toString().trim())));
		
		ministriesList.setAdapter(new UserCommentListAdapter(Ministries.this, ministry.get(count).getUsername(),ministry.get(count).getComments(), ministry.get(count).getDate(),Home_WSCall.chekRenderPosition(Ministries.this, 
				"Ministries")));
		// Info, like and comment read these fields. They stay null until the first record has been
		// shown.
		this.ministryId = ministry.get(count).getMinistriesId().trim();
		  like = ministry.get(count).getMiniNoOfLikes().toString().trim();
		  ministry_name=ministry.get(count).getMinistryName()
					.toString().trim();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running when the screen goes would dismiss its dialog after the window is gone.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	//
	// Ministries Call AsyncTask 
	// Requests the ministry list from the web service
	// and stores the parsed records in the ministry list
	private class CallWS extends AsyncTask<Void, Void, Void> {
		
		public CallWS() {
			// The outer list is emptied here. If the request fails, onPostExecute therefore finds
			// no records and shows the data error.
			ministry = new ArrayList<MinistiresListModel>(); 
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Indeterminate and not cancelable, so the user cannot dismiss it while the
				// request runs.
				progressDialog =ProgressDialog.show(Ministries.this, "",getApplicationContext().getResources().getString(	R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(Ministries.this);	// WebserviceUtil it  an Common class in Common folder.
			WsMinistriesList wsMinistry = new WsMinistriesList();		// it a WsMinistryList Common Class in Common folder. 
			String response = null;
			try {
				response = ws.doNetworkConnection(setJsonUrl(),			//setJsonURL builds the request in JSON format
						"GET");
				if (response !=null)
				{
					// Replaced only on a non-null response. Otherwise the empty list from the
					// constructor remains.
					ministry = wsMinistry.WsMinistriesList(response);				
				
				}
			} catch (IOException e) {
				// The failure is only logged, and the list keeps whatever it held when the
				// exception was thrown.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Each load, including the reload after a comment, shows the record at count (0 at first).
			if(ministry.size() >0){  // if ministries size > 0 then calls setRecord class.
				
				setRecord(count);		
				
				}
			else{						//if there are no ministries then display alert message
				util.alertDialogBox(Ministries.this, getResources().getString(R.string.data_error),R.string.Alert_string);
			}
		}

	}
	// set up the Json request string with clientcode and deviceid
	private String setJsonUrl() {
		// Builds {"method":"GetMinistryList","data":{"ClientCode":…,"DeviceId":"3"}}. A JSON error
		// is logged, and whatever was built so far is returned.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetMinistryList");
			jsMain.put("data", jsData);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}
	
	//After the added comment in Dialogue Box, the server having comment and this call makes the data refresh
	@Override
	public void onClick(String responseMsg, int responseTitle, String comment) {
				
					// Only the exact text "success" counts as posted. Any other message is shown
					// as an alert under responseTitle.
					if(!responseMsg.equals("success")){

						util.alertDialogBox(Ministries.this, responseMsg, responseTitle);
					}
					else{
						// shareDialog offers to share the user's comment
						// here 1 represents the mode
						util.shareDialog(Ministries.this,null,null,null,null,1, 
								Util.getStringFromKey(this, R.string.commented)+" " +"'"+ comment +"'"+" on " + ministry_name+" "+Util.getStringFromKey(this, R.string.string_fb_using),"");
						
						// A reload starts only if none has run or the last one finished. A reload
						// still running is left alone, so quick repeated comments do not stack
						// requests.
						if (callAgain == null
								|| callAgain.getStatus() == AsyncTask.Status.FINISHED) {
						    callAgain = new CallWS();
						    callAgain.execute();
						}
					}
	}
}
