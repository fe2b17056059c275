/*
 * Converts the cma.result.data array into a list of TestimonialsModel objects, one per entry, each
 * with a trimmed title and description.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.TestimonialsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsTestimonials {
	
	public ArrayList<TestimonialsModel> testimonialListParse(String jsonString){
		ArrayList<TestimonialsModel> testList = new ArrayList<TestimonialsModel>();
		try 
		{
			JSONObject jo = new JSONObject(jsonString);
			JSONArray jsTest = jo.getJSONObject("cma").getJSONObject("result").getJSONArray("data");
			
			// On a JSONException the entries parsed before the failing one are kept and returned.
			for(int i=0;i<jsTest.length();i++){
				TestimonialsModel testimonial = new TestimonialsModel();
				testimonial.setTitle(jsTest.getJSONObject(i).getString("Title").toString().trim());
				testimonial.setDesc(jsTest.getJSONObject(i).getString("Description").toString().trim());
				testList.add(testimonial);
			}
		}catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		
		return testList;
	}

}
