/*
 * Shows one book with its cover, like and comment counts and user comments, and handles the like,
 * comment, get-it-now, info and back buttons. onResume reads the book id and author from the
 * intent. If connected and data_status is not "Inactive", it runs CallWS, which fetches
 * GetBookDetail and parses it with WsBookList. CallWS fills the views and the fields the click
 * handlers read later: like, bookname, bookinfo, retailer_link, androidUrl and isAvailable. A
 * comment goes through Customdialog, whose result arrives in onClick(String,int,String). On
 * success it opens a share dialog and fetches the detail again so the new comment shows.
 */
package com.TELDAREL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.TELDAREL.Adapters.UserCommentListAdapter;
import com.TELDAREL.common.Customdialog;
import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.ImageLoader;
import com.TELDAREL.common.Util;
import com.TELDAREL.common.WebServiceUtil;
import com.TELDAREL.common.WsBookList;
import com.TELDAREL.model.BookDetailModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Book detail screen with likes and user comments
 * 
 * 
 */
public class BookDetail extends Activity implements View.OnClickListener,Customdialog.OnClickDialogListener {

	private ImageView thumbnail;
	private TextView txtBookName;
	private TextView txtNoOfLikes;
	private TextView txtNoofComment;
	private ListView userCommentListView;
	private Button btnLike;
	private Button btnAddComment;
	private Button btn_getitNow;
	private Button btn_info;
	private Button bookDetail_back_btn;
	private String bookid;
	private String book_author;
	/**
	 * Loads the detail on resume. callAgain does the reload after a comment, so the two are
	 * checked separately.
	 */
	private CallWS call;
	private CallWS callAgain;
	private ProgressDialog progressDialog;
	private WsBookList wsBook;
	/**
	 * The like count as a string from the last load, parsed as an integer when the like button is
	 * tapped.
	 */
	private String like;
	private String bookname;
	private Util util;
	private String bookinfo;
	/**
	 * Stays "" when the server sends the literal "null" or no load has finished, and is passed as
	 * is to getItNowDialog.
	 */
	private String retailer_link = "";
	private String androidUrl = "";
	private String isAvailable;

	
	private SharedPreferences app_pref;
	/**
	 * The comment dialog. It reports back through the OnClickDialogListener that this activity
	 * implements.
	 */
	private Customdialog comentDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabHost = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabHost.setCurrentView(R.layout.bookdetails);
		setContentView(tabHost.render(Home_WSCall.chekRenderPosition(this,
				"Books")));// give current menu name like Home,Video..

		thumbnail = (ImageView) findViewById(R.id.bookdetails_imgView_thumbnail);
		txtBookName = (TextView) findViewById(R.id.bookdetail_txt_bookname);
		txtNoOfLikes = (TextView) findViewById(R.id.bookdetail_txt_nooflike);
		txtNoofComment = (TextView) findViewById(R.id.bookdetail_txt_noofcomment);
		userCommentListView = (ListView) findViewById(R.id.bookdetails_list);
		btnLike = (Button) findViewById(R.id.bookdetail_btn_like);
		btnAddComment = (Button) findViewById(R.id.bookdetails_btn_addcomment);
		bookDetail_back_btn = (Button) findViewById(R.id.bookdetails_Btn_Back);
		btn_getitNow = (Button) findViewById(R.id.bookdetails_btn_getItNow);
		btn_info = (Button) findViewById(R.id.bookdetails_Btn_info);

