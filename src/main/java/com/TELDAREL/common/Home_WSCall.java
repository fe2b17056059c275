/*
 * Turns web service JSON replies, all nested under cma.result, into model lists, and builds the
 * tab label and color lists the home screen uses. Each parser catches JSONException, logs it and
 * returns whatever it had added before the failure, often an empty list. chekRenderPosition
 * depends on Util.featureLists, which must be filled before it is called.
 */
package com.TELDAREL.common;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.TELDAREL.model.C2DMBaseServiceModel;
import com.TELDAREL.model.ColorCodeModel;
import com.TELDAREL.model.FbTwitterKeyModel;
import com.TELDAREL.model.FeatureList;
import com.TELDAREL.model.GetTypesModel;
import com.TELDAREL.model.HomeGetSet;
import com.TELDAREL.model.HomeSettingsModel;
import com.TELDAREL.xmlparsing.Parsing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_WSCall {
	public ArrayList<HomeGetSet> readAppSettings(final Context c) {
		Parsing p = new Parsing();
		return p.parseAppSettings(c);
	}

	/**
	 * Builds tab keys from feature titles: "About Us" is skipped, spaces are removed, "Home" goes
	 * first and "More" goes at index 4 when there are over five features. With six features A to F
	 * this gives Home, A, B, C, More, D, E, F.
	 */
	public static ArrayList<String> convertToStringList(Context c,
			ArrayList<FeatureList> extrasArray) {
		ArrayList<String> features = new ArrayList<String>();
		for (int i = 0; i < extrasArray.size(); i++) {
			// The title is compared untrimmed here, so " About Us" with a space is kept.
			if (!extrasArray.get(i).getFeatureTitle().equals("About Us")) {
				features.add(extrasArray
						.get(i)
						.getFeatureTitle()
						.trim()
						.replace(" ", ""));
			}
		}
		features.add(0, "Home");
		// The count is taken before "About Us" is filtered out, so five features plus About Us
		// still gets a "More" tab.
		if (extrasArray.size() > 5) {
			features.add(4, "More");
		}

		return features;
	}

	/**
	 * Same layout as convertToStringList, but it uses getFeature, trims both the compared and the
	 * stored value, and keeps inner spaces.
	 */
	public static ArrayList<String> convertToStringFeatureTitleList(
			Context context, ArrayList<FeatureList> extrasArray) {
		ArrayList<String> featureTitlelist = new ArrayList<String>();
		for (int i = 0; i < extrasArray.size(); i++) {
			if (!extrasArray.get(i).getFeature().toString().trim()
					.equals("About Us")) {
				featureTitlelist.add(extrasArray.get(i).getFeature().trim());
			}
		}

		featureTitlelist.add(0, "Home");

		if (extrasArray.size() > 5) {
			featureTitlelist.add(4, "More");
		}

		return featureTitlelist;
	}

	public static ArrayList<Integer> convertToColorList(Context c,
			ArrayList<ColorCodeModel> extrasArray) {
		ArrayList<Integer> colors = new ArrayList<Integer>();
		for (int i = 0; i < extrasArray.size(); i++) {
			// Each entry must read like "255,0,128". A part with spaces around it, a non-number or
			// fewer than three parts throws here, and nothing in this method catches it.
			colors.add(Color
					.rgb(Integer.parseInt(extrasArray.get(i).getColors().trim()
							.split(",")[0]), Integer.parseInt(extrasArray
							.get(i).getColors().trim().split(",")[1]), Integer
							.parseInt(extrasArray.get(i).getColors().trim()
									.split(",")[2])));
		}
		return colors;
	}

	/**
	 * Finds a feature's tab index in Util.featureLists, ignoring case. With more than five entries
	 * the first match counts and is capped at 4, the More slot, so a match at index 7 returns 4.
	 * With five or fewer the last match counts, uncapped. No match returns 0.
	 */
	public static int chekRenderPosition(Context context, String featureName) {
		int position = 0;
		for (int i = 0; i < Util.featureLists.size(); i++) {
			if (Util.featureLists.size() > 5) {
				if (featureName.equalsIgnoreCase(Util.featureLists.get(i))) {
					position = i;
					if (position > 4) {
						position = 4;
					}
					break;
				}
			} else {
				if (featureName.equalsIgnoreCase(Util.featureLists.get(i))) {
					position = i;
				}
			}
		}
		return position;
	}

	public static ArrayList<HomeSettingsModel> getSettings(Context context,
			String result) {
		ArrayList<HomeSettingsModel> listHomeSettings = new ArrayList<HomeSettingsModel>();
		try {
			JSONObject jsonResponse = new JSONObject(result);
			JSONObject jsData = jsonResponse.getJSONObject("cma")
					.getJSONObject("result").getJSONObject("data");
			// A single model holds the whole settings reply, so the list has at most one element.
			HomeSettingsModel homeListObj = new HomeSettingsModel();
			homeListObj.setHomePageImg(jsData.getString("BackImageURL"));
			JSONArray jsMusicList = jsData.getJSONArray("BackGroundMusicList");
			String audioName[] = new String[jsMusicList.length()];
			String audioUrl[] = new String[jsMusicList.length()];
			// audioName and audioUrl are parallel arrays: index j in both comes from the same
			// music entry.
			for (int j = 0; j < jsMusicList.length(); j++) {
				audioUrl[j] = jsMusicList.getJSONObject(j).getString("audiourl")
						.toString().trim();
				audioName[j] = jsMusicList.getJSONObject(j)
						.getString("AudioName").toString().trim();
			}
			homeListObj.setAudioName(audioName);
			homeListObj.setAudioUrl(audioUrl);
			// AboutUs is optional. Without it the about fields stay unset, but a present AboutUs
			// missing either key aborts the whole parse.
			JSONObject jsAboutUs = jsData.optJSONObject("AboutUs");
			if (jsAboutUs != null) {
				homeListObj.setAboutUsContent(jsAboutUs
						.getString("about_content").toString().trim());
				homeListObj.setAboutUsImg(jsAboutUs.getString("about_image")
						.toString().trim());
			}
			// The model is added last, so any missing key above leaves the list empty.
			listHomeSettings.add(homeListObj);

		} catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}

		return listHomeSettings;
	}

	public static ArrayList<GetTypesModel> getTypes(Context context,
			String result) {
		ArrayList<GetTypesModel> listTypes = new ArrayList<GetTypesModel>();
		try {
			JSONObject jsonResponse = new JSONObject(result);
			JSONArray jsDataArray = jsonResponse.getJSONObject("cma")
					.getJSONObject("result").getJSONArray("data");
			for (int i = 0; i < jsDataArray.length(); i++) {
				GetTypesModel getType = new GetTypesModel();
				// An entry carrying data_status is a status marker: only that field is set, and
				// the type id and name stay empty.
				if (!jsDataArray.getJSONObject(i).has("data_status")) {
					getType.setTypeId(jsDataArray.getJSONObject(i)
							.getString("TypeID").trim());
					getType.setTypeName(jsDataArray.getJSONObject(i)
							.getString("TypeName"));
				} else {
					getType.setDataStatus(jsDataArray.getJSONObject(i)
							.getString("data_status").toString().trim());
				}
				listTypes.add(getType);

			}

		} catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}

		return listTypes;
	}

	/**
	 * Returns cma.result.data as a string, or "" when the reply cannot be parsed.
	 */
	public static String getStoreList(Context context, String result) {
		String storeUrl = "";
		try {
			JSONObject jsonResponse = new JSONObject(result);
			JSONObject jsData = jsonResponse.getJSONObject("cma").getJSONObject(
					"result");
			if (jsData != null) {
				storeUrl = jsData.getString("data");
			}
		} catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}

		return storeUrl;
	}

	public static ArrayList<FbTwitterKeyModel> getSocialKey(Context context,
			String result) {
		ArrayList<FbTwitterKeyModel> socialKey = new ArrayList<FbTwitterKeyModel>();
		try {
			JSONObject jsonResponse = new JSONObject(result);
			JSONArray jsDataArray = jsonResponse.getJSONObject("cma")
					.getJSONObject("result").getJSONArray("data");
			// All four keys are required per entry; a missing one stops the loop and keeps only
			// the entries already added.
			for (int i = 0; i < jsDataArray.length(); i++) {
				FbTwitterKeyModel keys = new FbTwitterKeyModel();
				keys.setFbApiKey(jsDataArray.getJSONObject(i)
						.getString("FB_API_ID").toString().trim());
				keys.setFbSecretKey(jsDataArray.getJSONObject(i)
						.getString("FB_SECRET_KEY").toString().trim());
				keys.setTwitterConsumerKey(jsDataArray.getJSONObject(i)
						.getString("TWT_CONSUMER_KEY").toString().trim());
				keys.setTwitterSecretKey(jsDataArray.getJSONObject(i)
						.getString("TWT_SECRET_KEY").toString().trim());
				socialKey.add(keys);

			}

		} catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}

		return socialKey;
	}

	public static ArrayList<C2DMBaseServiceModel> getPushNotificationEmail(
			Context context, String result) {
		ArrayList<C2DMBaseServiceModel> c2dmList = new ArrayList<C2DMBaseServiceModel>();
		try {
			JSONObject jsonResponse = new JSONObject(result);
			JSONArray jsDataArray = jsonResponse.getJSONObject("cma")
					.getJSONObject("result").getJSONArray("data");
			if (jsDataArray.length() > 0) {
				for (int i = 0; i < jsDataArray.length(); i++) {
					C2DMBaseServiceModel keys = new C2DMBaseServiceModel();
					// AndroidID becomes the sender id and AndroidPass the project key.
					keys.setSenderId(jsDataArray.getJSONObject(i)
							.getString("AndroidID").toString().trim());
					keys.setProjectKey(jsDataArray.getJSONObject(i)
							.getString("AndroidPass").toString().trim());
					c2dmList.add(keys);

				}

			}

		} catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}

		return c2dmList;
	}
}
