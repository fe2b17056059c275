/*
 * Parses staff responses: staffListParseJson reads the Staff array into list entries, and
 * staffDetailParseJson reads one staff member's detail with comments. Both append to lists held in
 * instance fields, so results from earlier calls on the same instance stay in the returned list.
 * Parse errors are logged and the list is returned as it stands.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.StaffDetailModel;
import com.TELDAREL.model.StaffListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsStaffList {

	/**
	 * Created once per WsStaffList and never cleared, so every call grows and returns this same
	 * list object; calling the list parser twice with a 4-entry response yields 8 entries.
	 */
	private ArrayList<StaffListModel> staffList 	= new ArrayList<StaffListModel>();
	private ArrayList<StaffDetailModel> staffDetail = new ArrayList<StaffDetailModel>();
	
	public ArrayList<StaffListModel> staffListParseJson(String jsonstring){
		try
		{
			JSONObject jo			= new JSONObject(jsonstring);
			JSONObject cma 			= jo.getJSONObject("cma");
			// system_status is only printed, but reading it is still required: a response without
			// it throws before any staff entry is read.
			String val 				= cma.getString("system_status");
			System.out.println("values:"+val);
			
			JSONObject result 		= cma.getJSONObject("result");
			JSONObject data			= result.getJSONObject("data");
			JSONArray jsStaffList 	= data.getJSONArray("Staff");
			
			for(int i =0;i<jsStaffList.length(); i++){
				StaffListModel staffListObj = new StaffListModel();
				staffListObj.setStaffId(jsStaffList.getJSONObject(i).getString("StaffID"));
				staffListObj.setPersonName(jsStaffList.getJSONObject(i).getString("PersonName"));
				staffListObj.setDesignation(jsStaffList.getJSONObject(i).getString("Designation"));
				staffListObj.setThumbnailImg(jsStaffList.getJSONObject(i).getString("ThumnailImageurl"));
				// Entries are appended one at a time, so a failure partway keeps those already
				// parsed.
				staffList.add(staffListObj);
			}
		}
		catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		return staffList;
	}
	
	public ArrayList<StaffDetailModel> staffDetailParseJson(String jsonstring){
		try{
			JSONObject jo		= new JSONObject(jsonstring);
			JSONObject result   = jo.getJSONObject("cma").getJSONObject("result");
			JSONObject jsStaffData 		= result.getJSONObject("data");
			
			StaffDetailModel staffDetailObj = new StaffDetailModel();
			staffDetailObj.setPersonName(jsStaffData.getString("PersonName").toString().trim());
			staffDetailObj.setInfoText(jsStaffData.getString("InformatoinText").toString().trim());
			staffDetailObj.setNoOfLikes(jsStaffData.getString("NoOFlikes").toString().trim());
			staffDetailObj.setNoOfCommnt(jsStaffData.getString("NoOfComments").toString().trim());
			// The LargeImageurl value is stored through the thumbnail URL setter.
			staffDetailObj.setThumbUrl(jsStaffData.getString("LargeImageurl").toString().trim());
			
			JSONArray jsComments = jsStaffData.getJSONArray("Comments");
			
			String[] username = new String[jsComments.length()];
			String[] comment  = new String[jsComments.length()];
			String[] date 	  = new String[jsComments.length()];
			// The comment setters run only when at least one comment exists; with an empty
			// Comments array the model keeps whatever comment values it started with instead of
			// receiving empty arrays.
			if(jsComments.length()>0){	
			for(int i=0;i<jsComments.length();i++){
				username[i]	= jsComments.getJSONObject(i).getString("UserName").toString().trim();
				comment[i]  = jsComments.getJSONObject(i).getString("Comment").toString().trim();
				date[i]		= jsComments.getJSONObject(i).getString("Date");
			
			}
			staffDetailObj.setComment(comment);
			staffDetailObj.setUsername(username);
			staffDetailObj.setDate(date);
			}
			staffDetail.add(staffDetailObj);
		}catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		return staffDetail;
	}
}
