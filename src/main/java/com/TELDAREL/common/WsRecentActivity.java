/*
 * Collects the activity feed under cma.result.data.GetRecentActivity into one RecentActivityModel
 * holding three parallel arrays of trimmed user names, comments and dates.
 */
package com.TELDAREL.common;

import com.TELDAREL.model.RecentActivityModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WsRecentActivity {

	public ArrayList<RecentActivityModel> recentActParse(String jsonString) {
		String[] username, comment, date;
		ArrayList<RecentActivityModel> recentAct = new ArrayList<RecentActivityModel>();
		RecentActivityModel recentActModel = new RecentActivityModel();
		// Catches every Exception, not just JSONException, and prints the stack trace instead of
		// logging; on any failure the returned list is empty.
		try {
			
			JSONObject jo = new JSONObject(jsonString);
			JSONArray jsActivity = jo.getJSONObject("cma")
					.getJSONObject("result").getJSONObject("data")
					.getJSONArray("GetRecentActivity");
			username = new String[jsActivity.length()];
			comment = new String[jsActivity.length()];
			date = new String[jsActivity.length()];
			for (int i = 0; i < jsActivity.length(); i++) {
				username[i] = jsActivity.getJSONObject(i).getString("UserName")
						.toString().trim();
				comment[i] = jsActivity.getJSONObject(i).getString("Comment")
						.toString().trim();
				// Dates come from the sDate key here, unlike the Date key used by the comment
				// parsers.
				date[i] = jsActivity.getJSONObject(i).getString("sDate")
						.toString().trim();
			}
			recentActModel.setUserName(username);
			recentActModel.setComment(comment);
			recentActModel.setDate(date);
			
			recentAct.add(recentActModel);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return recentAct;
	}
}
