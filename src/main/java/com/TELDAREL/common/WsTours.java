/*
 * Parses tour responses: toursWsParseJson turns the Tours array into a list of TourListModel
 * entries, and toursDetailWS turns one tour's detail into a single-element list. Both require
 * cma.system_status to exist and print it before reading the result. Errors are logged and the
 * list is returned as built so far.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.TourDetailModel;
import com.TELDAREL.model.TourListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsTours {
	
	public ArrayList<TourListModel> toursWsParseJson(String jsonstring){
		ArrayList<TourListModel> tourList = new ArrayList<TourListModel>(); 
		try
		{
			JSONObject jo			= new JSONObject(jsonstring);
			JSONObject cma 			= jo.getJSONObject("cma");
			// Read only for printing, yet a missing system_status throws and returns an empty
			// list.
			String val 				= cma.getString("system_status");
			System.out.println("values:"+val);
			
			JSONObject result 		= cma.getJSONObject("result");
			JSONObject data			= result.getJSONObject("data");
			JSONArray jsTourList 	= data.getJSONArray("Tours");
			
			// A failure at entry i returns the i entries already added.
			for(int i=0; i<jsTourList.length(); i++){
				TourListModel tourListObj = new TourListModel();
				tourListObj.setTourID(jsTourList.getJSONObject(i).getString("TourID"));
				tourListObj.setTourName(jsTourList.getJSONObject(i).getString("TourName"));
				tourListObj.setThumbnailImg(jsTourList.getJSONObject(i).getString("ThumbnailImageURL"));
				tourList.add(tourListObj);
			}
		}catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		return tourList;
	}
	
	public ArrayList<TourDetailModel> toursDetailWS(String jsonstring){
		ArrayList<TourDetailModel> tourDetailList = new ArrayList<TourDetailModel>();
		try
		{
			JSONObject jo			= new JSONObject(jsonstring);
			JSONObject cma 			= jo.getJSONObject("cma");
			String val 				= cma.getString("system_status");
			System.out.println("values:"+val);
			
			JSONObject result 		= cma.getJSONObject("result");
			JSONObject jsTours 		= result.getJSONObject("data");
			
			TourDetailModel tourDetailObj = new TourDetailModel();
			tourDetailObj.setTourName(jsTours.getString("TourName").toString().trim());
			tourDetailObj.setLargeImgUrl(jsTours.getString("LargeImageURL").toString().trim());
			tourDetailObj.setTourDescription(jsTours.getString("TourDescription").toString().trim());
			tourDetailObj.setTicketMasterURL(jsTours.getString("TicketMasterURL").toString().trim());
			
			// Each DateLocation entry fills location[i] and date[i] at the same index, so the two
			// arrays have equal length and pair up; two stops give arrays of length 2.
			JSONArray jsToursLocation = jsTours.getJSONArray("DateLocation");
			String[] location	= new String[jsToursLocation.length()];
			String[] date 		= new String[jsToursLocation.length()];
			for(int i=0; i<jsToursLocation.length(); i++)
			{
				location[i]	= jsToursLocation.getJSONObject(i).getString("Location").toString().trim();
				date[i]		= jsToursLocation.getJSONObject(i).getString("Date").toString().trim();
			}
			tourDetailObj.setLocation(location);
			tourDetailObj.setDate(date);
			// Added last, so any missing field yields an empty list rather than a partial model.
			tourDetailList.add(tourDetailObj);
		}
		catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		return tourDetailList;
	}

}
