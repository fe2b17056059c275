/*
 * Opens the URL passed in an intent extra in a WebView inside the "main" tab layout, at the
 * Donation tab position. Links tapped in the page load in the same WebView.
 */
package com.TELDAREL;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;

public class DonationLink extends Activity {

	private WebView wv;
	private Util util;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHostProvider tabProvider = new MyTabHostProvider(DonationLink.this,Util.featureLists);
		TabView tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.donationlinkpage);		
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,"Donation")));
		util=new Util();
		
		wv = (WebView) findViewById(R.id.donationLink_webview);
		wv.setWebViewClient(new MyWebViewClient());

		// Pages may run JavaScript. Zoom controls are shown, and the default zoom is FAR.
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
	}
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps navigation inside this WebView instead
			// of handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page is reloaded on every resume. With no connection, or with no intent, an alert is
		// shown instead.
		if (Util.checkConnection(this) && getIntent() != null)
			wv.loadUrl(getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_linkurl)));
		else
			util.alertDialogBox(this, getResources().getString(R.string.networkerror),R.string.Alert_string);
		
	}
	
	public void onClickBack(View v) {
		finish();
	}

}
