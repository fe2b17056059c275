/*
 * Loads the full-screen images of one event from the web service and shows them in a Gallery.
 * onResume checks the connection, reads the event id from the intent and starts a CallWS task. The
 * task shows a wait dialog and sends the GetFullEventImages request on a background thread. It
 * parses the response into image models, then on the UI thread either attaches them through an
 * adapter or shows a data error. The info button is hidden on this screen.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;

import com.TELDAREL.Adapters.EventFullImageAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsGetFullScreenImage;
import com.TELDAREL.model.FullScreenImageModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class FullScreenEventPhotos extends Activity {
    private String eventId;
    private ProgressDialog progressDialog;
    private Gallery gallery;
    private ImageButton btnBack;
    private Button btnInfo;
    /**
     * An AsyncTask instance can run only once, so this field holds the current task and onResume
     * replaces it after it has finished.
     */
    private CallWS call;
    private Util util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TabView mTab = null;
        MyTabHostProvider tabProvider = new MyTabHostProvider(this, Util.featureLists);
        mTab = tabProvider.getTabHost("main");
        mTab.setCurrentView(R.layout.fullscreenimage);
        setContentView(mTab.render(Home_WSCall.chekRenderPosition(this, "Events")));

        gallery = (Gallery) findViewById(R.id.gallery);
        btnBack = (ImageButton) findViewById(R.id.fullScreenImage_btn_back);
        btnInfo = (Button) findViewById(R.id.fullscreen_btn_info);
        btnInfo.setVisibility(View.GONE);

        util = new Util();
        call = new CallWS();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Util.checkConnection(FullScreenEventPhotos.this) && getIntent() != null) {
            // eventId must be set before the task starts, because doInBackground reads it through
            // setJsonUrl when it builds the request.
            eventId = getIntent().getExtras().getString(Util.getStringFromKey(FullScreenEventPhotos.this, R.string.intent_key_eventid));

            // A PENDING task has never run, so it is started. A FINISHED one cannot be executed
            // again, so a fresh task is created. A RUNNING task is left alone, so resuming during
            // a load sends no second request.
            if (call.getStatus() == AsyncTask.Status.PENDING) {
                call.execute();
            } else if (call.getStatus() == AsyncTask.Status.FINISHED) {
                call = new CallWS();
                call.execute();
            }
        } else {
            util.alertDialogBox(FullScreenEventPhotos.this, getResources().getString(R.string.networkerror), R.string.Alert_string);
        }
    }

    /**
     * the string gets GetFullEventImages json string format
     *
     * @return json format string
     */
    private String setJsonUrl() {
        // For an eventId of "12" the body is
        // {"method":"GetFullEventImages","data":{"ClientCode":Util.clientCode,"DeviceId":"3","EventID":"12"}},
        // in whatever key order JSONObject uses.
        JSONObject jsData = new JSONObject();
        JSONObject jsMain = new JSONObject();

        try {
            jsData.put("ClientCode", Util.clientCode);
            jsData.put("DeviceId", "3");
            jsData.put("EventID", eventId);
            jsMain.put("method", "GetFullEventImages");
            jsMain.put("data", jsData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsMain.toString();
    }

    /**
     * Back button event handler
     *
     * @param v button view
     */
    public void onClickBack(View v) {
        finish();
    }

    /**
     * Call web service background
     */
    private class CallWS extends AsyncTask<Void, Void, Void> {

        /**
         * Starts empty rather than null, so onPostExecute can test its size even when the request
         * failed or returned null.
         */
        ArrayList<FullScreenImageModel> fullImages;

        public CallWS() {
            fullImages = new ArrayList<FullScreenImageModel>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // The dialog is indeterminate and cannot be cancelled, so the user waits until
                // onPostExecute dismisses it.
                progressDialog = ProgressDialog.show(FullScreenEventPhotos.this, "", getApplicationContext().getResources().getString(R.string.wait), true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            WebServiceUtil ws = new WebServiceUtil(FullScreenEventPhotos.this);
            WsGetFullScreenImage wsGet = new WsGetFullScreenImage();

            try {

                // An IOException here is only logged, and fullImages stays empty, which
                // onPostExecute reports as a data error.
                String response = ws.doNetworkConnection(setJsonUrl(), "GET");

                if (response != null) {
                    this.fullImages = wsGet.getEventFullScreenImageList(response);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The error branch dismisses the dialog before raising the alert, and the isShowing
            // check below then skips a second dismiss. The success branch relies on that check to
            // close the dialog.
            if (this.fullImages.size() > 0) {
                gallery.setAdapter(new EventFullImageAdapter(FullScreenEventPhotos.this, fullImages));
            } else {
                progressDialog.dismiss();
                util.alertDialogBox(FullScreenEventPhotos.this, getResources().getString(R.string.data_error), R.string.Alert_string);
            }

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
