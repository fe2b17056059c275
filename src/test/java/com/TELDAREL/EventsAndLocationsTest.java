/*
 * Covers events, reached from More, and the Locations map: lists, detail, going, comments, photo
 * upload from camera, gallery file or content stream, full-screen photos, maps and sharing, plus
 * the alerts shown when a load comes back empty. Helpers chain More, a list row and a button.
 * photos keeps the EventPhoto controller so a test can pause, stop and resume the screen around an
 * activity result, as Android does when another app returns one. The requests the app made are
 * read back from the server's record to check what was sent.
 */
package com.TELDAREL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.widget.ImageView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EventsAndLocationsTest extends AppTestCase {

	@Test
	public void eventsFromMoreListUpcomingAndPastAndARowOpensItsDetail() {
		Activity events = more(startAsGuest(), "Events");

		assertEquals("Events", text(events, R.id.events_Txt_Header));
		// Events are split by date: of the three in the data, two land in Upcoming and one in
		// Past, and each list has its own adapter.
		assertEquals(2, count(events, R.id.events_List_Upcoming_events));
		assertEquals("Harvest Festival", text(row(events, R.id.events_List_Upcoming_events, 1), R.id.events_listItem_Txt_Event_Name));
		// A multi-day event's row shows its start and end dates joined by a spaced hyphen.
		assertEquals("2030-10-04 - 2030-10-05", text(row(events, R.id.events_List_Upcoming_events, 1), R.id.events_listItem_Txt_Event_Date));
		assertEquals(1, count(events, R.id.events_List_Past_events));
		assertEquals("Spring Concert", text(row(events, R.id.events_List_Past_events, 0), R.id.events_listItem_Txt_Event_Name));
		// A past-event row opens the same EventsDetail screen as an upcoming one.
		Activity detail = open(events, row(events, R.id.events_List_Past_events, 0));
		assertTrue(detail instanceof EventsDetail);
		assertEquals("Spring Concert", text(detail, R.id.eventdetail_txtEventName));
	}

	@Test
	public void detailShowsTheEventAndAPastEventHidesGoingAndTheCount() {
		Activity detail = event(startAsGuest(), R.id.events_List_Upcoming_events, 0);

		// The detail asks GetEventDetail for the event in row 0, whose id is 501.
		assertEquals("501", sent("GetEventDetail", "EventID"));
		assertEquals("Summer Picnic", text(detail, R.id.eventdetail_txtEventName));
		assertEquals("2030-07-20", text(detail, R.id.eventDetailtxtEventDate));
		assertEquals("Riverside Park", text(detail, R.id.eventDetail_txtEventLocation));
		assertEquals("11:00 AM", text(detail, R.id.eventDetail_txt_startTime));
		assertEquals("4:00 PM", text(detail, R.id.eventDetail_txt_endTime));
		assertEquals("12 going", text(detail, R.id.eventDetail_txtNoOfGoing));
		// Only checks that some image is set, not which image.
		assertNotNull(((ImageView) detail.findViewById(R.id.imgViewEventDetail)).getDrawable());
		assertTrue(detail.findViewById(R.id.eventDetail_btn_iamGoing).isShown());

		// A second start within the same test. The past event keeps its date but hides both going
		// controls.
		Activity past = event(startAsGuest(), R.id.events_List_Past_events, 0);
		assertEquals("2012-04-15", text(past, R.id.eventDetailtxtEventDate));
		assertFalse(past.findViewById(R.id.eventDetail_btn_iamGoing).isShown());
		assertFalse(past.findViewById(R.id.eventDetail_txtNoOfGoing).isShown());
	}

	@Test
	public void iAmGoingCountsTheRegisteredUserAndOffersSharing() {
		Activity detail = event(signUp(launch(), "grace"), R.id.events_List_Upcoming_events, 0);

		// Holding tasks first shows that the tap itself sends nothing; the EventUpdatePeople
		// request only goes out in the AsyncTask.
		List<Runnable> held = holdTasks();
		click(detail, R.id.eventDetail_btn_iamGoing);
		assertTrue(server.recorded("EventUpdatePeople").isEmpty());
		runHeld(held);
		// Once the held task runs, the count shown rises by one, from 12 to 13, and the request
		// names the signed-up user and event 501.
		assertEquals("13 going", text(detail, R.id.eventDetail_txtNoOfGoing));
		assertEquals("grace", sent("EventUpdatePeople", "UserName"));
		assertEquals("501", sent("EventUpdatePeople", "EventID"));
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		assertTrue(share.findViewById(R.id.share_dialog_btn_share_fb).isShown());
		// This share dialog offers Facebook but not e-mail, unlike the dialog behind the Share
		// button.
		assertFalse(share.findViewById(R.id.share_dialog_btnShareEmail).isShown());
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
		Activity detail = event(signUp(launch(), "grace"), R.id.events_List_Upcoming_events, 0);
		click(detail, R.id.eventDetail_btn_Comment);
		Activity comments = next(detail);
		assertEquals(2, count(comments, R.id.eventCommentList));
		assertEquals("I will bring lemonade.", text(row(comments, R.id.eventCommentList, 0), R.id.comments_list_item_Txt_Comment));

		// Add is shown for event 0; event 1, below, hides it.
		assertTrue(comments.findViewById(R.id.eventComments_addCommentsBtn).isShown());
		comment(comments, R.id.eventComments_addCommentsBtn, "We will come early.");
		// AddComment carries ItemCode 5 and the event's id as ItemID.
		assertEquals("5", sent("AddComment", "ItemCode"));
		assertEquals("501", sent("AddComment", "ItemID"));
		assertTrue(dialogShowing(R.id.share_dialog_btn_share_fb));
		// The list reloads to three rows, and the new comment is the last row, index 2, under the
		// signed-up user's name.
		assertEquals(3, count(comments, R.id.eventCommentList));
		View added = row(comments, R.id.eventCommentList, 2);
		assertEquals("grace", text(added, R.id.comments_list_item_Txt_Name));

		// Tapping a comment row opens CommentInfo with the full comment text.
		Activity info = open(comments, added);
		assertTrue(info instanceof CommentInfo);
		assertEquals("We will come early.", text(info, R.id.commentinfo_txt));
	}

	@Test
	public void anEventThatTakesNoCommentsHidesAdd() {
		Activity detail = event(signUp(launch(), "grace"), R.id.events_List_Upcoming_events, 1);
		click(detail, R.id.eventDetail_btn_Comment);
		Activity comments = next(detail);

		assertFalse(comments.findViewById(R.id.eventComments_addCommentsBtn).isShown());
		// No comments are listed either, so the list is present but empty.
		assertEquals(0, count(comments, R.id.eventCommentList));
	}

	@Test
	public void aCameraPhotoIsUploadedAndInTheGridAfterReload() throws Exception {
		ActivityController<EventPhoto> photos = photos(signUp(launch(), "grace"), 0);
		assertEquals(2, count(photos.get(), R.id.eventPhoto_gridView));

		// The camera is started for a result with request code 1 and the gallery with 0, which
		// lets onActivityResult tell the two apart.
		IntentForResult camera = pick(photos.get(), R.id.addphoto_btn_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(1, camera.requestCode);
		// The camera's answer is a 320 by 240 bitmap in the data extra, as ACTION_IMAGE_CAPTURE
		// returns when no output Uri is given.
		Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		// Pausing and stopping before the result, then restarting and resuming after it, follows
		// the order Android uses when a screen gets a result back from another app.
		photos.pause().stop();
		shadowOf(photos.get()).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		photos.restart().resume();
		idle();

		JSONObject upload = server.recorded("EventUploadPhoto").get(0);
		assertEquals("501", upload.getString("EventID"));
		assertEquals("grace", upload.getString("UserName"));
		// Camera shots are uploaded under the fixed name image.jpg.
		assertEquals("image.jpg", upload.getString("ImageName"));
		// The MIME decoder skips line breaks, so ImageData may be wrapped Base64.
		byte[] image = Base64.getMimeDecoder().decode(upload.getString("ImageData"));
		assertEquals((byte) 0xD8, image[1]);
		// The upload is scaled down: the 320-pixel-wide picture arrives 100 pixels wide.
		assertEquals(100, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
		assertEquals(photos.get().getString(R.string.string_title_success), ShadowToast.getTextOfLatestToast());
		assertTrue(dialogShowing(R.id.share_photo_dialog_btn_share_photo_fb));
		// After the upload the grid reloads from the server and has one more photo, three instead
		// of two.
		assertEquals(3, count(photos.get(), R.id.eventPhoto_gridView));
	}

	@Test
	public void aGalleryPhotoIsUploadedFromItsFileUnderItsName() throws Exception {
		ActivityController<EventPhoto> photos = photos(signUp(launch(), "grace"), 0);
		IntentForResult gallery = pick(photos.get(), R.id.addphoto_btn_photogallery);
		// The gallery request is a chooser that wraps the actual request in EXTRA_INTENT.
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
		// The DATA column gives the file path the media store assigned. The directories and the
		// file are created here so the app can read the picture from that path.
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
		// The name sent is the file's own name, taken from that path, and the bytes are uploaded
		// exactly as stored, without re-encoding.
		assertEquals(file.getName(), upload.getString("ImageName"));
		assertArrayEquals(bytes, Base64.getMimeDecoder().decode(upload.getString("ImageData")));
		assertEquals(3, count(photos.get(), R.id.eventPhoto_gridView));
	}

	@Test
	public void aPhotoFromAChooserAppWithoutAFilePathIsUploadedFromItsStream() throws Exception {
		ActivityController<EventPhoto> photos = photos(signUp(launch(), "grace"), 0);
		IntentForResult gallery = pick(photos.get(), R.id.addphoto_btn_photogallery);
		// The host's part: an app whose content the media store does not know hands back its own Uri.
		byte[] bytes = Files.readAllBytes(Path.of("stubs/webservice/media/photo.png"));
		// The media store does not know this Uri, so no file path can be found for it; the
		// resolver supplies the bytes as a stream instead.
		Uri picked = Uri.parse("content://org.example.photos/picture/choir");
		shadowOf(photos.get().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes));
		photos.pause().stop();
		shadowOf(photos.get()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		photos.restart().resume();
		idle();

		JSONObject upload = server.recorded("EventUploadPhoto").get(0);
		// With no file name available, the Uri's last path segment, choir, becomes ImageName.
		assertEquals("choir", upload.getString("ImageName"));
		assertArrayEquals(bytes, Base64.getMimeDecoder().decode(upload.getString("ImageData")));
	}

	@Test
	public void emptyOrFailedLoadsShowTheAppsMessages() throws Exception {
		Home home = startAsGuest();
		String dataError = home.getString(R.string.data_error);
		// Event 1 has no photos, so both the grid and the full-screen view show the data_error
		// alert.
		ActivityController<EventPhoto> photos = photos(home, 1);
		assertEquals(dataError, alertMessage());
		ShadowAlertDialog.reset();
		click(photos.get(), R.id.eventphoto_btn_fullscreen);
		next(photos.get());
		assertEquals(dataError, alertMessage());

		Activity events = more(home, "Events");
		// The Events data is emptied only after the list has loaded, so the row still opens but
		// the detail's own load finds nothing.
		server.data().put("Events", new JSONArray());
		ShadowAlertDialog.reset();
		Activity detail = open(events, row(events, R.id.events_List_Upcoming_events, 0));
		assertEquals(dataError, alertMessage());
		// Apart from the alert, the detail still shows the name and location it was handed from
		// the list row.
		assertEquals("Summer Picnic", text(detail, R.id.eventdetail_txtEventName));
		assertEquals("Riverside Park", text(detail, R.id.eventDetail_txtEventLocation));
		ShadowAlertDialog.reset();
		// Reopening Events now meets the empty data when the list loads.
		more(home, "Events");
		assertEquals(dataError, alertMessage());

		// Emptying the Locations reply gives a different message, location_string_msg, not
		// data_error.
		server.data().getJSONObject("replies").getJSONObject("GetLocations").put("Locations", new JSONArray());
		more(home, "Locations");
		assertEquals(home.getString(R.string.location_string_msg), alertMessage());
	}

	@Test
	public void fullScreenShowsTheEventsPhotos() {
		ActivityController<EventPhoto> photos = photos(startAsGuest(), 0);
		click(photos.get(), R.id.eventphoto_btn_fullscreen);
		Activity full = next(photos.get());

		assertEquals("501", sent("GetFullEventImages", "EventID"));
		// GetFullEventImages returns two images for event 501, and the info button is hidden in
		// this gallery.
		assertEquals(2, count(full, R.id.gallery));
		assertFalse(full.findViewById(R.id.fullscreen_btn_info).isShown());
	}

	@Test
	public void theMapCentresOnTheEventWithAPinAndGetDirectionsHandsOverThePoint() {
		Activity detail = event(startAsGuest(), R.id.events_List_Upcoming_events, 0);
		click(detail, R.id.eventDetail_btn_onMap);
		Activity map = next(detail);
		MapView view = (MapView) map.findViewById(R.id.event_mapView);

		// Latitude and longitude are in microdegrees, the E6 unit of the maps API. The map centres
		// on the event at zoom 17 with one pin on the same point.
		assertEquals(40730600, view.getMapCenter().getLatitudeE6());
		assertEquals(-73935200, view.getMapCenter().getLongitudeE6());
		assertEquals(17, view.getZoomLevel());
		OverlayItem pin = ((ItemizedOverlay<?>) view.getOverlays().get(0)).getItem(0);
		assertEquals(40730600, pin.getPoint().getLatitudeE6());
		assertEquals(-73935200, pin.getPoint().getLongitudeE6());
		click(map, R.id.eventOnMap_getDirBtn);
		Intent directions = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// The directions intent carries the point converted back to degrees with six decimals:
		// 40730600 becomes 40.730600 and -73935200 becomes -73.935200.
		assertEquals("http://maps.google.com/maps?daddr=40.730600,-73.935200", directions.getDataString());
	}

	@Test
	public void shareOffersEmailWithTheSavedEventImage() {
		Activity detail = event(startAsGuest(), R.id.events_List_Upcoming_events, 0);
		// Opening the detail has already saved the event image to external storage; sameAs
		// compares its pixels with those of the source picture.
		File saved = new File(Environment.getExternalStorageDirectory(), "ChristianMobileApp/EventPhotos/image.png");
		assertTrue(BitmapFactory.decodeFile(saved.getPath()).sameAs(BitmapFactory.decodeFile("stubs/webservice/media/photo.png")));

		click(detail, R.id.eventDetail_btn_Share);
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.share_dialog_btnShareEmail).performClick();
		// The Share button starts a chooser, and the e-mail intent is the chooser's EXTRA_INTENT.
		Intent email = (Intent) shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		// The attachment is the saved file given by its file Uri, and the subject names the event.
		assertEquals("file:///sdcard/ChristianMobileApp/EventPhotos/image.png", email.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).contains("Summer Picnic"));
	}

	@Test
	public void locationsOpenTheMapOnTheChosenPlaceWhereSAndZWork() {
		Activity locations = more(startAsGuest(), "Locations");
		assertEquals("Locations", text(locations, R.id.maplocationlist_list_Txt_Header));
		assertEquals(2, count(locations, R.id.maplocationlist_list_List_maplocationlist));
		View youthCentre = row(locations, R.id.maplocationlist_list_List_maplocationlist, 1);
		// Row 1's text joins the place name and its street with a comma.
		assertEquals("Youth Centre, 48 Oak Avenue", text(youthCentre, R.id.newsInflateTextView));

		Activity map = open(locations, youthCentre);
		MapView view = (MapView) map.findViewById(R.id.mapView);
		// The chosen place is centred at zoom 17 with a pin on it.
		assertEquals(40730600, view.getMapCenter().getLatitudeE6());
		assertEquals(-73935200, view.getMapCenter().getLongitudeE6());
		assertEquals(17, view.getZoomLevel());
		OverlayItem pin = ((ItemizedOverlay<?>) view.getOverlays().get(0)).getItem(0);
		assertEquals(40730600, pin.getPoint().getLatitudeE6());
		assertEquals(-73935200, pin.getPoint().getLongitudeE6());
		// S toggles satellite view on and off; Z shows the zoom controls, which start hidden.
		map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S));
		assertTrue(view.isSatellite());
		map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S));
		assertFalse(view.isSatellite());
		assertFalse(view.getZoomControls().isShown());
		map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z));
		assertTrue(view.getZoomControls().isShown());
	}

	/** Opens an event of a list from the Events screen. */
	private Activity event(Activity home, int list, int position) {
		Activity events = more(home, "Events");
		return open(events, row(events, list, position));
	}

	/** Opens the photos of an upcoming event, the screen kept under the test's control. */
	private ActivityController<EventPhoto> photos(Activity home, int position) {
		Activity detail = event(home, R.id.events_List_Upcoming_events, position);
		click(detail, R.id.eventDetail_btn_photos);
		// Keeps the controller rather than the screen so tests can drive EventPhoto's lifecycle
		// around activity results.
		return controller(shadowOf(detail).getNextStartedActivity());
	}

	/** Taps Add photo and a source of the dialog; returns the request the app sent. */
	private IntentForResult pick(Activity photos, int source) {
		click(photos, R.id.eventPhoto_addPhotoBtn);
		// The Add photo dialog's buttons start the camera or gallery request. The helper returns
		// that request so its intent and request code can be checked.
		ShadowDialog.getLatestDialog().findViewById(source).performClick();
		return shadowOf(photos).getNextStartedActivityForResult();
	}
}
