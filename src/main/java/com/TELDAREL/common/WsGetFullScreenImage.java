/*
 * Reads lists of full-screen image entries from two reply layouts. getFullScreenImageList expects
 * an object at result.data holding a FullImageList array of title, URL and item id.
 * getEventFullScreenImageList expects result.data itself to be an array and keeps only each
 * ImagesUrls string. Both return the models built before any JSONException.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.FullScreenImageModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsGetFullScreenImage {
	
	
		public ArrayList<FullScreenImageModel> getFullScreenImageList(String jsonstring){
			
			ArrayList<FullScreenImageModel> fullImageList = new ArrayList<FullScreenImageModel>();
			
			try {
				
				JSONArray jsfullImage = new JSONObject(jsonstring).getJSONObject("cma").getJSONObject("result").getJSONObject("data").getJSONArray("FullImageList");
				
				for(int i=0; i<jsfullImage.length(); i++)
				{
					FullScreenImageModel fullImage = new FullScreenImageModel();
					// Each entry needs all three keys; one missing key ends the loop, and earlier
					// entries are returned.
					fullImage.setTitle(jsfullImage.getJSONObject(i).getString("Title").toString().trim());
					fullImage.setFullImageURL(jsfullImage.getJSONObject(i).getString("FullImageURL").toString().trim());
					fullImage.setItemID(jsfullImage.getJSONObject(i).getString("ItemID").toString().trim());
					fullImageList.add(fullImage);									
				}
				
				
			} catch (JSONException e) {
				
				Log.e("JSON", "There was an error parsing the JSON", e);
			}
			
			return fullImageList;
		}
		
		public ArrayList<FullScreenImageModel> getEventFullScreenImageList(String jsonstring){
			
			ArrayList<FullScreenImageModel> fullImageList = new ArrayList<FullScreenImageModel>();
			
			try {
				
				// Here data is an array, not an object, so a reply shaped for the other method
				// makes getJSONArray throw and returns an empty list.
				JSONArray jsfullImage = new JSONObject(jsonstring).getJSONObject("cma").getJSONObject("result").getJSONArray("data");
				
				for(int i=0; i<jsfullImage.length(); i++)
				{
					FullScreenImageModel fullImage = new FullScreenImageModel();
					fullImage.setEventFullImage(jsfullImage.getJSONObject(i).getString("ImagesUrls").toString().trim());
					fullImageList.add(fullImage);									
				}
				
				
			} catch (JSONException e) {
				
				Log.e("JSON", "There was an error parsing the JSON", e);
			}
			
			return fullImageList;
		}

}
