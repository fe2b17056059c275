/*
 * Converts the Locations array of a service reply into GetLocationModel objects holding a title,
 * latitude and longitude as trimmed strings.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.GetLocationModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsGetLocation {
	
	public ArrayList<GetLocationModel> WsGetLocations(String jsonstring)
	{	
		ArrayList<GetLocationModel> location = new ArrayList<GetLocationModel>();
		
		try {

			JSONArray jsLocation =new JSONObject(jsonstring).getJSONObject("cma").getJSONObject("result").getJSONObject("data").getJSONArray("Locations");
		
			
			// Coordinates stay strings and are not checked as numbers. A missing field in any
			// entry stops the loop, and the locations read before it are returned.
			for(int i = 0; i < jsLocation.length(); i++)
			{
				
				GetLocationModel locationObj = new GetLocationModel();
				locationObj.setLocTitle(jsLocation.getJSONObject(i).getString("LocationTitle").toString().trim());
				locationObj.setLatitude(jsLocation.getJSONObject(i).getString("Latitude").toString().trim());
				locationObj.setLongitude(jsLocation.getJSONObject(i).getString("Longitude").toString().trim());
				location.add(locationObj);
				
			}
			
			
		
		} catch (JSONException e) {

			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		return location;
		
	}

}
