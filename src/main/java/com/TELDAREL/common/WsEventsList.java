/*
 * Turns the JSON replies of the event web service into model objects for the event screens. Every
 * method parses the string, walks from the cma object into result, and copies fields into
 * EventListModel or EventDetailModel instances. When parsing fails, each method logs the error and
 * returns whatever it has collected so far. Events are split into past and upcoming lists held in
 * a map, comments are packed into one model as parallel arrays, and the detail, photo and
 * attendance replies each give their own list.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.EventDetailModel;
import com.TELDAREL.model.EventListModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsEventsList {
	
	/**
	 * Given a fresh array for each event, so every model keeps its own thumbnail array; after a
	 * call it still points at the last event's array, and calls on one instance share it.
	 */
	private String[] thumbnailImageUrl;

	
	/**
	 * Returns a map keyed upComingEventList and pastEventList. Both keys are written inside the
	 * loop, so an empty Events array gives an empty map and get returns null for either key. On a
	 * JSON error the map keeps whatever earlier iterations put there.
	 */
	public HashMap<String, ArrayList<EventListModel>> eventListParseJson(String jsonstring) throws ParseException {
		
		ArrayList<EventListModel> eventModelPastEvent = new ArrayList<EventListModel>();
		ArrayList<EventListModel> eventModelUpComingEvent = new ArrayList<EventListModel>();
		
		HashMap<String, ArrayList<EventListModel>> mapEventList = new HashMap<String, ArrayList<EventListModel>>();
		try {

			JSONArray jsEvents = new JSONObject(jsonstring)
					.getJSONObject("cma").getJSONObject("result")
					.getJSONObject("data").getJSONArray("Events");

			for (int i = 0; i < jsEvents.length(); i++) {

				EventListModel eventListObj = new EventListModel();
				eventListObj.setEventName(jsEvents.getJSONObject(i).getString("EventName"));
				eventListObj.setEventLocation(jsEvents.getJSONObject(i).getString("EventLocation"));
				// A blank EndDate shows only the start date; otherwise the text becomes a range,
				// so EventDate A and EndDate B give "A - B".
				if (!jsEvents.getJSONObject(i).getString("EndDate").toString().trim().equals("")) {
					
					eventListObj.setEventDate(jsEvents.getJSONObject(i).getString("EventDate")+" - "+jsEvents.getJSONObject(i).getString("EndDate").toString().trim());
					
				}
				else
				{
					eventListObj.setEventDate(jsEvents.getJSONObject(i).getString("EventDate"));	
				}
			
				eventListObj.setEventId(jsEvents.getJSONObject(i).getString("EventID"));
				
				eventListObj.setStartTime(jsEvents.getJSONObject(i).getString("StartTime").toString().trim());
				eventListObj.setEndTime(jsEvents.getJSONObject(i).getString("EndTime").toString().trim());
				
				JSONArray jsThumbnail = jsEvents.getJSONObject(i).getJSONArray("ThumbnailImageURL");
							
				thumbnailImageUrl = new String[jsThumbnail.length()];			
				
				for(int j=0; j< jsThumbnail.length(); j++)
				{
					
					// Each ThumbnailImageURL element is an object with its own ThumbnailImageURL
					// field, and only that string is kept, in array order.
					thumbnailImageUrl[j] = jsThumbnail.getJSONObject(j).getString("ThumbnailImageURL");									
				}
						
				eventListObj.setThumbnailImage(thumbnailImageUrl);
				eventListObj.setIsPastEvent(jsEvents.getJSONObject(i).getString("IsPastEvent").toString().trim());
				
				// Only the exact untrimmed string 1 counts as past; any other value, including 1
				// with spaces, sends the event to the upcoming list, even though the stored flag
				// is trimmed.
				if (jsEvents.getJSONObject(i).getString("IsPastEvent").equals("1")) {
					
					eventModelPastEvent.add(eventListObj);
					
					
					
				}
				else
				{
					eventModelUpComingEvent.add(eventListObj);
					
					
				}
				
				mapEventList.put("upComingEventList", eventModelUpComingEvent);
				mapEventList.put("pastEventList", eventModelPastEvent);
				
				
				
			}

			

		} catch (JSONException e) {

			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		
		return mapEventList;

	}
	
	/**
	 * Collects every comment into one EventListModel whose username, comment and date arrays are
	 * parallel, so index i of each belongs to the same comment. The list holds that one model, or
	 * is empty if any key is missing, since all exceptions are caught.
	 */
	public ArrayList<EventListModel> eventCommentList(String jsonString)
	{
		ArrayList<EventListModel> events = new ArrayList<EventListModel>();
		
		try{
			
			JSONObject cma = new JSONObject(jsonString).getJSONObject("cma");
			
			//system_status check
			
			String val = cma.getString("system_status");
			// The system_status value is only printed; if the key is absent, getString has already
			// thrown and the list comes back empty.
			System.out.println("values:"+val);
			
			JSONArray jsEvents = cma.getJSONObject("result").getJSONObject("data").getJSONArray("Comments");
			
			EventListModel eventsObj = new EventListModel();
			String[] username = new String[jsEvents.length()];
			String[] comment = new String[jsEvents.length()];
			String[] date = new String[jsEvents.length()];
			
			
			for(int i=0; i< jsEvents.length(); i++)
			{
				username[i] = jsEvents.getJSONObject(i).getString("UserName").toString().trim();
				comment[i] = jsEvents.getJSONObject(i).getString("Comment").toString().trim();
				date[i] = jsEvents.getJSONObject(i).getString("Date").toString().trim();
				
			}
			
			eventsObj.setEventUsername(username);
			eventsObj.setEventComment(comment);
			eventsObj.setEventCommentDate(date);
			
			events.add(eventsObj);
			
		}catch (Exception e) {
			
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		
		return events;
		
	}
	
	/**
	 * Builds one EventDetailModel per element of result.data, which here is an array rather than
	 * an object. All seven fields are required, so a missing one stops the loop and returns the
	 * details parsed so far.
	 */
	public ArrayList<EventDetailModel> eventDetailList(String jsonString)
	{
		
		ArrayList<EventDetailModel> events = new ArrayList<EventDetailModel>();
		
		try{
			
			JSONObject cma = new JSONObject(jsonString).getJSONObject("cma");
			
			//system_status check
			
			cma.getString("system_status");
			
			// The system_status read above is discarded; reading it only makes its absence abort
			// the parse.
			JSONArray dataArray = cma.getJSONObject("result").getJSONArray("data");
			for(int i=0; i< dataArray.length(); i++)
			{
				
				EventDetailModel eventDetail = new EventDetailModel();
				eventDetail.setEventName(dataArray.getJSONObject(i).getString("EventName").toString().trim());
				eventDetail.setEventInfo(dataArray.getJSONObject(i).getString("EventInfo").toString().trim());
				eventDetail.setImgUrl(dataArray.getJSONObject(i).getString("EventImageURL").toString().trim());
				eventDetail.setEventLat(dataArray.getJSONObject(i).getString("Latitude").toString().trim());
				eventDetail.setEventLong(dataArray.getJSONObject(i).getString("Longitude").toString().trim());
				eventDetail.setNoOfPeople(dataArray.getJSONObject(i).getString("NoOfPeopleAttending").toString().trim());
				eventDetail.setAllowComment(dataArray.getJSONObject(i).getString("AllowComment").toString().trim());
				events.add(eventDetail);
			}
			
			
		}catch (Exception e) {
			
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		
		return events;
				
		
		
	}

	
	public ArrayList<EventDetailModel> eventPhotoList(String jsonString)
	{
		
		ArrayList<EventDetailModel> events = new ArrayList<EventDetailModel>();
		
		try{
			
			JSONObject cma = new JSONObject(jsonString).getJSONObject("cma");
			
			//system_status check
			
			cma.getString("system_status");
			
			JSONArray dataArray = cma.getJSONObject("result").getJSONArray("data");
			for(int i=0; i< dataArray.length(); i++)
			{
				
				EventDetailModel eventDetail = new EventDetailModel();
				// One model per photo entry, each carrying only its trimmed ImagesUrls string.
				eventDetail.setEventPhoto(dataArray.getJSONObject(i).getString("ImagesUrls").toString().trim());
				events.add(eventDetail);
			}
			
			
		}catch (Exception e) {
			
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		
		return events;
				
		
		
	}
	
	
	/**
	 * Returns at most one model. NoOfPeopleGoing is filled only when the trimmed service_status is
	 * success; otherwise the model still carries service_status and db_message for the caller to
	 * show. A missing result or db_message leaves the list empty.
	 */
	public ArrayList<EventDetailModel> eventPeopleGoing(String jsonString)
	{
		ArrayList<EventDetailModel> events = new ArrayList<EventDetailModel>();
		
		try{
			
			JSONObject cma = (new JSONObject(jsonString)).getJSONObject("cma");
			JSONObject data = cma.getJSONObject("result");
			EventDetailModel eventDetail = new EventDetailModel();
			if(cma.getString("service_status").toString().trim().equals("success"))
			{
				eventDetail.setNoOfPeopleGoing(data.getJSONObject("data").getString("NoOfPeopleAttending").toString().trim());

			}
			eventDetail.setService_status(cma.getString("service_status").toString().trim());
			eventDetail.setDb_message(cma.getString("db_message").toString().trim());

			events.add(eventDetail);
			
		}catch (Exception e) {
			
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		return events;
		
	}
	
	
	
}
