/*
 * Parses the result.data array of a links reply into LinksListModel items, each with an untrimmed
 * link and title.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.LinksListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsLinksList {
	
	/**
	 * Held by the instance and never cleared, so each call on the same object appends to the same
	 * list and returns it with items from earlier calls.
	 */
	private ArrayList<LinksListModel> linksList = new ArrayList<LinksListModel>();

	
	
	public ArrayList<LinksListModel> linksListParseJson(String jsonstring) {
		
		try {

			JSONArray jsLinks = new JSONObject(jsonstring).getJSONObject("cma").getJSONObject("result").getJSONArray("data");
			
			for(int i = 0; i < jsLinks.length(); i++)
			{
				LinksListModel linkListObj = new LinksListModel();
				linkListObj.setLink(jsLinks.getJSONObject(i).getString("Link"));
				linkListObj.setTitle(jsLinks.getJSONObject(i).getString("Title"));
				linksList.add(linkListObj);
			}
			

		} catch (JSONException e) {

			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		
return linksList;
	}
}
