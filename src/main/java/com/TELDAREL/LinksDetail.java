/*
 * Shows a link's page in a WebView inside the tabbed layout. onResume takes the link title and URL
 * from the intent. When online and data_status is not "Inactive", it runs CallWS. Its onPreExecute
 * shows a wait dialog and configures the WebView, its background step returns at once, and
 * onPostExecute loads the URL, or shows a data error when the URL is empty.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;

/**
 * Java class for Links Detail info
 */
public class LinksDetail extends Activity {

    private TextView txtHeader;
    private WebView webView;
    private Util util;
    private CallWS call;
    private SharedPreferences app_pref;
    /**
     * Starts as an empty string, which onPostExecute treats as having no link to load.
     */
    private String url = "";

    /** Override the OnCreate event */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabView mTab = null;
        MyTabHostProvider tabProvider = new MyTabHostProvider(this, Util.featureLists);
        mTab = tabProvider.getTabHost("main");
        mTab.setCurrentView(R.layout.linkdetail);
        setContentView(mTab.render(Home_WSCall.chekRenderPosition(this, "Links")));

        util = new Util();
        app_pref = PreferenceManager.getDefaultSharedPreferences(LinksDetail.this);

        txtHeader = (TextView) findViewById(R.id.link_detail_Txt_Header);
        webView = (WebView) findViewById(R.id.linkdetail_webView_Detail);
        call = new CallWS();
    }

    /** Override the OnResume event */
    @Override
    protected void onResume() {
        super.onResume();

        if (getIntent() != null) {
            // The title and URL are read on each resume, before the task starts, so onPostExecute
            // sees the current intent's URL.
            txtHeader.setText(getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_link_name)));
            url = getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_linkurl));
        }

        if (Util.checkConnection(LinksDetail.this)) {
            if (app_pref.getString("data_status", "").equals("Inactive")) {
                util.alertDialogBox(LinksDetail.this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
            } else {
                // A PENDING task is started directly. A FINISHED one cannot run again, so a new
                // task is created. A RUNNING one is left to complete.
                if (call.getStatus() == AsyncTask.Status.PENDING) {
                    call.execute();
                } else if (call.getStatus() == AsyncTask.Status.FINISHED) {
                    call = new CallWS();
                    call.execute();
                }
            }

        } else {
            util.alertDialogBox(LinksDetail.this, getResources().getString(R.string.networkerror), R.string.Alert_string);
        }

    }

    /** Back button event handler */
    public void onClickBack(View v) {
        this.finish();
    }

    /** Call web service background */
    private class CallWS extends AsyncTask<Void, Void, Void> {

        /**
         * Held per task, so each onPostExecute dismisses the dialog its own onPreExecute showed.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(LinksDetail.this, "", getApplicationContext().getResources().getString(R.string.wait), true, false);
            // The WebView is set up here, on the UI thread, as WebView calls must be.
            webView.setWebViewClient(new MyWebViewClient());
            // JavaScript and built-in zoom controls are enabled for every page the view loads.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // No background work is done. The task only orders the WebView setup before the load,
            // with the dialog shown between them.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The page loaded is read again from the intent, under the same key that filled url.
            if (!url.equals(""))
                webView.loadUrl(getIntent().getExtras().getString(Util.getStringFromKey(LinksDetail.this, R.string.intent_key_linkurl)));
            else
                util.alertDialogBox(LinksDetail.this, Util.getStringFromKey(LinksDetail.this, R.string.data_error), R.string.Alert_string);

            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Web view client that keeps link navigation inside the web view
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the requested URL in the same view and returning true keeps followed links
            // inside this WebView.
            view.loadUrl(url);
            return true;
        }
    }

}
