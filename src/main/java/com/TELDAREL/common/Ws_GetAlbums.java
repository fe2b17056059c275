/*
 * Parses album responses under cma.result.data: one method builds AlbumModel entries from the
 * Albums array, the other from the Items array of a single album. Both reuse AlbumModel, filling
 * album fields in the first and item fields in the second.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.AlbumModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ws_GetAlbums {
	
	
	/****
	 * This method parses the album list Json Response
	 * **/
	public ArrayList<AlbumModel> wsGetAlbumList(String jsonString){
		ArrayList<AlbumModel> albumList = new ArrayList<AlbumModel>();
		try 
		{
			JSONObject jo = new JSONObject(jsonString);
			JSONArray jsAlbums = jo.getJSONObject("cma").getJSONObject("result").getJSONObject("data").getJSONArray("Albums");
			// Albums are appended one by one, so a JSONException keeps earlier entries; an empty
			// Albums array gives an empty list, the same result as a failure at the first entry.
			for(int i=0; i<jsAlbums.length();i++){
				AlbumModel albums = new AlbumModel();
				albums.setAlbumName(jsAlbums.getJSONObject(i).getString("AlbumName").toString().trim());
				albums.setAlbumThumbnail(jsAlbums.getJSONObject(i).getString("AlbumThumbnailImageURL").toString().trim());
				albums.setAlbumId(jsAlbums.getJSONObject(i).getString("AlbumID").toString().trim());
				albumList.add(albums);
			}
			
		}catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		return  albumList;
	}
	
	/*****
	 * This method parses the album items Json Response
	 * **/
	
	public ArrayList<AlbumModel> wsGetAlbumDetail(String jsonString){
		ArrayList<AlbumModel> albumList = new ArrayList<AlbumModel>();
		try
		{
			JSONObject jo = new JSONObject(jsonString);
			JSONArray jsItems = jo.getJSONObject("cma").getJSONObject("result").getJSONObject("data").getJSONArray("Items");
			for(int i=0; i<jsItems.length();i++){
				// Only the item fields are set here; album name, thumbnail and id are left unset
				// on these models.
				AlbumModel albums = new AlbumModel();
				albums.setAlbumDetailTitle(jsItems.getJSONObject(i).getString("Title").toString().trim());
				albums.setAlbumDetailItemID(jsItems.getJSONObject(i).getString("ItemID").toString().trim());
				albums.setAlbumDetailThumbnailImageURL(jsItems.getJSONObject(i).getString("ThumbnailImageURL").toString().trim());
				albumList.add(albums);
			}
		}catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		return  albumList;
	}
}
