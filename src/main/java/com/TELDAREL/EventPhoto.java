/*
 * Shows one event's photos in a grid and lets a logged-in user add a photo from the gallery or the
 * camera. onResume reads the event id from the launching intent and starts CallWS, which sends the
 * GetEventImages request built by setJsonUrl, turns the reply into an array of photo strings and
 * hands them to GridViewAdapter on the UI thread. The add-photo button opens addPhotoDialog, whose
 * buttons start the gallery chooser with request code 0 or the camera with request code 1.
 * onActivityResult then reads the chosen image, Base64-encodes it and passes it to
 * util.upLoadPhoto along with the eventid stored by onResume.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import com.TELDAREL.Adapters.GridViewAdapter;
import net.iharder.Base64;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.ImageManager;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsEventsList;
import com.TELDAREL.model.EventDetailModel;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class EventPhoto extends Activity implements OnClickListener{

	private ImageButton back_btn;
	private Button addphoto,btnfullscreen;
	private GridView gridView;
	private Util util;
	private ProgressDialog progressDialog;
	private CallWS call;
	private ImageManager im;
	/**
	 * Event id taken from the launching intent's extras on every onResume; it is sent with the
	 * image-list request, the full-screen intent and every upload.
	 */
	private String eventid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen layout is placed inside the "main" tab host and rendered for "Events", so the
		// views below can only be found after setContentView.
		MyTabHostProvider tabs =new MyTabHostProvider(EventPhoto.this,Util.featureLists );
		TabView tabView=tabs.getTabHost("main");
		tabView.setCurrentView(R.layout.eventphoto);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(EventPhoto.this,"Events")));
		addphoto=(Button)findViewById(R.id.eventPhoto_addPhotoBtn);
		gridView=(GridView)findViewById(R.id.eventPhoto_gridView);
		back_btn=(ImageButton)findViewById(R.id.eventPhoto_backBtn);
		btnfullscreen=(Button)findViewById(R.id.eventphoto_btn_fullscreen);
		
		back_btn.setOnClickListener(this);
		addphoto.setOnClickListener(this);
		btnfullscreen.setOnClickListener(this);
		util=new Util();
		call=new CallWS();
		im=new ImageManager(EventPhoto.this);
		// Screens 800 pixels tall or more get 20 pixels of top padding on the grid; shorter
		// screens keep the layout's padding.
		Display display = getWindowManager().getDefaultDisplay();
		int height= display.getHeight();
		if(height>=800){
			gridView.setPadding(0,20,0,0);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// getExtras must not be null here: this screen is opened with the event id extra, as the
		// photos button in EventsDetail does.
		Bundle b=getIntent().getExtras();
		eventid=b.getString(Util.getStringFromKey(EventPhoto.this, R.string.intent_key_eventid));
		if(util.checkConnection(EventPhoto.this)){
			// An AsyncTask instance runs only once, so a pending task is started, a finished one
			// is replaced by a fresh instance, and a running one is left alone so that resuming
			// mid-load starts no second request.
			if(call.getStatus() ==(AsyncTask.Status.PENDING)){
        		call.execute();
				}
			else if(call.getStatus()==(AsyncTask.Status.FINISHED)){
				call=new CallWS();
				call.execute();
			}
		}else{
			util.alertDialogBox(EventPhoto.this, getResources().getString(R.string.networkerror), R.string.Alert_string);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		im.clearCache();
		System.gc();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eventPhoto_backBtn:
			EventPhoto.this.finish();
			break;
		case R.id.eventphoto_btn_fullscreen:
			// Passes the current event id under the same intent key this screen reads.
			Intent i=new Intent(EventPhoto.this,FullScreenEventPhotos.class);
			i.putExtra(Util.getStringFromKey(EventPhoto.this, R.string.intent_key_eventid), eventid);
			startActivity(i);
			break;
		case R.id.eventPhoto_addPhotoBtn:
			// Only a logged-in user gets the add-photo dialog; anyone else gets the register
			// prompt.
			boolean isLogedIn=util.checkLogin(EventPhoto.this);
			if(isLogedIn){
				addPhotoDialog(EventPhoto.this);
				
			}else{
				Util.alertDialogBoxForRegister(EventPhoto.this,R.string.add_photo_error, R.string.Alert_string);
			}
			break;
			
		}
		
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
	 * One-shot loader for the photo list. doInBackground fills photos off the UI thread and
	 * onPostExecute reads it on the UI thread, so photos stays null when the reply is null or an
	 * exception is thrown before it is created.
	 */
	private class CallWS extends AsyncTask<Void, Void, Void>{
		ArrayList<EventDetailModel> eventPhoto=new ArrayList<EventDetailModel>();
		 String[] photos;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				// Indeterminate and not cancelable, so the wait dialog stays up until
				// onPostExecute dismisses it. It is kept in the outer field so onDestroy can
				// dismiss it too.
				progressDialog = ProgressDialog.show(EventPhoto.this, "",EventPhoto.this.getApplicationContext().getResources().getString(R.string.wait), true,false);
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		@Override
		protected Void doInBackground(Void... params) {
			WsEventsList wse=new WsEventsList();
			WebServiceUtil ws=new WebServiceUtil(EventPhoto.this);
			try {
				String response=	ws.doNetworkConnection(setJsonUrl(), "GET");
				if(response!=null){
					eventPhoto = wse.eventPhotoList(response);
					// One trimmed photo string per model; for example, three models give an array
					// of length 3 for the adapter.
					photos =new String[eventPhoto.size()];	
					for(int i=0;i<eventPhoto.size();i++){
						photos[i] =eventPhoto.get(i).getEventPhoto().toString().trim();
						}	
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A null or empty array shows the data error, and no adapter is set, so any adapter
			// from an earlier load stays in the grid.
			if(photos!=null && photos.length>0){
				gridView.setAdapter(new GridViewAdapter(EventPhoto.this, photos));
			}else{
				progressDialog.dismiss();
				util.alertDialogBox(EventPhoto.this, EventPhoto.this.getResources().getString(R.string.data_error), R.string.Alert_string);
			}
    		
			gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int pos, long id) {

				}
			});
			// In the empty case the dialog was already dismissed above, so this check skips a
			// second dismiss.
			if(progressDialog.isShowing()){
				progressDialog.dismiss(); 
			}
			
		}
		
	}
	/**
	 * context must be an Activity, because the camera and gallery buttons cast it to start an
	 * activity for result. The result comes back to that activity's onActivityResult with code 1
	 * for the camera and 0 for the gallery.
	 */
	public static void addPhotoDialog( final Context context){
		// A translucent sheet with no title, pinned to the bottom of the screen, full width and as
		// tall as its content.
		final Dialog dialog=new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
		Window window=dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawableResource(R.drawable.dialog_bg);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.setContentView(R.layout.addphotodialog);
		Button btnCancel=(Button)dialog.findViewById(R.id.addphoto_btn_cancel);
		Button btnPhotoGallery=(Button)dialog.findViewById(R.id.addphoto_btn_photogallery);
		Button btnCamera=(Button)dialog.findViewById(R.id.addphoto_btn_camera);
		dialog.setCancelable(true);
		btnCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				 ((Activity) context).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
			}
		});
		btnPhotoGallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setType( "image/*" );
				intent.setAction( Intent.ACTION_GET_CONTENT );
				((Activity) context).startActivityForResult( Intent.createChooser( intent, "Select Picture" ), 0 );			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
	// request code 0 is a gallery pick, 1 is a camera capture
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String eventHeader=Util.getItemCode(EventPhoto.this, "Events");
		Log.e("in event photo dialog result:",""+requestCode);
		// A canceled pick or capture leaves resultCode other than RESULT_OK, and nothing is
		// uploaded.
		if(resultCode==RESULT_OK){ 
		       if( requestCode == 0 ){
		               Uri selectedImageUri = data.getData();
		               // getPath returns null when the Uri has no MediaStore DATA column or row.
		               String selectedImagePath = getPath(selectedImageUri);
		               // A Uri with no file path (a chooser app's own content) is read through the
		               // content resolver and named by its last segment.
		               File imgFile=new File(selectedImagePath != null ? selectedImagePath : selectedImageUri.getLastPathSegment());
		               String fileName=imgFile.getName(); 
		               InputStream inputStream = null;
		               try{
			               // Reads from the file when getPath found a path and through the content
			               // resolver otherwise, matching how the name was chosen above.
			               inputStream = new BufferedInputStream(selectedImagePath != null ? new FileInputStream(imgFile) : getContentResolver().openInputStream(selectedImageUri));
			               byte[] buffer = readBytes(inputStream);
			               inputStream.close();
			               // Base64 turns every 3 bytes into 4 characters, so a 3,000-byte image
			               // becomes a 4,000-character string.
			               String imagestring=Base64.encodeBytes(buffer);
			               Log.e("Base 64 conversion of image",imagestring);
			               // Gallery uploads keep the picked file's name and pass an empty last
			               // argument, while camera uploads pass "EventPhotos".
			               util.upLoadPhoto(EventPhoto.this,eventHeader , eventid, imagestring, fileName,"");
		               }catch(IOException e){
			               e.printStackTrace();
			               // The stream is also closed on the error path, and an IOException from
			               // that close is ignored.
			               try { if (inputStream != null) inputStream.close(); } catch (IOException e1) { }
			    	   }
		    	   
		    	   }else if (requestCode==1){ 
		                // ACTION_IMAGE_CAPTURE started without an output Uri returns a small
		                // thumbnail Bitmap in the "data" extra.
		                Bitmap photo=(Bitmap)data.getExtras().get("data");
		                // Scaled to exactly 100 by 100 with filtering, whatever the aspect ratio;
		                // for example, a 160x120 thumbnail becomes 100x100.
		                photo=Bitmap.createScaledBitmap(photo, 100, 100, true);
		                ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		               	photo.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
		                byte[] imgbyte = baos.toByteArray();   
		                String imagestring = Base64.encodeBytes(imgbyte);
		                Log.e("Base 64 conversion of image--------",imagestring);
		                // Camera uploads always use the fixed name image.jpg and the folder
		                // argument "EventPhotos".
		                util.upLoadPhoto(EventPhoto.this,eventHeader , eventid, imagestring, "image.jpg","EventPhotos");
		    	   }
		}
	}
    /**
     * Resolves the Uri through the MediaStore DATA column and returns the value from the first
     * row, or null when there is no cursor, column or row. managedQuery ties the cursor to this
     * activity's lifecycle, so it is not closed here.
     */
    public String getPath(Uri uri) {
    	String[] projection = { MediaStore.Images.ImageColumns.DATA};
    	Cursor cursor = managedQuery(uri, projection, null, null, null);
    	int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
    	if (columnIndex < 0 || !cursor.moveToFirst())
    		return null;
    	return cursor.getString(columnIndex);
    	}
    /**
     * Reads until read returns -1 and leaves the stream open, so the caller must close it. For
     * example, a 2,500-byte stream is read in chunks of up to 1024 bytes and comes back as one
     * 2,500-byte array, and an empty stream gives an empty array.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        // this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        // we need to know how may bytes were read to write them to the byteBuffer
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
        byteBuffer.write(buffer, 0, len);
        }
        // and then we can return your byte array.
        return byteBuffer.toByteArray();
        }
    /**
     * Builds the request as a JSON string with "method" set to GetEventImages and "data" holding
     * ClientCode, EventID and a fixed DeviceId of "3". A JSONException is ignored, leaving only
     * the keys added before it.
     */
    private String setJsonUrl(){
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try{
		    jsData.put("ClientCode", Util.clientCode);
		    jsData.put("EventID", eventid);
		    jsData.put("DeviceId","3");
		    jsMain.put("method", "GetEventImages"); 
		    jsMain.put("data", jsData); 
	    }catch (Exception e) {   }
	    return jsMain.toString();
	}
}
