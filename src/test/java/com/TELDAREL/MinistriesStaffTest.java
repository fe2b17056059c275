/*
 * Checks the Ministries and Staff screens against the stub service: what each shows, which IDs are
 * sent, and how paging, comments, likes and failed loads behave. Stub data and replies are changed
 * through server.data() before the affected screen opens, and requests are read back with
 * server.recorded or sent. Ministries shows one record at a time and steps with next and prev.
 * Staff lists members; each opens a detail screen, which in turn opens an info screen.
 */
package com.TELDAREL;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Ministries, ministry info, staff and staff info, opened from More. */
public class MinistriesStaffTest extends AppTestCase {

	/**
	 * There are three records, so two nexts reach the last one. Prev on the first record and next
	 * on the last leave the shown record in place and only toast.
	 */
	@Test
	public void ministriesShowOneAtATimeAndNextPrevStopAtTheEnds() {
		Ministries ministries = more(startAsGuest(), "Ministries");

		assertEquals("Ministries", text(ministries, R.id.ministries_Txt_Header));
		assertEquals("Children's Ministry", text(ministries, R.id.ministries_txt_name));
		assertEquals("6 Likes", text(ministries, R.id.ministries_txt_like));
		assertEquals("1 Comments", text(ministries, R.id.ministries_txt_comment));
		assertEquals(64, imageWidth(ministries, R.id.ministries_imgView_thumbnail));
		assertEquals("My kids love it.", text(row(ministries, R.id.ministries_list, 0), R.id.comments_list_item_Txt_Comment));
		click(ministries, R.id.ministries_btn_prev);
		assertEquals("This is the first record.", ShadowToast.getTextOfLatestToast());

		click(ministries, R.id.ministries_btn_next);
		click(ministries, R.id.ministries_btn_next);
		assertEquals("Men's Breakfast", text(ministries, R.id.ministries_txt_name));
		assertEquals("0 Likes", text(ministries, R.id.ministries_txt_like));
		click(ministries, R.id.ministries_btn_next);
		assertEquals("This is the last record.", ShadowToast.getTextOfLatestToast());
		assertEquals("Men's Breakfast", text(ministries, R.id.ministries_txt_name));
		click(ministries, R.id.ministries_btn_prev);
		assertEquals("Food Bank", text(ministries, R.id.ministries_txt_name));
	}

	@Test
	public void infoShowsTheShownMinistrysText() {
		Ministries ministries = more(startAsGuest(), "Ministries");
		click(ministries, R.id.ministries_btn_next);
		// After one next the second record is shown, so info sends its ID, 602.
		click(ministries, R.id.ministries_btn_info);
		MinistryInfo info = next(ministries);

		assertEquals("Open Tuesdays and Thursdays from 4 to 7 PM in the church hall.", text(info, R.id.info_txt));
		assertEquals("602", server.recorded("GetMinistryInfo").get(0).optString("MinistryID"));
	}

	@Test
	public void afterACommentsReloadTheCommentedMinistryStaysAndNextPrevStepFromIt() {
		Ministries ministries = more(signUp(launch(), "ruth"), "Ministries");
		click(ministries, R.id.ministries_btn_next);
		comment(ministries, R.id.ministries_btn_addcomment, "We help on Tuesdays.");
		// Two GetMinistryList calls mean the list was fetched again after the comment. The shown
		// ministry must stay the one commented on, and next and prev must step from it rather than
		// from the first record.
		assertEquals(2, server.recorded("GetMinistryList").size());

		assertEquals("Food Bank", text(ministries, R.id.ministries_txt_name));
		assertEquals("1 Comments", text(ministries, R.id.ministries_txt_comment));
		click(ministries, R.id.ministries_btn_next);
		assertEquals("Men's Breakfast", text(ministries, R.id.ministries_txt_name));
		click(ministries, R.id.ministries_btn_prev);
		assertEquals("Food Bank", text(ministries, R.id.ministries_txt_name));
	}

	@Test
	public void staffListOpensAMemberWhoseInfoShowsTheText() {
		StaffList staff = more(startAsGuest(), "Staff");

		assertEquals("Staff", text(staff, R.id.staff_list_Txt_Header));
		// Staff rows reuse the book row layout, so a member's name and role are read from the book
		// title and author fields.
		View sarah = row(staff, R.id.staff_list_List_Staff, 1);
		assertEquals("Sarah Johnson", text(sarah, R.id.inflate_book_Txt_Book_Title));
		assertEquals("Worship Leader", text(sarah, R.id.inflate_book_Txt_Author_Name));
		StaffDetail detail = open(staff, row(staff, R.id.staff_list_List_Staff, 0));

		assertEquals("Rev. David Miller", text(detail, R.id.staffdetail_txt_name));
		assertEquals("10 Likes", text(detail, R.id.staffdetail_txt_like));
		assertEquals("1 Comments", text(detail, R.id.staffdetail_txt_comment));
		assertEquals(64, imageWidth(detail, R.id.staffdetail_imgView_thumbnail));
		assertEquals("Thank you for the visit, Pastor.",
				text(row(detail, R.id.staffdetail_list, 0), R.id.comments_list_item_Txt_Comment));
		click(detail, R.id.staffDetail_btn_info);
		StaffInfo info = next(detail);

		assertEquals("Staff Info", text(info, R.id.info_title));
		assertEquals("Pastor David has served Grace Community Church since 1998.", text(info, R.id.info_txt));
	}

	@Test
	public void likeWhenTheMemberDidNotLoadIsSentAndLeavesTheCount() throws Exception {
		// An empty GetStaffDetail reply leaves the member unloaded. The like is still sent with
		// the ID of the row that was opened, and the shown count does not change.
		server.data().getJSONObject("replies").put("GetStaffDetail", new JSONArray());
		StaffList staff = more(signUp(launch(), "ruth"), "Staff");
		StaffDetail detail = open(staff, row(staff, R.id.staff_list_List_Staff, 0));
		String count = text(detail, R.id.staffdetail_txt_like);

		click(detail, R.id.staffdetail_btn_like);

		assertEquals("701", sent("AddLike", "ItemID"));
		assertEquals(count, text(detail, R.id.staffdetail_txt_like));
	}

	@Test
	public void emptyOrFailedLoadsShowTheAppsMessages() throws Exception {
		server.data().put("Ministries", new JSONArray());
		// Removing InformatoinText from the first member makes that member's detail fail with the
		// connection message. An empty Ministries or Staff list instead gives the no-data message.
		server.data().getJSONArray("Staff").getJSONObject(0).remove("InformatoinText");
		Home home = startAsGuest();

		more(home, "Ministries");
		assertEquals("No data is available right now.", alertMessage());
		StaffList staff = more(home, "Staff");
		open(staff, row(staff, R.id.staff_list_List_Staff, 0));
		assertEquals("Unable to connect. Please check your network connection and try again.", alertMessage());
		server.data().put("Staff", new JSONArray());
		more(home, "Staff");
		assertEquals("No data is available right now.", alertMessage());
	}
}
