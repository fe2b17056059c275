/*
 * Parses book service replies: a catalogue list from cma.result.data.Books and per-book details
 * from the cma.result.data array. Both methods add to lists held in the instance and return those
 * same lists. Calling a method again on one instance therefore appends to earlier results, so a
 * fresh instance is needed per reply. On a JSONException the entries parsed so far are returned.
 */
package com.TELDAREL.common;

import android.util.Log;

import com.TELDAREL.model.BookDetailModel;
import com.TELDAREL.model.BookListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsBookList {

	/**
	 * These lists are never cleared; they grow with every parse call on this instance.
	 */
	private ArrayList<BookListModel> bookList = new ArrayList<BookListModel>();
	private ArrayList<BookDetailModel> bookDetail = new ArrayList<BookDetailModel>();

	public ArrayList<BookListModel> WsBookListParseJson(String jsonstring) {
		try {
			JSONObject jsonResponse = new JSONObject(jsonstring);

			JSONObject cma = jsonResponse.getJSONObject("cma");
			// system_status is only printed, but a reply without it aborts the parse and returns
			// an empty list.
			String val = cma.getString("system_status");
			System.out.println("values:" + val);
			JSONObject result = cma.getJSONObject("result");

			JSONObject data = result.getJSONObject("data");
			JSONArray js = data.getJSONArray("Books");

			for (int i = 0; i < js.length(); i++) {
				BookListModel bookObj = new BookListModel();
				bookObj.setBookCover(js.getJSONObject(i).getString(
						"BookcoverImageThumbURL"));
				bookObj.setBookTitle((js.getJSONObject(i).getString("BookName")));
				// The author name is stored as the book's detail text.
				bookObj.setBookDetail(js.getJSONObject(i)
						.getString("Author_name"));
				bookObj.setBookId(js.getJSONObject(i).getString("BookID"));
				bookList.add(bookObj);
			}

		} catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}

		return bookList;

	}

	public ArrayList<BookDetailModel> WsBookDetailParseJson(
			String jsonString) {

		try {
			JSONObject jsonResponse = new JSONObject(jsonString);
			JSONObject cma = jsonResponse.getJSONObject("cma");
			JSONObject result = cma.getJSONObject("result");
			// Here data is an array, while the list reply has an object holding Books.
			JSONArray jsData = result.getJSONArray("data");

			for (int i = 0; i < jsData.length(); i++) {
				BookDetailModel bookDetailObj = new BookDetailModel();
				bookDetailObj.setBookCover(jsData.getJSONObject(i).getString(
						"BookCoverImageLargeURL"));
				bookDetailObj.setNoOfLikes(jsData.getJSONObject(i).getString(
						"NoOFlikes"));
				bookDetailObj.setNoOfCommnts(jsData.getJSONObject(i).getString(
						"NoOfComments"));
				JSONArray jsComments = jsData.getJSONObject(i).getJSONArray(
						"comments");

				// The three arrays are parallel: with two comments, index 1 in each holds the
				// second comment's user, text and date.
				String username[] = new String[jsComments.length()];
				String comments[] = new String[jsComments.length()];
				String date[] = new String[jsComments.length()];

				for (int j = 0; j < jsComments.length(); j++) {
					username[j] = jsComments.getJSONObject(j).getString(
							"UserName");
					comments[j] = jsComments.getJSONObject(j).getString(
							"Comment");
					date[j] = jsComments.getJSONObject(j).getString("Date");

				}

				bookDetailObj.setUsername(username);
				bookDetailObj.setComments(comments);
				bookDetailObj.setDate(date);
				bookDetailObj.setRetialerLink(jsData.getJSONObject(i)
						.getString("Retailer_Link"));
				bookDetailObj.setiTunesLink(jsData.getJSONObject(i).getString(
						"Itunes_Link"));

				bookDetailObj.setPreviewText(jsData.getJSONObject(i).getString(
						"Preview_text"));

				bookDetailObj.setBookName(jsData.getJSONObject(i).getString(
						"BookName"));
				bookDetailObj.setIsAvailable(jsData.getJSONObject(i).getString(
						"IsBookAvailable"));
				bookDetailObj.setAndroidUrl(jsData.getJSONObject(i).getString(
						"AndroidURL"));

				bookDetail.add(bookDetailObj);
			}

		} catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		return bookDetail;

	}
}
