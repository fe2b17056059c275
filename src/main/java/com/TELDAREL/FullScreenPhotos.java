package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;

import com.TELDAREL.Adapters.FullImageAdapter;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsGetFullScreenImage;
import com.TELDAREL.model.FullScreenImageModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Java class for display fullscreen photos
 */
public class FullScreenPhotos extends Activity {

    private String albumId;
    private ProgressDialog progressDialog;
    private Gallery gallery;
    /**
     * Shared by the selection listener, the adapter and the task. It is reset to an empty list on
     * every resume, before any fetch starts, and the gallery is emptied with it, so a fetch that
     * fails or returns nothing leaves no images that the list lacks.
     */
    private ArrayList<FullScreenImageModel> fullImages;
    private Button btnInfo;
    private CallWS call;
    /**
     * ItemID of the currently selected gallery image. It is null until the first selection and is
     * passed as-is to PhotoDetail.
     */
    private String itemid;
    private Util util;

    /**
     * Override the OnCreate event
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TabView mTab = null;
        MyTabHostProvider tabProvider = new MyTabHostProvider(this, Util.featureLists);
        mTab = tabProvider.getTabHost("main");
        mTab.setCurrentView(R.layout.fullscreenimage);
        setContentView(mTab.render(Home_WSCall.chekRenderPosition(this, "Media")));

        gallery = (Gallery) findViewById(R.id.gallery);
        btnInfo = (Button) findViewById(R.id.fullscreen_btn_info);
        util = new Util();
        call = new CallWS();

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // The position indexes fullImages, the same list handed to the gallery adapter.
                itemid = fullImages.get(position).getItemID();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the detail screen for the selected photo under the photo-id intent key.
                Intent i = new Intent(FullScreenPhotos.this, PhotoDetail.class);
                i.putExtra(Util.getStringFromKey(FullScreenPhotos.this, R.string.intent_key_photoid), itemid);
                startActivity(i);
            }
        });
    }


    /**
     * Override the OnResume event
     */
    @Override
    protected void onResume() {
        super.onResume();
        fullImages = new ArrayList<FullScreenImageModel>();
        gallery.setAdapter(new FullImageAdapter(this, fullImages));
        if (Util.checkConnection(FullScreenPhotos.this) && getIntent() != null) {
            albumId = getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_albumid));

            // An AsyncTask can execute only once, so a finished task is replaced. A still-running
            // task is left alone, so a resume never starts a second request.
            if (call.getStatus() == AsyncTask.Status.PENDING) {
                call.execute();
            } else if (call.getStatus() == AsyncTask.Status.FINISHED) {
                call = new CallWS();
                call.execute();
            }
        } else {
            util.alertDialogBox(FullScreenPhotos.this, getResources().getString(R.string.networkerror), R.string.Alert_string);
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
     * the string gets GetFullimageList json string format
     *
     * @return string json format
     */
    private String setJsonUrl() {
        // Builds e.g.
        // {"method":"GetFullimageList","data":{"ClientCode":clientCode,"DeviceId":"3","AlbumID":albumId}}.
        JSONObject jsData = new JSONObject();
        JSONObject jsMain = new JSONObject();

        try {
            jsData.put("ClientCode", Util.clientCode);
            jsData.put("DeviceId", "3");
            jsData.put("AlbumID", albumId);
            jsMain.put("method", "GetFullimageList");
            jsMain.put("data", jsData);

        } catch (Exception e) {
            // A failed put is only logged; the partly filled request is still returned.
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

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // The dialog is indeterminate and cannot be cancelled; onPostExecute dismisses it,
                // or onDestroy when the screen goes first.
                progressDialog = ProgressDialog.show(FullScreenPhotos.this, "", getApplicationContext().getResources().getString(R.string.wait), true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            WebServiceUtil ws = new WebServiceUtil(FullScreenPhotos.this);
            WsGetFullScreenImage wsGet = new WsGetFullScreenImage();

            try {

                String response = ws.doNetworkConnection(setJsonUrl(), "GET");
                if (response != null) {

                    // Replaces the empty list set in onResume. On a null response or an
                    // IOException, that empty list remains.
                    fullImages = wsGet.getFullScreenImageList(response);

                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Any empty result, whether from no response, an error or no photos, ends in the
            // data-error alert. The dialog is dismissed first.
            if (fullImages.size() > 0) {
                gallery.setAdapter(new FullImageAdapter(FullScreenPhotos.this, fullImages));
            } else {
                progressDialog.dismiss();
                util.alertDialogBox(FullScreenPhotos.this, getResources().getString(R.string.data_error), R.string.Alert_string);
            }

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
