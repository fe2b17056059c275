/*
 * Turns a login reply into a LoginModel carrying db_message and service_status, plus Status and
 * Token when the login succeeded.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.LoginModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WsLogin {

	/**
	 * Kept across calls, so each call adds another model to the same returned list.
	 */
	private ArrayList<LoginModel> login = new ArrayList<LoginModel>();

	public ArrayList<LoginModel> WsLoginResponse(String jsonstring) {
		LoginModel loginObj = new LoginModel();

		try {

			JSONObject cma = new JSONObject(jsonstring.toString()).getJSONObject("cma");
			loginObj.setDb_message(cma.getString("db_message"));
			loginObj.setServiceStatus(cma.getString("service_status"));
			// result must exist even on failure, since it is fetched before service_status is
			// checked; Status and Token are read only when the status is exactly success.
			JSONObject jsonResult = cma.getJSONObject("result");
			if (cma.getString("service_status").equals("success")) {

				JSONObject jsData = jsonResult.getJSONObject("data");
				loginObj.setStatus(jsData.getString("Status"));
				loginObj.setToken(jsData.getString("Token"));

			}

			login.add(loginObj);
		} catch (JSONException e) {

			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		return login;

	}
}