		btnLike.setOnClickListener(this);
		btnAddComment.setOnClickListener(this);
		btn_getitNow.setOnClickListener(this);
		btn_info.setOnClickListener(this);
		bookDetail_back_btn.setOnClickListener(this);
		
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);

		txtNoofComment.setTextColor(Util.colorList.get(0));
		txtNoOfLikes.setTextColor(Util.colorList.get(0));
		txtBookName.setTextColor(Util.colorList.get(0));

		util = new Util();
		call = new CallWS();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The id and author are read on every resume. setJsonUrl uses the id, and the like and
		// comment messages use the book data.
		bookid = getIntent().getExtras().getString(
				Util.getStringFromKey(this, R.string.intent_key_bookid));
		book_author = getIntent().getExtras().getString(

				Util.getStringFromKey(this, R.string.intent_key_book_author));
		if (Util.checkConnection(this)) {
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
			// Same rule as in AlbumTrackList. A pending task runs, a finished one is replaced, and
			// a running one is left alone.
			if (call.getStatus() == AsyncTask.Status.PENDING)
				call.execute();
			else if (call.getStatus() == AsyncTask.Status.FINISHED) {
				call = new CallWS();
				call.execute();
			}
			
			}
			else { 
				util.alertDialogBox(BookDetail.this,
				getResources().getString(R.string.inactive_user),
				R.string.Alert_string);						
				}
		}
		else {
			util.alertDialogBox(BookDetail.this, getResources().getString(
					R.string.networkerror), R.string.Alert_string);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running when the screen goes would dismiss its dialog after the window is gone.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {

		/**
		 * Starts empty, so a null response or an IOException sends onPostExecute to the data_error
		 * branch.
		 */
		ArrayList<BookDetailModel> bookDetail = new ArrayList<BookDetailModel>();

		public CallWS() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				progressDialog= ProgressDialog.show(BookDetail.this, "", getApplicationContext()
						.getResources().getString(R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			WebServiceUtil ws = new WebServiceUtil(BookDetail.this);
			wsBook = new WsBookList();
			try {
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					bookDetail = wsBook.WsBookDetailParseJson(response);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			// Only the first parsed entry is shown. Its username, comment and date arrays are
			// passed side by side to the adapter.
			if (bookDetail.size() > 0) {

				txtBookName.setText((bookDetail.get(0).getBookName()
						.toString()).trim());
				thumbnail.setImageBitmap(ImageLoader.loadBitmap(BookDetail.this,
						(bookDetail.get(0).getBookCover())));
				txtNoOfLikes
						.setText(getResources()
								.getString(R.string.track_detail_like_String,
										String.valueOf(bookDetail.get(0)
												.getNoOfLikes())));
				txtNoofComment.setText(getResources().getString(
						R.string.Comment_String,
						String.valueOf(bookDetail.get(0).getNoOfCommnts())));
				like = bookDetail.get(0).getNoOfLikes();
				bookname = (bookDetail.get(0).getBookName().toString()).trim();

				// With no usernames the list keeps its old adapter and only a short toast appears.
				if (bookDetail.get(0).getUsername().length > 0) {
					userCommentListView.setAdapter(new UserCommentListAdapter(
							BookDetail.this, bookDetail.get(0).getUsername(),
							bookDetail.get(0).getComments(),
							bookDetail.get(0).getDate(), Home_WSCall
									.chekRenderPosition(BookDetail.this,
											"Books")));
				} else {
					Toast.makeText(
							BookDetail.this,
							Util.getStringFromKey(BookDetail.this,

							R.string.no_comment_error), Toast.LENGTH_SHORT).show();
				}
				bookinfo = (bookDetail.get(0).getPreviewText().toString())
						.trim();
				// The server marks an absent link with the string "null". Only a real link
				// overwrites the default "".
				if (!bookDetail.get(0).getRetialerLink().equals("null")) {
					retailer_link = (bookDetail.get(0).getRetialerLink()
							.toString()).trim();
				}
				if (!bookDetail.get(0).getAndroidUrl().toString().trim()
						.equals("null")) {
					
					androidUrl = (bookDetail.get(0).getAndroidUrl().toString())
							.trim();
					
					
				}
				// Only ever set here. It stays null until a load succeeds, and get-it-now passes
				// it on as it is.
				isAvailable = (bookDetail.get(0).getIsAvailable().toString())
						.trim();

			} else {
				progressDialog.dismiss();
				util.alertDialogBox(BookDetail.this, getResources().getString(
						R.string.data_error), R.string.Alert_string);
			}
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}

	/**
	 * Builds {"method":"GetBookDetail","data":{ClientCode, DeviceId, BookID}}. A JSON error is
	 * dropped without a trace, and the object built so far is returned.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");

			jsData.put("BookID", bookid);

			jsMain.put("method", "GetBookDetail");
			jsMain.put("data", jsData);
		} catch (Exception e) {
		}

		return jsMain.toString();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bookdetails_Btn_Back:
			this.finish();
			break;

		case R.id.bookdetail_btn_like:

			// Util.typeList is filled through checkTypelist before the login check and the
			// getItemCode lookup for "Books".
			if (Util.typeList.size() == 0) {

				util.checkTypelist(BookDetail.this);
			}
			if (util.checkLogin(BookDetail.this)) {

				String itemCode = Util.getItemCode(BookDetail.this, "Books");
				int result = util.postLike(BookDetail.this, itemCode, bookid,
						" I likes the book "+bookname+" by "+book_author+" using the ");
				// Only a postLike result of 1 updates the shown count. The stored like string is
				// left unchanged. Before a load has set like, the label is left as it is.
				if (result == 1 && like != null) {
					// If the last load gave like "7", the label shows 8. A second tap shows 8
					// again, since like is not changed.
					txtNoOfLikes.setText(getResources().getString(
							R.string.track_detail_like_String,
							String.valueOf(Integer.parseInt(like) + 1)));
				}
			} else {
				// A user who is not logged in gets a register prompt and nothing is posted.
				Util.alertDialogBoxForRegister(BookDetail.this,

				R.string.add_like_error, R.string.Alert_string);

			}
			break;
		case R.id.bookdetails_btn_addcomment:
			if (Util.typeList.size() == 0) {

				util.checkTypelist(BookDetail.this);
			}
			if (util.checkLogin(BookDetail.this)) {

				String itemCode = Util.getItemCode(BookDetail.this, "Books");
				// This activity is passed twice, as the context and as the listener that receives
				// the result of posting the comment.
				comentDialog = new Customdialog(BookDetail.this,
						BookDetail.this, itemCode, bookid);
				comentDialog.show();

			} else {
				Util.alertDialogBoxForRegister(BookDetail.this,

				R.string.add_comment_error_msg, R.string.Alert_string);

			}
			break;
		case R.id.bookdetails_btn_getItNow:

			// Passes the values from the last load. Before any load these are "" for the links and
			// null for availability.
			util.getItNowDialog(BookDetail.this, retailer_link, androidUrl,
					isAvailable);
			break;
		case R.id.bookdetails_Btn_info:

			// BookInfo reads the preview text under the same intent key in its onResume.
			Intent intent = new Intent(this, BookInfo.class);
			intent.putExtra(
					Util.getStringFromKey(this, R.string.intent_key_bookinfo),
					bookinfo);
			startActivity(intent);

			break;
		}
	}

	@Override
	public void onClick(String responseMsg,int responseTitle,String comment) {
		// Any responseMsg other than "success" is shown as the alert text under responseTitle.
		if(!responseMsg.equals("success")){
			util.alertDialogBox(BookDetail.this, responseMsg, responseTitle);
				}
			else {
				// Joins the commented resource, the comment text, " about the book ", the book
				// name and the using resource into the text to share.
				String Msg = Util.getStringFromKey(BookDetail.this, R.string.commented)+comment+" about the book "+bookname+Util.getStringFromKey(BookDetail.this, R.string.string_fb_using);
				util.shareDialog(BookDetail.this, null, null, null, null, 1, Msg, null);
				// A reload starts only when none exists or the last one has finished, so a comment
				// posted while a reload is running starts no second one.
				if (callAgain == null || callAgain.getStatus() == AsyncTask.Status.FINISHED) {
					callAgain = new CallWS();
					callAgain.execute();
				}
			}
	}

}
