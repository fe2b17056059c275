/*
 * Loads the URL passed under intent_key_book_retailerlink into a WebView, with JavaScript and
 * built-in zoom turned on, inside the Books tab frame.
 */
package com.TELDAREL;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;

/**
 * Shows the book's retailer page in a webview
 * 
 * 
 */
public class BookPreview extends Activity {

	private WebView bookWv;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabHost = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabHost.setCurrentView(R.layout.bookpreview);
		setContentView(tabHost.render(Home_WSCall.chekRenderPosition(this,
				"Books")));// give current menu name like Home,Video..

		bookWv = (WebView) findViewById(R.id.bookpreview_WEBVIEW);
		bookWv.getSettings().setJavaScriptEnabled(true);
		bookWv.getSettings().setBuiltInZoomControls(true);

	}

	public void onClickBack(View v) {
		this.finish();
	}

	@Override
	protected void onResume() {

		super.onResume();

		if (getIntent() != null) {
			url = getIntent()
					.getExtras()
					.getString(
							Util.getStringFromKey(this,
									R.string.intent_key_book_retailerlink));

		}

		// The client is set before loadUrl, so link taps on the page stay in this WebView and do
		// not open another app.
		bookWv.setWebViewClient(new MyWebView());
		bookWv.loadUrl(url);

	}

	class MyWebView extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true tells the WebView that navigation has
			// already been handled.
			view.loadUrl(url);

			return true;
		}

	}

}
