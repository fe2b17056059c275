/*
 * Robolectric tests for the links, donation and live-video screens reached from the More menu,
 * checked through the shadow `WebView`'s last loaded URL and the shadow `VideoView`'s URI. Stub
 * replies are changed before a screen opens, either to force another target link or to make a load
 * fail. Held tasks show how far a screen gets before its background work runs. A live thread scan
 * checks that the player's waiting thread ends when the screen is destroyed.
 */
package com.TELDAREL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.VideoView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class LinksDonationLiveVideoTest extends AppTestCase {

	@Test
	public void linksListTheChurchLinksAndALinkOpensInTheWebView() {
		LinksList links = more(startAsGuest(), "Links");

		assertEquals("Links", text(links, R.id.links_list_Txt_Header));
		assertEquals("Daily devotional", text(row(links, R.id.links_list_List_Links, 1), R.id.newsInflateTextView));
		// With tasks held, the link screen is opened but its load has not yet finished.
		List<Runnable> held = holdTasks();
		LinksDetail link = open(links, row(links, R.id.links_list_List_Links, 0));
		// The WebView is set up on the UI thread, before the task's background part.
		WebView page = (WebView) link.findViewById(R.id.linkdetail_webView_Detail);
		assertNotNull(shadowOf(page).getWebViewClient());
		assertTrue(page.getSettings().getJavaScriptEnabled());
		runHeld(held);

		// Once the held work runs, row 0's title becomes the header and its URL is loaded into the
		// `WebView`.
		assertEquals("Bible reading plan", text(link, R.id.link_detail_Txt_Header));
		assertEquals("http://www.example.org/bible-reading-plan", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void donateOpensThePaypalPageForTheChosenCategoryAndUser() {
		Donation donation = more(signUp(launch(), "ruth"), "Donation");

		assertEquals("Give to Grace Community Church", text(donation, R.id.donation_tv_title));
		assertEquals("Your gifts keep the doors open and the food bank stocked. Choose where your gift goes.",
				text(donation, R.id.donation_tv_desc));
		Spinner categories = (Spinner) donation.findViewById(R.id.donation_spinner_cat);
		// The stub offers three categories. `idle()` lets the selection of item 1 take effect, and
		// the donate URL then carries `cid=Missions` and the signed-up user's name as `uname`.
		assertEquals(3, categories.getCount());
		categories.setSelection(1);
		idle();
		click(donation, R.id.donation_btn_donate);
		DonationLink page = next(donation);

		assertEquals("http://www.service-host.example/donate?id=TELDAREL&cid=Missions&uname=ruth",
				shadowOf((WebView) page.findViewById(R.id.donationLink_webview)).getLastLoadedUrl());
	}

	@Test
	public void theChurchsOtherLinkReplacesThePaypalPage() throws Exception {
		// When `OtherLink` is set, the title and description are hidden and donate loads that link
		// as it stands.
		server.data().getJSONObject("replies").getJSONObject("GetDontationLink")
				.put("OtherLink", "http://www.example.org/give");
		Donation donation = more(startAsGuest(), "Donation");

		assertEquals(View.GONE, donation.findViewById(R.id.donation_tv_title).getVisibility());
		assertEquals(View.GONE, donation.findViewById(R.id.donation_tv_desc).getVisibility());
		click(donation, R.id.donation_btn_donate);
		DonationLink page = next(donation);

		assertEquals("http://www.example.org/give",
				shadowOf((WebView) page.findViewById(R.id.donationLink_webview)).getLastLoadedUrl());
	}

	@Test
	public void liveVideoListsTheServicesAndWatchPlaysTheStream() throws Exception {
		LiveVideo live = more(startAsGuest(), "Live Video");

		// Row 1 of the special list and row 2 of the five weekly rows are checked for name, day
		// and time.
		View special = row(live, R.id.livevideo_list_specialupcoming, 1);
		assertEquals("Christmas Eve Candlelight", text(special, R.id.inflate_livevideo_txtEvent));
		assertEquals("Monday", text(special, R.id.inflate_livevideo_txtEventDate));
		assertEquals("11:00 PM", text(special, R.id.inflate_livevideo_txtEventTime));
		assertEquals(5, count(live, R.id.livevideo_list_weeklyservice));
		View wednesday = row(live, R.id.livevideo_list_weeklyservice, 2);
		assertEquals("Wednesday", text(wednesday, R.id.inflate_livevideo_weeklyservice_txtDay));
		assertEquals("7:00 PM", text(wednesday, R.id.inflate_livevideo_weeklyservice_txtTime));

		click(live, R.id.livevideo_btn_livevideo);
		PlayLiveVideo player = next(live);

		VideoView video = (VideoView) player.findViewById(R.id.playliveVideo_video);
		assertEquals("rtsp://www.service-host.example/live/sanctuary", shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());
		// The player's own thread waits for playback, then has the progress bar hidden.
		View progress = player.findViewById(R.id.playlivevideo_progressbar);
		// The progress bar is hidden from another thread, so the test polls with `waitFor` instead
		// of checking once.
		waitFor(() -> progress.getVisibility() == View.GONE);
	}

	@Test
	public void leavingThePlayerBeforeItPlaysEndsItsWaitingThread() throws Exception {
		// An empty `linkurl` keeps playback from starting, so the player's thread is still
		// waiting. The test finds that thread by a `PlayLiveVideo` frame on its stack;
		// `orElseThrow` fails the test if there is none.
		ActivityController<PlayLiveVideo> player = controller(
				new Intent(RuntimeEnvironment.getApplication(), PlayLiveVideo.class).putExtra("linkurl", ""));
		Thread waiting = Thread.getAllStackTraces().keySet().stream().filter(thread -> Arrays.stream(thread.getStackTrace())
				.anyMatch(frame -> frame.getClassName().equals(PlayLiveVideo.class.getName()))).findFirst().orElseThrow();

		// After destroy, the thread must end within 1000 ms.
		player.pause().stop().destroy();
		waiting.join(1000);
		assertFalse(waiting.isAlive());
	}

	@Test
	public void failedLoadsShowTheDataError() throws Exception {
		// Removing `VideoURL` and `Title` makes live video and donation fail to load. The third
		// link, row 2, fails with the stub data as it is.
		server.data().getJSONObject("replies").getJSONObject("GetLiveVideoURL").remove("VideoURL");
		server.data().getJSONObject("replies").getJSONObject("GetDontationLink").remove("Title");
		Home home = startAsGuest();

		LinksList links = more(home, "Links");
		LinksDetail link = open(links, row(links, R.id.links_list_List_Links, 2));
		assertEquals("No data is available right now.", alertMessage());
		assertNull(shadowOf((WebView) link.findViewById(R.id.linkdetail_webView_Detail)).getLastLoadedUrl());
		// Clearing the latest alert makes each check below depend on an alert raised by that
		// screen alone.
		ShadowAlertDialog.reset();
		more(home, "Live Video");
		assertEquals("No data is available right now.", alertMessage());
		Donation donation = more(home, "Donation");
		assertEquals("No data is available right now.", alertMessage());
		// A failed donation load leaves donate with nothing to start.
		click(donation, R.id.donation_btn_donate);
		assertNull(shadowOf(donation).getNextStartedActivity());
	}
}
