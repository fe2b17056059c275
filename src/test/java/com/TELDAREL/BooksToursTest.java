/*
 * Drives the Books and Tours features from the More list against the server's default data and
 * checks what each screen shows and starts. Book tests reach BookDetail through the private book
 * helper and the Get it now dialog through getItNow, which reopens the dialog for each choice.
 * previewUrl then follows the BookPreview that the detail started.
 */
package com.TELDAREL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Books (detail, info, Get it now, BookPreview) and tours, opened from More. */
public class BooksToursTest extends AppTestCase {

	@Test
	public void booksListOpensABookWhoseInfoShowsThePreview() {
		BooksList books = more(startAsGuest(), "Books");

		assertEquals("Books", text(books, R.id.book_txt_header));
		View second = row(books, R.id.booklist, 1);
		// Row 1 is built straight from the adapter, so its texts are checked without opening it.
		assertEquals("Songs of the Season", text(second, R.id.inflate_book_Txt_Book_Title));
		assertEquals("Sarah Johnson", text(second, R.id.inflate_book_Txt_Author_Name));
		BookDetail detail = open(books, row(books, R.id.booklist, 0));

		assertEquals("Walking in Faith", text(detail, R.id.bookdetail_txt_bookname));
		// Counts are shown with a fixed label appended, so one comment reads as 1 Comments.
		assertEquals("2 Likes", text(detail, R.id.bookdetail_txt_nooflike));
		assertEquals("1 Comments", text(detail, R.id.bookdetail_txt_noofcomment));
		// The thumbnail must be a decoded bitmap 64 pixels wide. The content handler set up in
		// AppTestCase is what lets the downloaded image decode.
		assertEquals(64, imageWidth(detail, R.id.bookdetails_imgView_thumbnail));
		assertEquals("A great read.", text(row(detail, R.id.bookdetails_list, 0), R.id.comments_list_item_Txt_Comment));
		click(detail, R.id.bookdetails_Btn_info);
		BookInfo info = next(detail);

		assertEquals("Twelve short chapters on everyday faith, written for new believers.", text(info, R.id.bookInfo_txt));
	}

	@Test
	public void getItNowOpensTheEbookOrTheRetailerPageInBookPreview() {
		BookDetail detail = book(0);

		Dialog getItNow = getItNow(detail);
		assertTrue(getItNow.findViewById(R.id.getitnow_dialog_btn_available_at_church).isShown());
		// Buying the e-book and following the retailer link both open BookPreview, each with a
		// different URL loaded in its WebView.
		getItNow.findViewById(R.id.getitnow_dialog_btn_buy_ebook).performClick();
		assertEquals("market://details?id=org.example.walkinginfaith", previewUrl(detail));
		// Choosing an option closes the dialog, so each later choice needs getItNow to open a
		// fresh one.
		assertFalse(getItNow.isShowing());

		getItNow(detail).findViewById(R.id.getitnow_dialog_btn_retailerLink).performClick();
		assertEquals("http://www.example.com/books/walking-in-faith", previewUrl(detail));

		getItNow(detail).findViewById(R.id.getitnow_dialog_btn_available_at_church).performClick();
		// The church option answers with a toast.
		assertEquals("This book is available at the church.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBookNotAtChurchHidesThatChoiceAndMissingLinksGetTheAppsMessages() throws Exception {
		// Book 1 is changed before it is opened: its retailer link becomes the text null, which
		// the app treats as no link.
		server.data().getJSONArray("Books").getJSONObject(1).put("Retailer_Link", "null");
		BookDetail detail = book(1);
		// Opening a book that has no comments shows a toast at once.
		assertEquals("No comments yet.", ShadowToast.getTextOfLatestToast());

		Dialog getItNow = getItNow(detail);
		// The choice is GONE rather than merely hidden, so it takes no room in the dialog.
		assertEquals(View.GONE, getItNow.findViewById(R.id.getitnow_dialog_btn_available_at_church).getVisibility());
		getItNow.findViewById(R.id.getitnow_dialog_btn_buy_ebook).performClick();
		assertEquals("This e-book is not available to buy.", ShadowToast.getTextOfLatestToast());
		getItNow(detail).findViewById(R.id.getitnow_dialog_btn_retailerLink).performClick();
		assertEquals("No retailer link is available.", ShadowToast.getTextOfLatestToast());
		// Neither failed choice started BookPreview or any other screen.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void aTourShowsItsDatesAndPlacesAndBookOpensTheTicketPage() {
		TourList tours = more(startAsGuest(), "Tours");

		assertEquals("Tours", text(tours, R.id.tours_Txt_Header));
		assertEquals("Youth Band on the Road", text(row(tours, R.id.tours_List_Tours, 1), R.id.tours_list_item_Txt_Tour_Title));
		TourDetail tour = open(tours, row(tours, R.id.tours_List_Tours, 0));

		assertEquals("Grace Choir Summer Tour", text(tour, R.id.tours_detail_item_Txt_Tour_Title));
		assertEquals(64, imageWidth(tour, R.id.tours_detail_item_Img_Tour));
		View second = row(tour, R.id.tours_detail_List_Tour_Detail, 1);
		assertEquals("Lakeside Chapel", text(second, R.id.tours_detail_list_item_Txt_Location));
		assertEquals("2030-07-08", text(second, R.id.tours_detail_list_item_Txt_Date));
		// Book opens the tour's ticket page in another app through an ACTION_VIEW intent, not in a
		// screen of this app.
		click(tour, R.id.tours_detail_Btn_Book);

		Intent ticket = shadowOf(tour).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, ticket.getAction());
		assertEquals("http://www.ticketmaster.example/grace-choir", ticket.getDataString());
	}

	@Test
	public void aTourWithoutTicketsHidesBook() {
		TourList tours = more(startAsGuest(), "Tours");
		TourDetail tour = open(tours, row(tours, R.id.tours_List_Tours, 1));

		assertEquals("Youth Band on the Road", text(tour, R.id.tours_detail_item_Txt_Tour_Title));
		assertEquals(View.GONE, tour.findViewById(R.id.tours_detail_Btn_Book).getVisibility());
	}

	@Test
	public void emptyBookAndTourListsShowTheDataError() throws Exception {
		// Both lists are emptied before launch, so each screen's first load sees no rows.
		server.data().put("Books", new JSONArray());
		server.data().put("Tours", new JSONArray());
		Home home = startAsGuest();

		more(home, "Books");
		assertEquals("No data is available right now.", alertMessage());
		// Clears the recorded alert so the Tours check cannot pass on the alert that Books showed.
		ShadowAlertDialog.reset();
		more(home, "Tours");
		assertEquals("No data is available right now.", alertMessage());
	}

	private BookDetail book(int position) {
		BooksList books = more(startAsGuest(), "Books");
		return open(books, row(books, R.id.booklist, position));
	}

	private Dialog getItNow(BookDetail detail) {
		click(detail, R.id.bookdetails_btn_getItNow);
		return ShadowDialog.getLatestDialog();
	}

	/** The page the BookPreview that the detail started last loads in its WebView. */
	private String previewUrl(BookDetail detail) {
		// Lets the click's posted work run so that BookPreview has been started before next reads
		// it.
		idle();
		BookPreview preview = next(detail);
		// getLastLoadedUrl reports the last loadUrl call, so this is the page the preview asked
		// for, not necessarily one it reached.
		return shadowOf((WebView) preview.findViewById(R.id.bookpreview_WEBVIEW)).getLastLoadedUrl();
	}
}
