/*
 * Parses ministry responses from the cma.result envelope into MinistiresListModel lists: one
 * method reads an array of ministries with their comments, the other a single information text.
 * Parse errors are logged and whatever was built so far is returned.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.MinistiresListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsMinistriesList {
	
	/**
	 * Has a return type, so despite sharing the class name this is an ordinary method, not a
	 * constructor, and must be called on an instance. Ministries are added one by one, so a
	 * JSONException in entry 3 of 5 returns a list holding the first two.
	 */
	public ArrayList<MinistiresListModel> WsMinistriesList(String jsonstring)
	{ArrayList<MinistiresListModel> ministry=new ArrayList<>();
		
		try 
		{
			JSONObject jo = new JSONObject(jsonstring);
			JSONObject cma 	= jo.getJSONObject("cma");
			JSONObject result = cma.getJSONObject("result");
			JSONArray jsdata = result.getJSONArray("data");
			
			for( int i=0;i<jsdata.length();i++)
			{  MinistiresListModel ministriesObj = new MinistiresListModel();
			    
				// Only the id and the two counts are trimmed; name and image URL are kept as sent.
				ministriesObj.setMinistriesId(jsdata.getJSONObject(i).getString("MinistryId").trim());
				ministriesObj.setMinistryName(jsdata.getJSONObject(i).getString("MinistryName"));
				ministriesObj.setMinistriesImgUrl(jsdata.getJSONObject(i).getString("MinistryImageURL"));
				ministriesObj.setMiniNoOfLikes(jsdata.getJSONObject(i).getString("NoOFlikes").trim());
				ministriesObj.setMiniStriesNoOfCommnt(jsdata.getJSONObject(i).getString("NoOfComments").trim());
		
		// Each ministry carries its own Comments array, unpacked into parallel arrays where index
		// j of all three belongs to the same comment.
		JSONArray jsComments 		= jsdata.getJSONObject(i).getJSONArray("Comments");
		String[] username = new String[jsComments.length()];
		String[] comments	= new String[jsComments.length()];
		String[] date 		= new String[jsComments.length()];
		for(int j=0; j<jsComments.length(); j++)
		{	
				username[j] = jsComments.getJSONObject(j).getString("UserName");
				comments[j] 	= jsComments.getJSONObject(j).getString("Comment");
				date[j] 	= jsComments.getJSONObject(j).getString("Date");
		}
		ministriesObj.setUsername(username);
		ministriesObj.setComments(comments);
		ministriesObj.setDate(date);
		ministry.add(ministriesObj);
			}
	        
		}catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		return ministry;
		
	}
	
	/**
	 * Returns one model with only the info text set, read from the InformatoinText key, or an
	 * empty list on failure.
	 */
	public ArrayList<MinistiresListModel> getMinistryInfo(String jsonString)
	{
		ArrayList<MinistiresListModel> ministry=new ArrayList<>();
			
			try 
			{
				JSONObject jo = new JSONObject(jsonString);
				JSONObject cma 	= jo.getJSONObject("cma");
				JSONObject result = cma.getJSONObject("result");
				JSONObject jsdata = result.getJSONObject("data");
				
				MinistiresListModel ministriesObj = new MinistiresListModel();
				ministriesObj.setInfo_text(jsdata.getString("InformatoinText"));
				ministry.add(ministriesObj);
				
			    
			}		
			catch (JSONException e) {
				Log.e("JSON", "There was an error parsing the JSON", e);
			}
	
		
		return ministry;
	
	}

}
