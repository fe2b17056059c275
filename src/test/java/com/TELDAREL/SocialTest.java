/*
 * Drives the app end to end under Robolectric against a test server whose recorded requests the
 * tests read back, covering photo likes and comments, the share dialogs, linking Facebook and
 * Twitter on the sign-up form, and push registration and notifications. Facebook's session lives
 * in the static FacebookSettings.facebook, so it is logged out before every test and again in
 * restart(). Twitter linking goes through PrepareRequestTokenActivity and a fetched authorize page
 * in linkTwitter. Push registration reaches the app only as started service intents, which the
 * push test hands to GCMIntentService itself. Background work is either held with holdTasks and
 * released with runHeld, or awaited with waitFor.
 */
package com.TELDAREL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.TELDAREL.twitter.Constants;
import com.TELDAREL.twitter.PrepareRequestTokenActivity;
import com.TELDAREL.twitter.TwitterUtils;
import com.facebook.android.FacebookSettings;

import java.io.File;
import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Likes, comments, sharing, the Facebook and Twitter links and push notifications. */
public class SocialTest extends AppTestCase {

	/**
	 * Also called from restart(), so a later start begins with the same empty session.
	 */
	@Before
	public void noFacebookSession() throws Exception {
		// A fresh install has no Facebook session; the SDK's object is static.
		FacebookSettings.facebook.logout(RuntimeEnvironment.getApplication());
	}

	/**
	 * Ruth signs up and likes the first photo of the album: the count goes from 4 to 5, one
	 * AddLike request names item 301, and the share dialog opens with its Facebook-and-Twitter
	 * button.
	 */
	@Test
	public void likeRaisesTheCountAndOffersSharing() throws Exception {
		PhotoDetail photo = firstPhoto(photoAlbum(signUp(launch(), "ruth")));
		assertEquals("4 Likes", text(photo, R.id.photo_detail_txt_no_of_likes));

		click(photo, R.id.photo_detail_btn_Like);

		assertEquals("5 Likes", text(photo, R.id.photo_detail_txt_no_of_likes));
		assertEquals("301", server.recorded("AddLike").get(0).getString("ItemID"));
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		assertTrue(share.findViewById(R.id.share_dialog_btn_share_fbandTwitter).isShown());
	}

	@Test
	public void commentIsListedAfterTheReloadAndAnEmptyOneSendsNothing() {
		PhotoDetail photo = firstPhoto(photoAlbum(signUp(launch(), "ruth")));
		// An empty comment is refused: the dialog stays open and nothing is posted.
		Dialog dialog = comment(photo, R.id.photo_detail_btn_AddComment, "");
		assertTrue(dialog.isShowing());
		assertEquals(0, server.recorded("AddComment").size());

		((EditText) dialog.findViewById(R.id.addcommentsEdtComment)).setText("Lovely picnic");
		// The post waits for a background task, so tasks are held first; the assertion below
		// proves nothing was sent before runHeld releases them.
		List<Runnable> held = holdTasks();
		dialog.findViewById(R.id.addcommentsBtnSubmit).performClick();
		idle();
		assertEquals("the post waits for a background task", 0, server.recorded("AddComment").size());
		runHeld(held);

		// After the held post runs, the count reads 2 and the new comment is row 1, below the
		// existing row 0 (Mary's, as the next test shows).
		assertEquals("2 Comments", text(photo, R.id.photo_detail_txt_no_of_comments));
		View row = row(photo, R.id.photo_detail_list_userComments, 1);
		assertEquals("ruth", text(row, R.id.comments_list_item_Txt_Name));
		assertEquals("Lovely picnic", text(row, R.id.comments_list_item_Txt_Comment));
		// A comment offers only the Facebook share dialog, unlike a like, which offers Facebook
		// and Twitter together.
		assertTrue(dialogShowing(R.id.share_dialog_btn_share_fb));
	}

	@Test
	public void commentRowOpensTheCommentInFull() {
		// A guest can open the photo too; row 0 of its comments opens CommentInfo with that
		// comment's author, date and text.
		Activity photo = firstPhoto(photoAlbum(startAsGuest()));
		Activity info = open(photo, row(photo, R.id.photo_detail_list_userComments, 0));

		assertTrue(info instanceof CommentInfo);
		assertEquals("Mary", text(info, R.id.commentInfo_txt_username));
		assertEquals("2012-06-09 19:00:00", text(info, R.id.commentinfo_txtDate));
		assertEquals("What a sunny day!", text(info, R.id.commentinfo_txt));
	}

