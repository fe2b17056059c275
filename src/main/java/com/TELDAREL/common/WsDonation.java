/*
 * Reads the donation reply at cma.result.data into one DonationModel: title, message, PayPal and
 * other links, and category names. The list holds at most that one entry. A missing key logs the
 * error and returns an empty list, because the model is added only after every field is read.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.DonationModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsDonation {

	public ArrayList<DonationModel> WsDonationJson(String jsonstring) {

		ArrayList<DonationModel> donations = new ArrayList<DonationModel>();
		try {
			JSONObject jsonResponse = new JSONObject(jsonstring);
			JSONObject jsData = jsonResponse.getJSONObject("cma").getJSONObject(
					"result").getJSONObject("data");
			JSONArray jsDonationCat = jsData.getJSONArray("DonationCategory");
			DonationModel donationObj = new DonationModel();
			donationObj.setTitle(jsData.getString("Title"));
			donationObj.setMessage(jsData.getString("Message"));
			donationObj.setPaypalLink(jsData.getString("PaypalLink"));
			donationObj.setOtherLink(jsData.getString("OtherLink"));
			// Category names keep the order the server sent them in.
			String donationCat[] = new String[jsDonationCat.length()];
			for (int i = 0; i < jsDonationCat.length(); i++) {
				donationCat[i] = jsDonationCat.getJSONObject(i).getString(
						"Name");
			}

			donationObj.setCategory(donationCat);
			donations.add(donationObj);
		} catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		return donations;
	}
}
