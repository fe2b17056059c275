/*
 * Robolectric tests for the fellowship wall, post detail, comment, news and recent-activity
 * screens, run against a stub server that records each request by name. Most tests change
 * `server.data()` first and then open a screen through the app's tabs, so the screen loads the
 * changed replies. The tests check both what the rows show and which fields each request sent.
 * Tests that post hold background tasks, so they can check that nothing is sent until the held
 * work runs.
 */
package com.TELDAREL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FellowshipTest extends AppTestCase {

	@Test
	public void wallShowsThePostsAndARowOpensItsDetail() throws Exception {
		// Sets the second wall entry's like count to the literal string "null" before the wall
		// loads, so row 1 must show "0 Likes" instead of that text.
		server.data().getJSONArray("Fellowshipwall").getJSONObject(1).put("NoOfLikes", "null");
		Fellowship wall = tab(startAsGuest(), "Fellowship");

		// Rows are read by index in list order, so index 0 is the first post in the stub's
		// `Fellowshipwall` array.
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

		// Opening the first row must start the detail screen and send one `GetFellowshipDetail`
		// request, keyed by that post's `RefID` and a `TypeID` of 9.
		assertTrue(open(wall, first) instanceof FellowshipDetails);
		JSONObject asked = server.recorded("GetFellowshipDetail").get(0);
		assertEquals("1001", asked.optString("RefID"));
		assertEquals("9", asked.optString("TypeID"));
	}

	@Test
	public void aRegisteredUserPostsOnTheWallAndIsOfferedSharing() {
		Fellowship wall = tab(signUp(launch(), "ruth"), "Fellowship");

		// While tasks are held, the click alone must not record `PostActivity`; the post is sent
		// only when the held tasks run. This shows the send happens on a background task and not
		// in the click itself.
		List<Runnable> held = holdTasks();
		comment(wall, R.id.fellowship_btnPostOnWall, " Thank you all for the meals. ");
		assertTrue(server.recorded("PostActivity").isEmpty());
		runHeld(held);

		JSONObject sent = server.recorded("PostActivity").get(0);
		assertEquals("ruth", sent.optString("UserName"));
		// The message was typed with spaces at both ends and arrives trimmed.
		assertEquals("Thank you all for the meals.", sent.optString("Message"));
		// A post also records a play count with the same `TypeID` 9 that the detail request uses.
		assertEquals("9", server.recorded("AddPlaycount").get(0).optString("TypeID"));
		assertTrue(dialogShowing(R.id.share_dialog_btn_share_fb));
		// Two wall loads, the first on opening and the second after the post, are why the new post
		// is found at row 0.
		assertEquals(2, server.recorded("GetFellowshipWall").size());
		View first = row(wall, R.id.fellowship_list, 0);
		assertEquals("ruth", text(first, R.id.inflate_recentAct_userName));
		assertEquals("Thank you all for the meals.", text(first, R.id.inflate_recent_act_comment));
	}

	@Test
	public void aGuestIsAskedToRegisterInsteadOfPosting() {
		Fellowship wall = tab(startAsGuest(), "Fellowship");

		// A guest's post click only shows the register alert and sends no `PostActivity`.
		click(wall, R.id.fellowship_btnPostOnWall);

		assertEquals("Please register to continue.", alertMessage());
		assertTrue(server.recorded("PostActivity").isEmpty());
	}

	@Test
	public void postDetailShowsThePostAndItsCommentsAndACommentOpensInFull() {
		Fellowship wall = tab(startAsGuest(), "Fellowship");
		FellowshipDetails detail = open(wall, row(wall, R.id.fellowship_list, 0));

		assertEquals("Mary", text(detail, R.id.fellowship_detail_txt_username));
		assertEquals("Please pray for my mother, she is in hospital.",
				text(detail, R.id.fellowship_detail_txt_comment));
		assertEquals("2012-06-10 08:00:00", text(detail, R.id.fellowship_detail_txt_date));
		assertEquals("3 Likes", text(detail, R.id.fellowship_detail_tv_like));
		View reply = row(detail, R.id.fellowshipdetails_list, 0);
		assertEquals("John", text(reply, R.id.comments_list_item_Txt_Name));
		assertEquals("Praying for her.", text(reply, R.id.comments_list_item_Txt_Comment));

		CommentInfo comment = open(detail, reply);
		assertEquals("John", text(comment, R.id.commentInfo_txt_username));
		assertEquals("Praying for her.", text(comment, R.id.commentinfo_txt));
		assertEquals("2012-06-10 09:00:00", text(comment, R.id.commentinfo_txtDate));
	}

	@Test
	public void likeWhenThePostDidNotLoadIsSentAndLeavesTheCount() throws Exception {
		// An empty JSON reply for the detail request leaves the post unloaded. The like must still
		// send `AddLike` with the row's id 1001 and leave the like label as it was.
		server.data().getJSONObject("replies").put("GetFellowshipDetail", new JSONObject());
		Fellowship wall = tab(signUp(launch(), "ruth"), "Fellowship");
		FellowshipDetails detail = open(wall, row(wall, R.id.fellowship_list, 0));
		String count = text(detail, R.id.fellowship_detail_tv_like);

		click(detail, R.id.fellowshipdetail_btn_like);

		assertEquals("1001", sent("AddLike", "ItemID"));
		assertEquals(count, text(detail, R.id.fellowship_detail_tv_like));
	}

	@Test
	public void aPostWithoutRepliesSaysSo() {
		Fellowship wall = tab(startAsGuest(), "Fellowship");
		// In the stub data, row 1 has no replies, so the detail screen shows a toast and never
		// sets an adapter on its list.
		FellowshipDetails detail = open(wall, row(wall, R.id.fellowship_list, 1));

		assertEquals("No comments yet.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ((ListView) detail.findViewById(R.id.fellowshipdetails_list)).getAdapter());
	}

	@Test
	public void readNewsListsTheItemsAndAnItemShowsItsTextAndLink() {
		Fellowship wall = tab(startAsGuest(), "Fellowship");
		wall.findViewById(R.id.fellowship_Read_News).performClick();
		NewsList news = next(wall);

		View first = row(news, R.id.newsList, 0);
		assertEquals("Food drive this month", text(first, R.id.inflatenews_Txt_Album_Title));
		assertEquals("Bring canned food to the church hall any evening this month.",
				text(first, R.id.inflatenews_desc_txt));
		// Exactly two news items come from the stub feed, and row 1 is the one opened below.
		assertEquals(2, count(news, R.id.newsList));

		NewsDetail item = open(news, row(news, R.id.newsList, 1));
		assertEquals("Thank you to everyone who gave towards the new roof.",
				text(item, R.id.newsInfo_text));
		assertEquals("http://www.example.org/news/new-roof",
				text(item, R.id.newsinfo_txt_link));
	}

	@Test
	public void recentActivityShowsWhoSaidWhatAndARowOpensTheComment() {
		RecentActivity recent = tab(startAsGuest(), "Recent Activity");

		View first = row(recent, R.id.recentActivity_list, 0);
		assertEquals("Mary", text(first, R.id.inflate_recentAct_userName));
		assertEquals("Lovely service this morning.", text(first, R.id.inflate_recent_act_comment));
		assertEquals("2012-06-10 12:05:00", text(first, R.id.inflate_recent_date));

		// Row 1 of recent activity opens the same comment screen that a post's reply opens.
		CommentInfo comment = open(recent, row(recent, R.id.recentActivity_list, 1));
		assertEquals("John", text(comment, R.id.commentInfo_txt_username));
		assertEquals("See you all at the picnic!", text(comment, R.id.commentinfo_txt));
	}

	@Test
	public void emptyLoadsShowTheDataError() throws Exception {
		// An empty wall array and an empty `RssFeed` array each lead to the same data-error alert,
		// checked once per screen.
		server.data().put("Fellowshipwall", new JSONArray());
		server.data().getJSONObject("replies").getJSONObject("GetNewsLinks").put("RssFeed", new JSONArray());
		Fellowship wall = tab(startAsGuest(), "Fellowship");
		assertEquals("No data is available right now.", alertMessage());

		wall.findViewById(R.id.fellowship_Read_News).performClick();
		next(wall);
		assertEquals("No data is available right now.", alertMessage());
	}
}
