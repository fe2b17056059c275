/*
 * Reads one live video settings object into a single LiveVideoModel: logo and stream URLs, two
 * special services and five regular service slots. The fixed-size arrays are filled by index from
 * numbered keys, and the model is added only after every key has been read.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.LiveVideoModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WsLiveVideo {


		public ArrayList<LiveVideoModel> WsLiveVideoJson(String jsonstring) {

			ArrayList<LiveVideoModel> video = new ArrayList<LiveVideoModel>();
			// Index 0 holds the SpecialServiceOne fields and index 1 the SpecialServiceTwo fields,
			// across the name, day and time arrays.
			String eventName[]=new String[2];
			String eventDay[]=new String[2];
			String eventTime[]=new String[2];
			
			// day[k] and time[k] belong together, from k 0 for ServiceDayOne up to 4 for
			// ServiceDayFive.
			String day[]=new String[5];
			String time[]=new String[5];
			
			try {
			
				JSONObject jsData = new JSONObject(jsonstring).getJSONObject("cma").getJSONObject("result").getJSONObject("data");
				
				eventName[0] = jsData.getString("SpecialServiceOneEventName").toString().trim();
				eventDay[0] = jsData.getString("SpecialServiceOneDay").toString().trim();
				eventTime[0] = jsData.getString("SpecialServiceOneTime").toString().trim();
				eventName[1] = jsData.getString("SpecialServiceTwoEventName").toString().trim();
				eventDay[1] = jsData.getString("SpecialServiceTwoDay").toString().trim();
				eventTime[1] = jsData.getString("SpecialServiceTwoTime").toString().trim();
			
				day[0] = jsData.getString("ServiceDayOne").toString().trim();
				time[0]	= jsData.getString("ServiceTimeOne").toString().trim();
				day[1] = jsData.getString("ServiceDayTwo").toString().trim();
				time[1]	= jsData.getString("ServiceTimeTwo").toString().trim();
				day[2] = jsData.getString("ServiceDayThree").toString().trim();
				time[2]	= jsData.getString("ServiceTimeThree").toString().trim();
				day[3] = jsData.getString("ServiceDayFour").toString().trim();
				time[3]	= jsData.getString("ServiceTimeFour").toString().trim();
				day[4] = jsData.getString("ServiceDayFive").toString().trim();
				time[4]	= jsData.getString("ServiceTimeFive").toString().trim();
				
				LiveVideoModel liveVideoObj = new LiveVideoModel();
				
				liveVideoObj.setDate(day);
				liveVideoObj.setTime(time);
				liveVideoObj.setEventName(eventName);
				liveVideoObj.setEventDate(eventDay);
				liveVideoObj.setEventTime(eventTime);
				liveVideoObj.setImgUrl(jsData.getString("LogoURL").toString().trim());
				liveVideoObj.setLivevideoUrl(jsData.getString("VideoURL").toString().trim());
				
				// Because the model is added last, any missing key leaves the returned list empty
				// rather than holding a half-filled model.
				video.add(liveVideoObj);
				

			} catch (JSONException e) {

				Log.e("JSON", "There was an error parsing the JSON", e);
			}
			
			return video;

		}

}
