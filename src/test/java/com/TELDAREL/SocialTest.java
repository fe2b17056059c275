package com.TELDAREL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.TELDAREL.twitter.Constants;
import com.TELDAREL.twitter.PrepareRequestTokenActivity;
import com.TELDAREL.twitter.TwitterUtils;
import com.facebook.android.FacebookSettings;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Likes, comments, sharing, the Facebook and Twitter links and push notifications. */
public class SocialTest extends AppTestCase {

	@Before
	public void noFacebookSession() throws Exception {
		// A fresh install has no Facebook session; the SDK's object is static.
		FacebookSettings.facebook.logout(RuntimeEnvironment.getApplication());
	}

	@Test
	public void likeRaisesTheCountAndOffersSharing() throws Exception {
		PhotoDetail photo = openPhoto(signUp(launch()));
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
		PhotoDetail photo = openPhoto(signUp(launch()));
		Dialog dialog = comment(photo, R.id.photo_detail_btn_AddComment, "");
		assertTrue(dialog.isShowing());
		assertEquals(0, server.recorded("AddComment").size());

		((EditText) dialog.findViewById(R.id.addcommentsEdtComment)).setText("Lovely picnic");
		dialog.findViewById(R.id.addcommentsBtnSubmit).performClick();
		idle();

		assertEquals("2 Comments", text(photo, R.id.photo_detail_txt_no_of_comments));
		View row = listRow(photo, R.id.photo_detail_list_userComments, 1);
		assertEquals("ruth", text(row, R.id.comments_list_item_Txt_Name));
		assertEquals("Lovely picnic", text(row, R.id.comments_list_item_Txt_Comment));
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(
				shown -> shown.isShowing() && shown.findViewById(R.id.share_dialog_btn_share_fb) != null));
	}

	@Test
	public void commentRowOpensTheCommentInFull() {
		Activity info = tap(openPhoto(startAsGuest()), "What a sunny day!");

		assertTrue(info instanceof CommentInfo);
		assertEquals("Mary", text(info, R.id.commentInfo_txt_username));
		assertEquals("2012-06-09 19:00:00", text(info, R.id.commentinfo_txtDate));
		assertEquals("What a sunny day!", text(info, R.id.commentinfo_txt));
	}

	@Test
	public void shareAfterALikePostsToFacebookAndTweets() throws Exception {
		ActivityController<SignUp> form = form();
		click(form.get(), R.id.signUp_btn_link_fb);
		linkTwitter(form);
		PhotoDetail photo = openPhoto(signUp(form.get()));
		click(photo, R.id.photo_detail_btn_Like);

		ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_btn_share_fbandTwitter).performClick();

		String post = "I like the photo Games on the lawn after lunch  using the TELDAREL Mobile App.";
		waitFor(() -> server.recorded("Tweet").size() == 1);
		assertEquals(post, server.recorded("Tweet").get(0).getString("status"));
		waitFor(() -> ShadowLog.getLogsForTag("Facebook-Example").stream()
				.anyMatch(log -> log.msg.contains("\"message\":\"" + post + "\"")));
	}

	@Test
	public void sharePhotoUploadsToFacebookOrMailsTheSavedFile() {
		ActivityController<SignUp> form = form();
		click(form.get(), R.id.signUp_btn_link_fb);
		PhotoDetail photo = openPhoto(signUp(form.get()));

		click(photo, R.id.photo_detail_Btn_Share);
		ShadowDialog.getLatestDialog().findViewById(R.id.share_photo_dialog_btn_share_photo_fb).performClick();
		waitFor(() -> "Photos has been Uploaded.".equals(ShadowToast.getTextOfLatestToast()));

		click(photo, R.id.photo_detail_Btn_Share);
		ShadowDialog.getLatestDialog().findViewById(R.id.share_photo_dialog_btnEmail).performClick();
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
		assertTrue(prefs().getBoolean("isFacebook", false));
		assertEquals(R.drawable.remove_link_fb_btn, background(form, R.id.signUp_btn_link_fb));

		click(form, R.id.signUp_btn_link_fb);
		waitFor(() -> !prefs().getBoolean("isFacebook", true));
		assertFalse(FacebookSettings.facebook.isSessionValid());
		assertEquals(R.drawable.link_fb_btn, background(form, R.id.signUp_btn_link_fb));
	}

	@Test
	public void twitterLinksThroughTheAuthorizePageAndUnlinks() throws Exception {
		ActivityController<SignUp> form = form();

		linkTwitter(form);
		assertTrue(prefs().getBoolean("isTwitter", false));
		assertTrue(prefs().getString("oauth_token", "").startsWith("1001-"));
		assertEquals(R.drawable.remove_link_twiiter_btn, background(form.get(), R.id.signUp_btn_link_twitter));

		click(form.get(), R.id.signUp_btn_link_twitter);
		assertFalse(prefs().getBoolean("isTwitter", true));
		assertFalse(prefs().contains("oauth_token"));
		assertEquals(R.drawable.link_twiiter_btn, background(form.get(), R.id.signUp_btn_link_twitter));
	}

	@Test
	public void pushRegistersTheDeviceAndNotifiesOnlyWhenOn() throws Exception {
		Activity form = launch();
		GCMIntentService service = Robolectric.setupService(GCMIntentService.class);
		Intent registration;
		while ((registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			service.onHandleIntent(registration);
		}
		String device = server.recorded("ProcessUniqueDevice").get(0).getString("UDID");
		assertTrue(device.startsWith("123456789012:"));

		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Choir at 7");
		service.onHandleIntent(push);
		NotificationManager notifications = (NotificationManager) form.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(notifications).size());

		click(form, R.id.signup_togle_notification);
		service.onHandleIntent(push);
		Notification notice = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Choir at 7", shadowOf(notice).getContentText());
		assertEquals(SignUp.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void guestIsAskedToRegisterAndNothingIsSent() {
		PhotoDetail photo = openPhoto(startAsGuest());

		click(photo, R.id.photo_detail_btn_Like);
		assertEquals(photo.getString(R.string.add_like_error),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(photo, R.id.photo_detail_btn_AddComment);
		assertEquals(photo.getString(R.string.add_comment_error_msg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(0, server.recorded("AddLike").size() + server.recorded("AddComment").size());
	}

	@Test
	public void ministriesShowTheCommentedMinistryAfterTheReload() {
		Activity ministries = tap(tap(signUp(launch()), "More"), "Ministries");
		click(ministries, R.id.ministries_btn_next);

		comment(ministries, R.id.ministries_btn_addcomment, "Count me in");

		assertEquals("Food Bank", text(ministries, R.id.ministries_txt_name));
		assertEquals("1 Comments", text(ministries, R.id.ministries_txt_comment));
		click(ministries, R.id.ministries_btn_next);
		assertEquals("Men's Breakfast", text(ministries, R.id.ministries_txt_name));
	}

	@Test
	public void returningUserTweetsAfterALike() throws Exception {
		ActivityController<SignUp> form = form();
		linkTwitter(form);
		signUp(form.get());

		PhotoDetail photo = openPhoto(restart());
		click(photo, R.id.photo_detail_btn_Like);
		ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_btn_share_twitter).performClick();

		waitFor(() -> server.recorded("Tweet").size() == 1);
		waitFor(() -> "Tweet sent !".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The launcher's sign-up form, kept with its controller so it can be resumed. */
	private ActivityController<SignUp> form() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.TELDAREL");
		ActivityController<SignUp> form = Robolectric.buildActivity(SignUp.class, launcher).setup();
		idle();
		return form;
	}

	/** Fills the sign-up form and taps Done; returns Home. */
	private Activity signUp(Activity form) {
		((EditText) form.findViewById(R.id.signUp_etUsername)).setText("ruth");
		((EditText) form.findViewById(R.id.signUp_etEmail)).setText("ruth@example.org");
		click(form, R.id.signUp_btnDone);
		return next(form);
	}

	/**
	 * Link Twitter → PrepareRequestTokenActivity → the authorize page in the browser. The host's
	 * part: the page is fetched and its link handed back to the activity as the browser would; then
	 * the form comes back to the front.
	 */
	private void linkTwitter(ActivityController<SignUp> form) throws Exception {
		click(form.get(), R.id.signUp_btn_link_twitter);
		ActivityController<PrepareRequestTokenActivity> prepare = Robolectric.buildActivity(
				PrepareRequestTokenActivity.class, shadowOf(form.get()).getNextStartedActivity()).setup();
		idle();
		Intent browser = shadowOf(prepare.get()).getNextStartedActivity();
		String page = new String(new URL(browser.getDataString()).openStream().readAllBytes(), "UTF-8");
		String callback = page.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
		prepare.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
		idle();
		assertTrue(prepare.get().isFinishing());
		form.pause().resume();
		idle();
	}

	/**
	 * A later start in a new process: the statics are back to their first values and the launcher's
	 * SignUp, which finishes in onCreate, gets no onResume (as on Android); returns the Home it opens.
	 */
	private Activity restart() throws Exception {
		Constants.CONSUMER_KEY = null;
		Constants.CONSUMER_SECRET = null;
		TwitterUtils.prefs = null;
		TwitterUtils.c = null;
		noFacebookSession();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.TELDAREL");
		SignUp signUp = Robolectric.buildActivity(SignUp.class, launcher).create().get();
		idle();
		assertTrue(signUp.isFinishing());
		return next(signUp);
	}

	/** Media tab → Photos → the first album → its first photo. */
	private PhotoDetail openPhoto(Activity home) {
		Activity media = tap(home, "Media");
		click(media, R.id.mediaimgViewPhoto);
		Activity album = tap(next(media), "Church Picnic");
		AdapterView<?> grid = (AdapterView<?>) album.findViewById(R.id.photoalbumgridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		return next(album);
	}

	/** Taps the view showing exactly this text (or the row holding it); returns the screen it starts. */
	private Activity tap(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		View view = found.stream().filter(v -> ((TextView) v).getText().toString().equals(text))
				.findFirst().get();
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		idle();
		return next(screen);
	}

	/** Opens the comment dialog with the button, types the text and submits it. */
	private Dialog comment(Activity screen, int button, String text) {
		click(screen, button);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.addcommentsEdtComment)).setText(text);
		dialog.findViewById(R.id.addcommentsBtnSubmit).performClick();
		idle();
		return dialog;
	}

	/** Waits for work on the app's own threads (tweets, Facebook requests), running posted work. */
	private static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static View listRow(Activity screen, int list, int position) {
		AdapterView<?> rows = (AdapterView<?>) screen.findViewById(list);
		return rows.getAdapter().getView(position, null, rows);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static int background(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
