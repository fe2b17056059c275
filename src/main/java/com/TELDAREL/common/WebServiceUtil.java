/*
 * Sends text requests to the web service and returns the response body as text. A GET-style call
 * appends the URL-encoded request to the base URL from the WebServiceUrl resource. A POST-style
 * call sends it as a form field to a fixed endpoint. The context lives in a static field, so each
 * constructor call replaces it for every instance.
 */
package com.TELDAREL.common;

import android.content.Context;
import android.util.Log;

import com.TELDAREL.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class WebServiceUtil {

	/**
	 * Shared by all instances. Until one is constructed it is null, and doNetworkConnection then
	 * fails inside its try and returns null.
	 */
	static Context mContext;

	public WebServiceUtil(Context context) {

		mContext = context;
	}

	/**
	 * Returns the body on HTTP 200, and null on any other status or any exception, so callers must
	 * check for null.
	 */
	public String doNetworkConnection(String request, String method)
			throws IOException {

		URL url = null;
		String result_str = null;

		Log.e("string request:", request);

		// The whole request becomes one encoded piece, so a space turns into "+" and "&" into
		// "%26" before it is appended to the base URL.
		request = URLEncoder.encode(request, "UTF-8");

		try {
			url = new URL(mContext.getResources().getString(
					R.string.WebServiceUrl)
					+ request);
			Log.e("url:", url.toString());
			URLConnection conn = url.openConnection();
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setDoInput(true);
			httpConn.setRequestProperty("Connection", "Keep-Alive");
			httpConn.setRequestMethod(method);
			httpConn.connect();

			int response = httpConn.getResponseCode();

			Log.e("response code:", "" + response);

			if (response == HttpURLConnection.HTTP_OK) {
				InputStream is = httpConn.getInputStream();
				result_str = convertinputStreamToString(is);

			} else {

				result_str = null;
			}

		} catch (Exception e) {
			result_str = null;
			e.printStackTrace();
		}

		return result_str;

	}

	/**
	 * Sends "service=" plus the encoded request as the body. It returns "" rather than null on a
	 * non-200 status or an exception, unlike doNetworkConnection.
	 */
	public String doPostConnection(String request, String method)
			throws IOException {

		URL url = null;
		String result_str = "";

			request = URLEncoder.encode(request, "UTF-8");
			request="service="+request;
			
			Log.e("string request 1:", request);

		try {
			url = new URL("https://www.service-host.example/webservice/index.php");
			System.out.println("url:" + url + "-str-" + request);
			URLConnection conn = url.openConnection();
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setDoOutput(true);
			httpConn.setRequestMethod(method);
			httpConn.connect();
			OutputStream out = httpConn.getOutputStream();
			// getBytes uses the default charset, which works because URL-encoded text holds only
			// ASCII characters.
			out.write(request.getBytes(), 0, request.getBytes().length);
			out.close();

			int response = httpConn.getResponseCode();

			Log.e("response code1:", "" + response);

			if (response == HttpURLConnection.HTTP_OK) {
				InputStream is = httpConn.getInputStream();
				result_str = convertinputStreamToString(is);

			} else {

				result_str = "";
			}

		} catch (Exception e) {
			result_str = "";
			e.printStackTrace();
		}

		return result_str;

	}

	/**
	 * convert inputstream to string
	 * 
	 * @param inputStream
	 * @return result
	 * @throws IOException
	 */

	public String convertinputStreamToString(InputStream inputStream)
			throws IOException {

		String result = "";
		if (inputStream != null) {
			StringBuilder sb = new StringBuilder();
			try {

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream, "UTF-8"));

				String line = null;
				// Every line gets "\n", the last one too, so "a\r\nb" comes back as "a\nb\n".
				while ((line = reader.readLine()) != null) {
					sb.append(line).append("\n");
				}

			} finally {
				// The stream is closed even when reading throws, and the exception then passes on
				// to the caller.
				inputStream.close();
			}
			result = sb.toString();
		} else {
			result = "";
		}
		return result;
	}

}
