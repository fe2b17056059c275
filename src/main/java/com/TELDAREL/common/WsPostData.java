/*
 * Reads the status reply to a comment or like request into a one-element list of ModelPostData.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.ModelPostData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WsPostData {
	
	public ArrayList<ModelPostData> wsAddCommentAndLike(String jsonstring)
	{
		ArrayList<ModelPostData> cl		= new ArrayList<ModelPostData>();
		// Created before parsing but added only after both cma fields are read, so a missing
		// service_status or db_message leaves the list empty.
		ModelPostData clObject			= new ModelPostData();
		try 
		{
			JSONObject jo = new JSONObject(jsonstring);
			JSONObject cma = jo.getJSONObject("cma");
			
			clObject.setService_status(cma.getString("service_status"));
			clObject.setDb_message(cma.getString("db_message"));
			cl.add(clObject);
		}catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		return cl;
	}

}
