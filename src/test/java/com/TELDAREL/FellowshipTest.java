package com.TELDAREL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.TELDAREL.common.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FellowshipTest extends AppTestCase {

	@Test
	public void wallShowsThePostsAndARowOpensItsDetail() throws Exception {
		server.data().getJSONArray("Fellowshipwall").getJSONObject(1).put("NoOfLikes", "null");
		Fellowship wall = tab(this, startAsGuest(), "Fellowship");

		View first = row(wall, R.id.fellowship_list, 0);
		assertEquals("Mary", text(first, R.id.inflate_recentAct_userName));
		assertEquals("Please pray for my mother, she is in hospital.", text(first, R.id.inflate_recent_act_comment));
		assertEquals("2012-06-10 08:00:00", text(first, R.id.inflate_recentAct_date));
		assertEquals("3 Likes", text(first, R.id.inflate_recent_noofLikes));
		assertEquals("1 Comments", text(first, R.id.inflate_recentAct_noOfcomments));
		// A post without text shows its Twitter search text; a "null" count shows as 0.
		View second = row(wall, R.id.fellowship_list, 1);
		assertEquals("#GraceChurch picnic was great", text(second, R.id.inflate_recent_act_comment));
		assertEquals("0 Likes", text(second, R.id.inflate_recent_noofLikes));

		first.performClick();
		assertTrue(next(wall) instanceof FellowshipDetails);
		JSONObject asked = server.recorded("GetFellowshipDetail").get(0);
		assertEquals("1001", asked.optString("RefID"));
		assertEquals("9", asked.optString("TypeID"));
	}

	@Test
	public void aRegisteredUserPostsOnTheWallAndIsOfferedSharing() {
		Fellowship wall = tab(this, signUp(this, "ruth"), "Fellowship");

		click(wall, R.id.fellowship_btnPostOnWall);
		Dialog post = ShadowDialog.getLatestDialog();
		((EditText) post.findViewById(R.id.addcommentsEdtComment)).setText(" Thank you all for the meals. ");
		post.findViewById(R.id.addcommentsBtnSubmit).performClick();
		idle();

		JSONObject sent = server.recorded("PostActivity").get(0);
		assertEquals("ruth", sent.optString("UserName"));
		assertEquals("Thank you all for the meals.", sent.optString("Message"));
		assertEquals("9", server.recorded("AddPlaycount").get(0).optString("TypeID"));
		assertTrue(shown(R.id.share_dialog_btn_share_fb));
		assertEquals(2, server.recorded("GetFellowshipWall").size());
		View first = row(wall, R.id.fellowship_list, 0);
		assertEquals("ruth", text(first, R.id.inflate_recentAct_userName));
		assertEquals("Thank you all for the meals.", text(first, R.id.inflate_recent_act_comment));
	}

	@Test
	public void aGuestIsAskedToRegisterInsteadOfPosting() {
		Fellowship wall = tab(this, startAsGuest(), "Fellowship");

		click(wall, R.id.fellowship_btnPostOnWall);

		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please register to continue.", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(next(wall) instanceof SignUp);
		assertTrue(server.recorded("PostActivity").isEmpty());
	}

	@Test
	public void postDetailShowsThePostAndItsCommentsAndACommentOpensInFull() {
		Fellowship wall = tab(this, startAsGuest(), "Fellowship");
		row(wall, R.id.fellowship_list, 0).performClick();
		FellowshipDetails detail = next(wall);

		assertEquals("Mary", text(detail, R.id.fellowship_detail_txt_username));
		assertEquals("Please pray for my mother, she is in hospital.",
				text(detail, R.id.fellowship_detail_txt_comment));
		assertEquals("2012-06-10 08:00:00", text(detail, R.id.fellowship_detail_txt_date));
		assertEquals("3 Likes", text(detail, R.id.fellowship_detail_tv_like));
		View reply = row(detail, R.id.fellowshipdetails_list, 0);
		assertEquals("John", text(reply, R.id.comments_list_item_Txt_Name));
		assertEquals("Praying for her.", text(reply, R.id.comments_list_item_Txt_Comment));

		reply.performClick();
		CommentInfo comment = next(detail);
		assertEquals("John", text(comment, R.id.commentInfo_txt_username));
		assertEquals("Praying for her.", text(comment, R.id.commentinfo_txt));
		assertEquals("2012-06-10 09:00:00", text(comment, R.id.commentinfo_txtDate));
	}

	@Test
	public void aPostWithoutRepliesSaysSo() {
		Fellowship wall = tab(this, startAsGuest(), "Fellowship");
		row(wall, R.id.fellowship_list, 1).performClick();
		FellowshipDetails detail = next(wall);

		assertEquals("No comments yet.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ((ListView) detail.findViewById(R.id.fellowshipdetails_list)).getAdapter());
	}

	@Test
	public void readNewsListsTheItemsAndAnItemShowsItsTextAndLink() {
		Fellowship wall = tab(this, startAsGuest(), "Fellowship");
		wall.findViewById(R.id.fellowship_Read_News).performClick();
		NewsList news = next(wall);

		View first = row(news, R.id.newsList, 0);
		assertEquals("Food drive this month", text(first, R.id.inflatenews_Txt_Album_Title));
		assertEquals("Bring canned food to the church hall any evening this month.",
				text(first, R.id.inflatenews_desc_txt));
		assertEquals(2, ((ListView) news.findViewById(R.id.newsList)).getAdapter().getCount());

		row(news, R.id.newsList, 1).performClick();
		NewsDetail item = next(news);
		assertEquals("Thank you to everyone who gave towards the new roof.",
				text(item, R.id.newsInfo_text));
		assertEquals("http://www.example.org/news/new-roof",
				text(item, R.id.newsinfo_txt_link));
	}

	@Test
	public void recentActivityShowsWhoSaidWhatAndARowOpensTheComment() {
		RecentActivity recent = tab(this, startAsGuest(), "Recent Activity");

		View first = row(recent, R.id.recentActivity_list, 0);
		assertEquals("Mary", text(first, R.id.inflate_recentAct_userName));
		assertEquals("Lovely service this morning.", text(first, R.id.inflate_recent_act_comment));
		assertEquals("2012-06-10 12:05:00", text(first, R.id.inflate_recent_date));

		row(recent, R.id.recentActivity_list, 1).performClick();
		CommentInfo comment = next(recent);
		assertEquals("John", text(comment, R.id.commentInfo_txt_username));
		assertEquals("See you all at the picnic!", text(comment, R.id.commentinfo_txt));
	}

	@Test
	public void emptyLoadsShowTheDataError() throws Exception {
		server.data().put("Fellowshipwall", new JSONArray());
		server.data().getJSONObject("replies").getJSONObject("GetNewsLinks").put("RssFeed", new JSONArray());
		Fellowship wall = tab(this, startAsGuest(), "Fellowship");
		assertEquals("No data is available right now.", latestAlert());

		wall.findViewById(R.id.fellowship_Read_News).performClick();
		next(wall);
		assertEquals("No data is available right now.", latestAlert());
	}

	// ---- helpers

	/** Taps a feature's tab in the screen's tab bar and returns the screen it opens. */
	static <T extends Activity> T tab(AppTestCase test, Activity screen, String title) {
		ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
		ViewGroup bar = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
		bar.getChildAt(Util.featuretitle.indexOf(title)).performClick();
		idle();
		return test.next(screen);
	}

	/** A list row as the list's adapter builds and wires it. */
	static View row(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** Whether a dialog holding the given view is showing. */
	static boolean shown(int viewId) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
				return true;
			}
		}
		return false;
	}

	static String latestAlert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Signs up through SignUp's form (Done with a user name and an e-mail), which opens Home. */
	static Home signUp(AppTestCase test, String name) {
		Activity signUp = test.launch();
		((EditText) signUp.findViewById(R.id.signUp_etUsername)).setText(name);
		((EditText) signUp.findViewById(R.id.signUp_etEmail)).setText(name + "@example.org");
		test.click(signUp, R.id.signUp_btnDone);
		return test.next(signUp);
	}
}