	@Test
	public void shareAfterALikePostsToFacebookAndTweets() throws Exception {
		// The form is kept with its controller because linkTwitter has to pause and resume it.
		ActivityController<SignUp> form = form();
		click(form.get(), R.id.signUp_btn_link_fb);
		linkTwitter(form);
		PhotoDetail photo = firstPhoto(photoAlbum(signUp(form.get(), "ruth")));
		click(photo, R.id.photo_detail_btn_Like);

		ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_btn_share_fbandTwitter).performClick();

		// The expected text embeds the photo's title; the double space before "using" is part of
		// it, so an exact match fails if that spacing changes.
		String post = "I like the photo Games on the lawn after lunch  using the TELDAREL Mobile App.";
		// Both posts are made off the main thread, so the test polls: the tweet must reach the
		// server once with the post as its status, and the Facebook post shows only as a log line
		// under the Facebook-Example tag holding the message as JSON.
		waitFor(() -> server.recorded("Tweet").size() == 1);
		assertEquals(post, server.recorded("Tweet").get(0).getString("status"));
		waitFor(() -> ShadowLog.getLogsForTag("Facebook-Example").stream()
				.anyMatch(log -> log.msg.contains("\"message\":\"" + post + "\"")));
	}

	@Test
	public void sharePhotoUploadsToFacebookOrMailsTheSavedFile() {
		ActivityController<SignUp> form = form();
		click(form.get(), R.id.signUp_btn_link_fb);
		PhotoDetail photo = firstPhoto(photoAlbum(signUp(form.get(), "ruth")));

		click(photo, R.id.photo_detail_Btn_Share);
		ShadowDialog.getLatestDialog().findViewById(R.id.share_photo_dialog_btn_share_photo_fb).performClick();
		// The upload finishes on another thread; its success is known only from the toast text.
		waitFor(() -> "Photos has been Uploaded.".equals(ShadowToast.getTextOfLatestToast()));

		click(photo, R.id.photo_detail_Btn_Share);
		ShadowDialog.getLatestDialog().findViewById(R.id.share_photo_dialog_btnEmail).performClick();
		// The started intent wraps the mail in EXTRA_INTENT; its stream is the PNG saved under
		// external storage, and that file must exist with some content.
		Intent mail = shadowOf(photo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("file:///sdcard/ChristianMobileApp/PhotoGallery/image.png",
				mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertTrue(new File(Environment.getExternalStorageDirectory(),
				"ChristianMobileApp/PhotoGallery/image.png").length() > 0);
	}

	@Test
	public void facebookLinksAndUnlinksOnTheForm() {
		SignUp form = form().get();

		click(form, R.id.signUp_btn_link_fb);
		// The first click links: the isFacebook flag is set and the button shows the remove-link
		// image.
		assertTrue(prefs().getBoolean("isFacebook", false));
		assertEquals(R.drawable.remove_link_fb_btn, background(form, R.id.signUp_btn_link_fb));

		click(form, R.id.signUp_btn_link_fb);
		// Unlinking logs out off the main thread, so the test waits; reading with default true
		// means a missing key counts as still linked, so only a stored false ends the wait.
		waitFor(() -> !prefs().getBoolean("isFacebook", true));
		assertFalse(FacebookSettings.facebook.isSessionValid());
		assertEquals(R.drawable.link_fb_btn, background(form, R.id.signUp_btn_link_fb));
	}

	@Test
	public void twitterLinksThroughTheAuthorizePageAndUnlinks() throws Exception {
		ActivityController<SignUp> form = form();

		linkTwitter(form);
		assertTrue(prefs().getBoolean("isTwitter", false));
		// The token comes from the authorize-page round trip in linkTwitter; only its 1001- prefix
		// is checked.
		assertTrue(prefs().getString("oauth_token", "").startsWith("1001-"));
		assertEquals(R.drawable.remove_link_twiiter_btn, background(form.get(), R.id.signUp_btn_link_twitter));

		// Unlike Facebook, Twitter unlinks at once with no waiting: the flag is false, the token
		// key is removed and the button image is the link one again.
		click(form.get(), R.id.signUp_btn_link_twitter);
		assertFalse(prefs().getBoolean("isTwitter", true));
		assertFalse(prefs().contains("oauth_token"));
		assertEquals(R.drawable.link_twiiter_btn, background(form.get(), R.id.signUp_btn_link_twitter));
	}

	@Test
	public void pushRegistersTheDeviceAndNotifiesOnlyWhenOn() throws Exception {
		// holdTasks must come before launch(), or the sender-id fetch could run during launch and
		// the two checks below would fail.
		List<Runnable> held = holdTasks();
		Activity form = launch();
		// The sender id is fetched in the background, and registration waits for it.
		assertTrue(server.recorded("GetPushNotificationKey").isEmpty());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
		runHeld(held);
		// The fetched sender id is kept in the pushnotifyemail preference.
		assertEquals("123456789012", prefs().getString("pushnotifyemail", ""));
		// Each started service intent is handed to onHandleIntent in turn until none is left, as a
		// service would take them.
		GCMIntentService service = Robolectric.setupService(GCMIntentService.class);
		Intent registration;
		while ((registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			service.onHandleIntent(registration);
		}
		// GCMRegistrar.register builds the id as the trimmed sender ids each followed by ':' and
		// then a random UUID, so with the one sender 123456789012 the UDID starts "123456789012:".
		String device = server.recorded("ProcessUniqueDevice").get(0).getString("UDID");
		assertTrue(device.startsWith("123456789012:"));

		// A RECEIVE intent with no message_type is a plain message and goes to onMessage.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Choir at 7");
		service.onHandleIntent(push);
		NotificationManager notifications = (NotificationManager) form.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications start switched off, so the first push posts nothing; after the toggle the
		// same push posts one notification with the message text that opens SignUp.
		assertEquals(0, shadowOf(notifications).size());

		click(form, R.id.signup_togle_notification);
		service.onHandleIntent(push);
		Notification notice = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Choir at 7", shadowOf(notice).getContentText());
		assertEquals(SignUp.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void returningUserTweetsAfterALike() throws Exception {
		ActivityController<SignUp> form = form();
		linkTwitter(form);
		signUp(form.get(), "ruth");

		// restart() clears the Twitter statics but keeps stored preferences, so the tweet proves
		// the Twitter link survives a new process through preferences alone.
		PhotoDetail photo = firstPhoto(photoAlbum(restart()));
		click(photo, R.id.photo_detail_btn_Like);
		ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_btn_share_twitter).performClick();

		waitFor(() -> server.recorded("Tweet").size() == 1);
		waitFor(() -> "Tweet sent !".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The launcher's sign-up form, kept with its controller so it can be resumed. */
	private ActivityController<SignUp> form() {
		return controller(launcher());
	}

	/**
	 * Link Twitter → PrepareRequestTokenActivity → the authorize page in the browser. The host's
	 * part: the page is fetched and its link handed back to the activity as the browser would; then
	 * the form comes back to the front.
	 */
	private void linkTwitter(ActivityController<SignUp> form) throws Exception {
		click(form.get(), R.id.signUp_btn_link_twitter);
		// PrepareRequestTokenActivity is put under its own controller so it can later be handed
		// the callback as a new intent.
		ActivityController<PrepareRequestTokenActivity> prepare = controller(shadowOf(form.get()).getNextStartedActivity());
		Intent browser = shadowOf(prepare.get()).getNextStartedActivity();
		// The browser intent's URL, the authorize page, is fetched over HTTP and read as UTF-8.
		String page = new String(new URL(browser.getDataString()).openStream().readAllBytes(), "UTF-8");
		// The greedy .* before href makes this keep the last href on the page; with no href,
		// replaceAll leaves the whole page, which is then parsed as the callback.
		String callback = page.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
		// The callback arrives as an ACTION_VIEW intent, as a browser redirect would deliver it;
		// the activity must then be finishing.
		prepare.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
		idle();
		assertTrue(prepare.get().isFinishing());
		// pause().resume() runs the form's onResume as on a return to it, before its button image
		// is checked.
		form.pause().resume();
		idle();
	}

	/**
	 * A later start in a new process: the statics are back to their first values and the launcher's
	 * SignUp finishes in onCreate; returns the Home it opens.
	 */
	private Activity restart() throws Exception {
		// These statics would be lost with the process; clearing them makes the app read its keys
		// and preferences again.
		Constants.CONSUMER_KEY = null;
		Constants.CONSUMER_SECRET = null;
		TwitterUtils.prefs = null;
		TwitterUtils.c = null;
		noFacebookSession();
		Activity signUp = launch();
		assertTrue(signUp.isFinishing());
		return next(signUp);
	}
}
