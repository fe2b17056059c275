/*
 * Parses the fellowship wall, news feed, fellowship detail and post replies of the web service
 * into FellowshipModel and NewsListModel objects. Each method walks from cma to result and data
 * and builds its models field by field. On a JSONException it logs the error and returns the list
 * as filled so far instead of throwing.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.FellowshipModel;
import com.TELDAREL.model.NewsListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsFellowship {

	/**this method will parse fellowship string
	 * 
	 * @param jsonString
	 * @return array list
	 */
	public ArrayList<FellowshipModel> fellowshipParse(String jsonString) {

		ArrayList<FellowshipModel> recentAct = new ArrayList<FellowshipModel>();
		try {

			JSONArray jsActivity = new JSONObject(jsonString)
					.getJSONObject("cma").getJSONObject("result")
					.getJSONObject("data").getJSONArray("Fellowshipwall");
			FellowshipModel recentActObj = new FellowshipModel();

			for (int i = 0; i < jsActivity.length(); i++) {
				// A fresh model is needed for each entry, since adding the same instance
				// repeatedly would make every list item show the last entry.
				recentActObj = new FellowshipModel();

				// Search is read only when the raw Comment is exactly empty, so a comment made of
				// spaces does not count and leaves the Twitter search unset.
				if (jsActivity.getJSONObject(i).getString("Comment").equals("")){

					recentActObj.setTwitterSearch(jsActivity.getJSONObject(i)
							.getString("Search").toString().trim());
				}
				recentActObj.setUserName(jsActivity.getJSONObject(i).getString(
						"UserName").trim());
				recentActObj.setComment(jsActivity.getJSONObject(i).getString(
						"Comment").trim());
				recentActObj.setDate(jsActivity.getJSONObject(i).getString(
						"showDate").trim());
				recentActObj.setRefId(jsActivity.getJSONObject(i).getString(
						"RefID").trim());
				recentActObj.setMediaType(jsActivity.getJSONObject(i)
						.getString("TypeID").trim());
				recentActObj.setNoOfLikes(jsActivity.getJSONObject(i)
						.getString("NoOfLikes").trim());
				recentActObj.setNoOfComments(jsActivity.getJSONObject(i)
						.getString("NoOfComments").trim());

				recentAct.add(recentActObj);
			}
			// Logs the item count at error level, so it shows even when lower log levels are
			// filtered.
			Log.e("fellowship:", "" + recentAct.size());

		} catch (JSONException e) {

			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		return recentAct;

	}

	/**this method will parse if comment or like is posted.
	 * 
	 * @param jsonString status of comment or like emotion
	 * @return array list
	 */
	public ArrayList<FellowshipModel> postComment(String jsonString) {

		ArrayList<FellowshipModel> recent = new ArrayList<FellowshipModel>();

		FellowshipModel recentActModel = new FellowshipModel();
		try {
			JSONObject cma = new JSONObject(jsonString).getJSONObject("cma");
			// service_status is stored through setSystem_status, so readers find it under the
			// system status name. The list holds this one model, or is empty if either key is
			// missing.
			recentActModel.setSystem_status(cma.getString("service_status"));
			recentActModel.setDb_message(cma.getString("db_message"));

			recent.add(recentActModel);
		} catch (JSONException e) {

			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		return recent;
	}

	/**this method will parse the news feed list
	 * 
	 * @param jsonString
	 * @return array list
	 */
	public ArrayList<NewsListModel> newsListParse(String jsonString) {

		ArrayList<NewsListModel> newsList = new ArrayList<NewsListModel>();
		try {

			JSONArray jsRssFeed = new JSONObject(jsonString)
					.getJSONObject("cma").getJSONObject("result")
					.getJSONObject("data").getJSONArray("RssFeed");

			// One NewsListModel per RssFeed entry with five trimmed strings; an entry missing any
			// of them ends parsing, and earlier items are kept.
			for (int i = 0; i < jsRssFeed.length(); i++) {
				NewsListModel news = new NewsListModel();
				news.setLink(jsRssFeed.getJSONObject(i).getString("Link").toString().trim());
				news.setTypeId(jsRssFeed.getJSONObject(i).getString("TypeID").toString().trim());
				news.setTitle(jsRssFeed.getJSONObject(i).getString("Title").toString().trim());
				news.setDesc(jsRssFeed.getJSONObject(i).getString("Description").toString().trim());
				news.setApp_logo(jsRssFeed.getJSONObject(i).getString("app_logo").toString().trim());
				newsList.add(news);
			}

		} catch (JSONException e) {

			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		return newsList;
	}

	/**this method will parse the fellowship detail with its comment list
	 * 
	 * @param jsonString
	 * @return array list
	 */
	public ArrayList<FellowshipModel> fellowshipDetailParse(String jsonString) {

		ArrayList<FellowshipModel> fellowshipDetail = new ArrayList<FellowshipModel>();
		try {

			JSONObject jsFellowship = new JSONObject(jsonString)
					.getJSONObject("cma").getJSONObject("result")
					.getJSONObject("data").getJSONObject("FellowshipDetail");
			// CommentList is read before the header fields, so a detail without it gives an empty
			// list even when the header is complete.
			JSONArray jsActivity = jsFellowship.getJSONArray("CommentList");

			FellowshipModel fellowshipDetailObj = new FellowshipModel();
			// UserName and Comment are optional: opt returns null for an absent key and the setter
			// is skipped. Date and NoOfLikes are required and throw when missing.
			if (jsFellowship.opt("UserName") != null) {
				fellowshipDetailObj.setDetailUserName(jsFellowship.getString("UserName"));
			}
			fellowshipDetailObj.setDetailDate(jsFellowship.getString("Date"));
			fellowshipDetailObj.setDetailNoofLike(jsFellowship.getString("NoOfLikes"));
			if (jsFellowship.opt("Comment") != null) {
				fellowshipDetailObj.setDetailUserComment(jsFellowship.getString("Comment"));
			}

			// The comment, user name and date arrays are parallel: index i in each describes the
			// i-th entry of CommentList.
			String[] comment = new String[jsActivity.length()];
			String[] username = new String[jsActivity.length()];
			String[] date = new String[jsActivity.length()];

			for (int i = 0; i < jsActivity.length(); i++) {
				comment[i] = jsActivity.getJSONObject(i).getString("Comment");
				username[i] = jsActivity.getJSONObject(i).getString("UserName");
				date[i] = jsActivity.getJSONObject(i).getString("Date");
			}

			fellowshipDetailObj.setDetailCommentList(comment);
			fellowshipDetailObj.setDetailUserNameList(username);
			fellowshipDetailObj.setDetailDateList(date);

			fellowshipDetail.add(fellowshipDetailObj);

		} catch (JSONException e) {

			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		return fellowshipDetail;
	}

}
