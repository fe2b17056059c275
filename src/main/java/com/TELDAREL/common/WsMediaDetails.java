/*
 * Turns a JSON response string into a one-element list holding a video, track or photo detail
 * model, read from the object at cma.result.data. Each method walks the same envelope and copies
 * trimmed scalar fields into a fresh model. It then unpacks the Comments array into three parallel
 * String arrays of user names, texts and dates, which share one index per comment. No state is
 * kept between calls, and any JSONException is logged while the list is returned as built, which
 * is empty.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.PhotoDetailModel;
import com.TELDAREL.model.TrackListDetailModel;
import com.TELDAREL.model.VideoDetailModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsMediaDetails {
	
	
	/**
	 * Returns a list with exactly one VideoDetailModel on success or an empty list on any parse
	 * error, so a caller must check the size before reading index 0.
	 */
	public ArrayList<VideoDetailModel> wsGetVideoDetails(String jsonString)
	{
		ArrayList<VideoDetailModel> videoDetail = new ArrayList<VideoDetailModel >();
		try 
		{
			// Each getJSONObject, getJSONArray and getString call throws JSONException when its
			// key is missing, so one absent field such as AllowComment skips the rest of the
			// method.
			JSONObject jo = new JSONObject(jsonString);
			JSONObject cma			= jo.getJSONObject("cma");
			JSONObject result 		= cma.getJSONObject("result");
			JSONObject jsonData 	= result.getJSONObject("data");
			
			
			VideoDetailModel videos = new VideoDetailModel();
			videos.setVideoThumbnailImageURL(jsonData.getString("VideoThumbnailImageURL").toString().trim());
			videos.setVideoTitle(jsonData.getString("VideoTitle").toString().trim());
			videos.setVideoYouTubeURL(jsonData.getString("VideoYouTubeURL").toString().trim());
			videos.setNoOFlikes(jsonData.getString("NoOFlikes").toString().trim());
			videos.setNoOfComments(jsonData.getString("NoOfComments").toString().trim());
			videos.setAllowComment(jsonData.getString("AllowComment").toString().trim());
			
			// The three arrays are sized from the Comments array, so 3 comments give username,
			// comment and date each of length 3, with index 1 of all three describing the second
			// comment; an empty Comments array gives zero-length arrays, not null.
			JSONArray jsComment = jsonData.getJSONArray("Comments");
			String[] username	= new String[jsComment.length()];
			String[] comment	= new String[jsComment.length()];
			String[] date 		= new String[jsComment.length()];
			for(int j=0; j<jsComment.length(); j++){
				// Comment fields are stored untrimmed, unlike the scalar fields above.
				username[j] = jsComment.getJSONObject(j).getString("UserName");
				comment[j] 	= jsComment.getJSONObject(j).getString("Comment");
				date[j] 	= jsComment.getJSONObject(j).getString("Date");
			}
			videos.setUsername(username);
			videos.setComment(comment);
			videos.setDate(date);
			// Added only after every field and comment has been read, so a failure anywhere leaves
			// the list empty rather than holding a half-filled model.
			videoDetail.add(videos);
			
		}catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		return  videoDetail;
	}
	
	/**
	 * Same envelope and comment handling as the video parser, plus a nested Links object.
	 */
	public ArrayList<TrackListDetailModel> wsGetTrackDetails(String jsonString)
	{
		ArrayList<TrackListDetailModel> trackDetail = new ArrayList<TrackListDetailModel>();
		try 
		{
			JSONObject jo = new JSONObject(jsonString);
			JSONObject cma			= jo.getJSONObject("cma");
			JSONObject result 		= cma.getJSONObject("result");
			JSONObject jsonData 	= result.getJSONObject("data");
			
			TrackListDetailModel track = new TrackListDetailModel();
			track.setTrackURL(jsonData.getString("TrackURL").toString().trim());
			track.setTrackTitle(jsonData.getString("TrackTitle").toString().trim());
			// The ArtistName value is what fills the track's detail text.
			track.setTrackDetailtext(jsonData.getString("ArtistName").toString().trim());
			track.setNoOfLikes(jsonData.getString("NoOfLikes").toString().trim());
			track.setNoOfComments(jsonData.getString("NoOfComments").toString().trim());
			track.setDuration(jsonData.getString("Duration").toString().trim());
			track.setAllowComment(jsonData.getString("AllowComment").toString().trim());
			// Links must be an object holding both AndroidLink and RetailerLink; a missing Links
			// object or either key aborts the whole track.
			JSONObject jsLinks		= jsonData.getJSONObject("Links");
			track.setAndroidUrl(jsLinks.getString("AndroidLink").toString().trim());
			track.setRetailerlink(jsLinks.getString("RetailerLink").toString().trim());
			
			JSONArray jsComment = jsonData.getJSONArray("Comments");
			String[] username	= new String[jsComment.length()];
			String[] comment 	= new String[jsComment.length()];
			String[] date 		= new String[jsComment.length()];
			for(int j=0; j<jsComment.length(); j++){
				username[j] = jsComment.getJSONObject(j).getString("UserName");
				comment[j] 	= jsComment.getJSONObject(j).getString("Comment");
				date[j] 	= jsComment.getJSONObject(j).getString("Date");
			}
			track.setUsername(username);
			track.setComments(comment);
			track.setDate(date);
			
			trackDetail.add(track);
			
		}catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		return  trackDetail;
	}
	
	/**
	 * Photo counterpart of the parsers above, reading image URLs and a caption; an empty result
	 * means parsing failed.
	 */
	public ArrayList<PhotoDetailModel> wsGetPhotoDetails(String jsonString)
	{
		ArrayList<PhotoDetailModel> photoDetail = new ArrayList<PhotoDetailModel>();
		try 
		{
			JSONObject jo = new JSONObject(jsonString);
			JSONObject cma			= jo.getJSONObject("cma");
			JSONObject result 		= cma.getJSONObject("result");
			JSONObject jsonData 	= result.getJSONObject("data");
			
			PhotoDetailModel photo = new PhotoDetailModel();
			photo.setLargeImageUrl(jsonData.getString("LargeImageURL").toString().trim());
			photo.setNoOfLikes(jsonData.getString("NoOfLikes").toString().trim());
			photo.setNoOfComments(jsonData.getString("NoOfComments").toString().trim());
			photo.setFullImage(jsonData.getString("FullImageURL").toString().trim());
			photo.setAllowComment(jsonData.getString("AllowComment").toString().trim());
			photo.setCaption(jsonData.getString("Caption").toString().trim());
			
			JSONArray jsComment = jsonData.getJSONArray("Comments");
			String[] username	= new String[jsComment.length()];
			String[] comment 	= new String[jsComment.length()];
			String[] date 		= new String[jsComment.length()];
			for(int j=0; j<jsComment.length(); j++){
				username[j] = jsComment.getJSONObject(j).getString("UserName");
				comment[j] 	= jsComment.getJSONObject(j).getString("Comment");
				date[j] 	= jsComment.getJSONObject(j).getString("Date");
			}
			photo.setUsername(username);
			photo.setComments(comment);
			photo.setDate(date);
			photoDetail.add(photo);
			
		}catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		return  photoDetail;
	}

}
