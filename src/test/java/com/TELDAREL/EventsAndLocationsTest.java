package com.TELDAREL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EventsAndLocationsTest extends AppTestCase {

	@Test
	public void eventsFromMoreListUpcomingAndPastAndARowOpensItsDetail() {
		Activity events = feature(startAsGuest(), "Events");

		assertEquals("Events", text(events, R.id.events_Txt_Header));
		assertEquals(2, count(events, R.id.events_List_Upcoming_events));
		assertEquals("Harvest Festival", text(row(events, R.id.events_List_Upcoming_events, 1), R.id.events_listItem_Txt_Event_Name));
		assertEquals("2030-10-04 - 2030-10-05", text(row(events, R.id.events_List_Upcoming_events, 1), R.id.events_listItem_Txt_Event_Date));
		assertEquals(1, count(events, R.id.events_List_Past_events));
		assertEquals("Spring Concert", text(row(events, R.id.events_List_Past_events, 0), R.id.events_listItem_Txt_Event_Name));
		Activity detail = open(events, row(events, R.id.events_List_Past_events, 0));
		assertTrue(detail instanceof EventsDetail);
		assertEquals("Spring Concert", text(detail, R.id.eventdetail_txtEventName));
	}

	@Test
	public void detailShowsTheEventAndAPastEventHidesGoingAndTheCount() {
		Activity detail = event(startAsGuest(), R.id.events_List_Upcoming_events, 0);

		assertEquals("501", sent("GetEventDetail", "EventID"));
		assertEquals("Summer Picnic", text(detail, R.id.eventdetail_txtEventName));
		assertEquals("2030-07-20", text(detail, R.id.eventDetailtxtEventDate));
		assertEquals("Riverside Park", text(detail, R.id.eventDetail_txtEventLocation));
		assertEquals("11:00 AM", text(detail, R.id.eventDetail_txt_startTime));
		assertEquals("4:00 PM", text(detail, R.id.eventDetail_txt_endTime));
		assertEquals("12 going", text(detail, R.id.eventDetail_txtNoOfGoing));
		assertNotNull(((ImageView) detail.findViewById(R.id.imgViewEventDetail)).getDrawable());
		assertTrue(detail.findViewById(R.id.eventDetail_btn_iamGoing).isShown());

		Activity past = event(startAsGuest(), R.id.events_List_Past_events, 0);
		assertEquals("2012-04-15", text(past, R.id.eventDetailtxtEventDate));
		assertFalse(past.findViewById(R.id.eventDetail_btn_iamGoing).isShown());
		assertFalse(past.findViewById(R.id.eventDetail_txtNoOfGoing).isShown());
	}

	@Test
	public void iAmGoingCountsTheRegisteredUserAndOffersSharing() {
		Activity detail = event(signUp(), R.id.events_List_Upcoming_events, 0);

		click(detail, R.id.eventDetail_btn_iamGoing);
		assertEquals("13 going", text(detail, R.id.eventDetail_txtNoOfGoing));
		assertEquals("grace", sent("EventUpdatePeople", "UserName"));
		assertEquals("501", sent("EventUpdatePeople", "EventID"));
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		assertTrue(share.findViewById(R.id.share_dialog_btn_share_fb).isShown());
		assertFalse(share.findViewById(R.id.share_dialog_btnShareEmail).isShown());
	}

	@Test
	public void guestsGetTheRegisterPromptForGoingCommentsAndPhotos() {
		Activity detail = event(startAsGuest(), R.id.events_List_Upcoming_events, 0);
		click(detail, R.id.eventDetail_btn_iamGoing);
		assertEquals(detail.getString(R.string.pls_login_string), prompt());
		assertTrue(server.recorded("EventUpdatePeople").isEmpty());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(next(detail) instanceof SignUp);

		click(detail, R.id.eventDetail_btn_Comment);
		Activity comments = next(detail);
		click(comments, R.id.eventComments_addCommentsBtn);
		assertEquals(detail.getString(R.string.add_comment_error_msg), prompt());

		click(detail, R.id.eventDetail_btn_photos);
		Activity photos = next(detail);
		click(photos, R.id.eventPhoto_addPhotoBtn);
		assertEquals(detail.getString(R.string.add_photo_error), prompt());
	}

	@Test
	public void infoShowsTheEventsDescription() {
		Activity detail = event(startAsGuest(), R.id.events_List_Upcoming_events, 0);

		click(detail, R.id.eventDetail_info_btn);
		Activity info = next(detail);
		assertEquals("Bring a dish to share. Games for the children and a softball match.", text(info, R.id.eventInfo_text));
	}

	@Test
	public void commentsAreListedAddedByAUserAndARowOpensTheComment() {
		Activity detail = event(signUp(), R.id.events_List_Upcoming_events, 0);
		click(detail, R.id.eventDetail_btn_Comment);
		Activity comments = next(detail);
		assertEquals(2, count(comments, R.id.eventCommentList));
		assertEquals("I will bring lemonade.", text(row(comments, R.id.eventCommentList, 0), R.id.comments_list_item_Txt_Comment));

		assertTrue(comments.findViewById(R.id.eventComments_addCommentsBtn).isShown());
		click(comments, R.id.eventComments_addCommentsBtn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.addcommentsEdtComment)).setText("We will come early.");
		dialog.findViewById(R.id.addcommentsBtnSubmit).performClick();
		idle();
		assertEquals("5", sent("AddComment", "ItemCode"));
		assertEquals("501", sent("AddComment", "ItemID"));
		assertTrue(dialogWith(R.id.share_dialog_btn_share_fb).isShowing());
		assertEquals(3, count(comments, R.id.eventCommentList));
		View added = row(comments, R.id.eventCommentList, 2);
		assertEquals("grace", text(added, R.id.comments_list_item_Txt_Name));

		Activity info = open(comments, added);
		assertTrue(info instanceof CommentInfo);
		assertEquals("We will come early.", text(info, R.id.commentinfo_txt));
	}

	@Test
	public void anEventThatTakesNoCommentsHidesAdd() {
		Activity detail = event(signUp(), R.id.events_List_Upcoming_events, 1);
		click(detail, R.id.eventDetail_btn_Comment);
		Activity comments = next(detail);

		assertFalse(comments.findViewById(R.id.eventComments_addCommentsBtn).isShown());
		assertEquals(0, count(comments, R.id.eventCommentList));
	}

	@Test
	public void aCameraPhotoIsUploadedAndInTheGridAfterReload() throws Exception {
		ActivityController<EventPhoto> photos = photos(signUp(), 0);
		assertEquals(2, count(photos.get(), R.id.eventPhoto_gridView));

		IntentForResult camera = pick(photos.get(), R.id.addphoto_btn_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(1, camera.requestCode);
		Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		photos.pause().stop();
		shadowOf(photos.get()).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		photos.restart().resume();
		idle();

		JSONObject upload = server.recorded("EventUploadPhoto").get(0);
		assertEquals("501", upload.getString("EventID"));
		assertEquals("grace", upload.getString("UserName"));
		assertEquals("image.png", upload.getString("ImageName"));
		byte[] image = Base64.getMimeDecoder().decode(upload.getString("ImageData"));
		assertEquals((byte) 0xD8, image[1]);
		assertEquals(100, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
		assertEquals(photos.get().getString(R.string.string_title_success), ShadowToast.getTextOfLatestToast());
		assertTrue(dialogWith(R.id.share_photo_dialog_btn_share_photo_fb).isShowing());
		assertEquals(3, count(photos.get(), R.id.eventPhoto_gridView));
	}

	@Test
	public void aGalleryPhotoIsUploadedFromItsFileUnderItsName() throws Exception {
		ActivityController<EventPhoto> photos = photos(signUp(), 0);
		IntentForResult gallery = pick(photos.get(), R.id.addphoto_btn_photogallery);
		Intent wanted = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, wanted.getAction());
		assertEquals("image/*", wanted.getType());
		assertEquals(0, gallery.requestCode);

		// The host's part: the picture is in the phone's media store.
		byte[] bytes = Files.readAllBytes(Path.of("stubs/webservice/media/photo.png"));
		ContentValues picture = new ContentValues();
		picture.put(MediaStore.Images.Media.DISPLAY_NAME, "choir.png");
		ContentResolver store = photos.get().getContentResolver();
		Uri picked = store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
		Cursor row = store.query(picked, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		row.moveToFirst();
		File file = new File(row.getString(0));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		photos.pause().stop();
		shadowOf(photos.get()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		photos.restart().resume();
		idle();

		JSONObject upload = server.recorded("EventUploadPhoto").get(0);
		assertEquals(file.getName(), upload.getString("ImageName"));
		assertArrayEquals(bytes, Base64.getMimeDecoder().decode(upload.getString("ImageData")));
		assertEquals(3, count(photos.get(), R.id.eventPhoto_gridView));
	}

	@Test
	public void anEventWithoutPhotosShowsTheDataError() {
		ActivityController<EventPhoto> photos = photos(startAsGuest(), 1);

		assertEquals(photos.get().getString(R.string.data_error), prompt());
		ShadowAlertDialog.reset();
		click(photos.get(), R.id.eventphoto_btn_fullscreen);
		next(photos.get());
		assertEquals(photos.get().getString(R.string.data_error), prompt());
	}

	@Test
	public void aFailedDetailLoadShowsTheDataErrorAndTheListsFields() throws Exception {
		Activity events = feature(startAsGuest(), "Events");
		server.data().put("Events", new JSONArray());
		Activity detail = open(events, row(events, R.id.events_List_Upcoming_events, 0));

		assertEquals(detail.getString(R.string.data_error), prompt());
		assertEquals("Summer Picnic", text(detail, R.id.eventdetail_txtEventName));
		assertEquals("Riverside Park", text(detail, R.id.eventDetail_txtEventLocation));
	}

	@Test
	public void fullScreenShowsTheEventsPhotos() {
		ActivityController<EventPhoto> photos = photos(startAsGuest(), 0);
		click(photos.get(), R.id.eventphoto_btn_fullscreen);
		Activity full = next(photos.get());

		assertEquals("501", sent("GetFullEventImages", "EventID"));
		assertEquals(2, count(full, R.id.gallery));
		assertFalse(full.findViewById(R.id.fullscreen_btn_info).isShown());
	}

	@Test
	public void theMapCentresOnTheEventWithAPinAndGetDirectionsHandsOverThePoint() {
		Activity detail = event(startAsGuest(), R.id.events_List_Upcoming_events, 0);
		click(detail, R.id.eventDetail_btn_onMap);
		Activity map = next(detail);
		MapView view = (MapView) map.findViewById(R.id.event_mapView);

		assertEquals(40730600, view.getMapCenter().getLatitudeE6());
		assertEquals(-73935200, view.getMapCenter().getLongitudeE6());
		assertEquals(17, view.getZoomLevel());
		OverlayItem pin = ((ItemizedOverlay<?>) view.getOverlays().get(0)).getItem(0);
		assertEquals(40730600, pin.getPoint().getLatitudeE6());
		assertEquals(-73935200, pin.getPoint().getLongitudeE6());
		click(map, R.id.eventOnMap_getDirBtn);
		Intent directions = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		assertEquals("http://maps.google.com/maps?daddr=40.730600,-73.935200", directions.getDataString());
	}

	@Test
	public void shareOffersEmailWithTheSavedEventImage() {
		Activity detail = event(startAsGuest(), R.id.events_List_Upcoming_events, 0);
		File saved = new File(Environment.getExternalStorageDirectory(), "ChristianMobileApp/EventPhotos/image.png");
		assertTrue(BitmapFactory.decodeFile(saved.getPath()).sameAs(BitmapFactory.decodeFile("stubs/webservice/media/photo.png")));

		click(detail, R.id.eventDetail_btn_Share);
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.share_dialog_btnShareEmail).performClick();
		Intent email = (Intent) shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("file:///sdcard/ChristianMobileApp/EventPhotos/image.png", email.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).contains("Summer Picnic"));
	}

	@Test
	public void noEventsShowsTheDataError() throws Exception {
		server.data().put("Events", new JSONArray());
		Activity events = feature(startAsGuest(), "Events");

		assertEquals(events.getString(R.string.data_error), prompt());
	}

	@Test
	public void locationsOpenTheMapOnTheChosenPlaceWhereSAndZWork() {
		Activity locations = feature(startAsGuest(), "Locations");
		assertEquals("Locations", text(locations, R.id.maplocationlist_list_Txt_Header));
		assertEquals(2, count(locations, R.id.maplocationlist_list_List_maplocationlist));
		View youthCentre = row(locations, R.id.maplocationlist_list_List_maplocationlist, 1);
		assertEquals("Youth Centre, 48 Oak Avenue", text(youthCentre, R.id.newsInflateTextView));

		Activity map = open(locations, youthCentre);
		MapView view = (MapView) map.findViewById(R.id.mapView);
		assertEquals(40730600, view.getMapCenter().getLatitudeE6());
		assertEquals(-73935200, view.getMapCenter().getLongitudeE6());
		assertEquals(17, view.getZoomLevel());
		OverlayItem pin = ((ItemizedOverlay<?>) view.getOverlays().get(0)).getItem(0);
		assertEquals(40730600, pin.getPoint().getLatitudeE6());
		assertEquals(-73935200, pin.getPoint().getLongitudeE6());
		map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S));
		assertTrue(view.isSatellite());
		map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S));
		assertFalse(view.isSatellite());
		assertFalse(view.getZoomControls().isShown());
		map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z));
		assertTrue(view.getZoomControls().isShown());
	}

	@Test
	public void noLocationsShowsTheLocationMessage() throws Exception {
		server.data().getJSONObject("replies").getJSONObject("GetLocations").put("Locations", new JSONArray());
		Activity locations = feature(startAsGuest(), "Locations");

		assertEquals(locations.getString(R.string.location_string_msg), prompt());
	}

	/** Signs up through the form, as a new user does, and returns the Home screen it opens. */
	private Activity signUp() {
		Activity signUp = launch();
		((EditText) signUp.findViewById(R.id.signUp_etUsername)).setText("grace");
		((EditText) signUp.findViewById(R.id.signUp_etEmail)).setText("grace@example.com");
		click(signUp, R.id.signUp_btnDone);
		return next(signUp);
	}

	/** Opens a feature from the list of the More tab. */
	private Activity feature(Activity screen, String title) {
		for (View view : screen.getWindow().getDecorView().getTouchables()) {
			if (view instanceof Button && "More".equals(((Button) view).getText().toString())) {
				view.performClick();
			}
		}
		Activity more = next(screen);
		for (int i = 0; i < count(more, R.id.more_list); i++) {
			View row = row(more, R.id.more_list, i);
			if (title.equals(text(row, R.id.inflate_more_txt))) {
				return open(more, row);
			}
		}
		throw new AssertionError("No feature " + title);
	}

	/** Opens an event of a list from the Events screen. */
	private Activity event(Activity home, int list, int position) {
		Activity events = feature(home, "Events");
		return open(events, row(events, list, position));
	}

	/** Opens the photos of an upcoming event, the screen kept under the test's control. */
	private ActivityController<EventPhoto> photos(Activity home, int position) {
		Activity detail = event(home, R.id.events_List_Upcoming_events, position);
		click(detail, R.id.eventDetail_btn_photos);
		ActivityController<EventPhoto> photos = Robolectric.buildActivity(EventPhoto.class, shadowOf(detail).getNextStartedActivity()).setup();
		idle();
		return photos;
	}

	/** Taps Add photo and a source of the dialog; returns the request the app sent. */
	private IntentForResult pick(Activity photos, int source) {
		click(photos, R.id.eventPhoto_addPhotoBtn);
		ShadowDialog.getLatestDialog().findViewById(source).performClick();
		return shadowOf(photos).getNextStartedActivityForResult();
	}

	/** The last dialog shown that holds the view. */
	private Dialog dialogWith(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).findViewById(id) != null) {
				return shown.get(i);
			}
		}
		throw new AssertionError("No dialog shows " + id);
	}

	private String prompt() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private View row(Activity screen, int list, int position) {
		AdapterView<?> view = (AdapterView<?>) screen.findViewById(list);
		return view.getAdapter().getView(position, null, view);
	}

	private int count(Activity screen, int list) {
		return ((AdapterView<?>) screen.findViewById(list)).getAdapter().getCount();
	}

	private Activity open(Activity screen, View row) {
		row.performClick();
		idle();
		return next(screen);
	}

	/** A field of the last request the stand-in received for a method. */
	private String sent(String method, String field) {
		List<JSONObject> requests = server.recorded(method);
		return requests.get(requests.size() - 1).optString(field, null);
	}

	private String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
