package com.TELDAREL;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.TELDAREL.common.Util;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ministries, ministry info, staff and staff info, opened from More. */
public class MinistriesStaffTest extends AppTestCase {

	private static final List<String> MINISTRIES = Arrays.asList("Children's Ministry", "Food Bank", "Men's Breakfast");

	@Test
	public void ministriesShowOneAtATimeAndNextPrevStopAtTheEnds() {
		Ministries ministries = more(this, startAsGuest(), "Ministries");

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
		Ministries ministries = more(this, startAsGuest(), "Ministries");
		click(ministries, R.id.ministries_btn_next);
		click(ministries, R.id.ministries_btn_info);
		MinistryInfo info = next(ministries);

		assertEquals("Open Tuesdays and Thursdays from 4 to 7 PM in the church hall.", text(info, R.id.info_txt));
		assertEquals("602", server.recorded("GetMinistryInfo").get(0).optString("MinistryID"));
	}

	@Test
	public void afterACommentsReloadNextAndPrevStepFromTheMinistryShown() {
		Ministries ministries = more(this, signUp(this, "ruth"), "Ministries");
		click(ministries, R.id.ministries_btn_next);
		click(ministries, R.id.ministries_btn_addcomment);
		Dialog comment = ShadowDialog.getLatestDialog();
		((EditText) comment.findViewById(R.id.addcommentsEdtComment)).setText("We help on Tuesdays.");
		comment.findViewById(R.id.addcommentsBtnSubmit).performClick();
		idle();
		assertEquals(2, server.recorded("GetMinistryList").size());

		int shown = MINISTRIES.indexOf(text(ministries, R.id.ministries_txt_name));
		click(ministries, R.id.ministries_btn_next);
		assertEquals(MINISTRIES.get(shown + 1), text(ministries, R.id.ministries_txt_name));
		click(ministries, R.id.ministries_btn_prev);
		assertEquals(MINISTRIES.get(shown), text(ministries, R.id.ministries_txt_name));
	}

	@Test
	public void staffListOpensAMemberWhoseInfoShowsTheText() {
		StaffList staff = more(this, startAsGuest(), "Staff");

		assertEquals("Staff", text(staff, R.id.staff_list_Txt_Header));
		View sarah = row(staff, R.id.staff_list_List_Staff, 1);
		assertEquals("Sarah Johnson", text(sarah, R.id.inflate_book_Txt_Book_Title));
		assertEquals("Worship Leader", text(sarah, R.id.inflate_book_Txt_Author_Name));
		row(staff, R.id.staff_list_List_Staff, 0).performClick();
		StaffDetail detail = next(staff);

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
	public void emptyOrFailedLoadsShowTheAppsMessages() throws Exception {
		server.data().put("Ministries", new JSONArray());
		server.data().getJSONArray("Staff").getJSONObject(0).remove("InformatoinText");
		Home home = startAsGuest();

		more(this, home, "Ministries");
		assertEquals("No data is available right now.", latestAlert());
		StaffList staff = more(this, home, "Staff");
		row(staff, R.id.staff_list_List_Staff, 0).performClick();
		next(staff);
		assertEquals("Unable to connect. Please check your network connection and try again.", latestAlert());
		server.data().put("Staff", new JSONArray());
		more(this, home, "Staff");
		assertEquals("No data is available right now.", latestAlert());
	}

	/** Opens More from the tab bar and taps the feature's row. */
	static <T extends Activity> T more(AppTestCase test, Activity screen, String title) {
		ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
		ViewGroup bar = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
		bar.getChildAt(Util.featuretitle.indexOf("More")).performClick();
		idle();
		More more = test.next(screen);
		row(more, R.id.more_list, Util.featuretitle.indexOf(title) - 5).performClick();
		idle();
		return test.next(more);
	}

	/** A list row as the list's adapter builds and wires it. */
	static View row(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static int imageWidth(Activity screen, int id) {
		return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap().getWidth();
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
