/*
 * Robolectric tests for the home screen and the screens reached from it: settings load, About,
 * testimonials, the five-tab bar, the More menu, guest prompts, music playback and loading
 * dialogs. Tests change stub replies through `settings()` or `server.data()` before starting, then
 * follow screens with `next` and `open`. `selectedTab` finds the highlighted tab from the drawable
 * resource behind each tab. `assertImageIs` compares a shown bitmap with a stub media file.
 */
package com.TELDAREL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.TELDAREL.common.Util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class HomeTest extends AppTestCase {

	@Test
	public void homeShowsTheSettingsImageAndAboutShowsTheAboutContent() throws Exception {
		Home home = startAsGuest();

		// Starting as a guest fetches settings exactly once.
		assertEquals(1, server.recorded("GetSettings").size());
		// Compares the home image with `stubs/webservice/media/home.png` by size and centre pixel.
		assertImageIs("home.png", (ImageView) home.findViewById(R.id.home_img_view));
		// A guest sees the register drawable on the login button.
		assertEquals(R.drawable.register, shadowOf(((ImageView) home.findViewById(R.id.btnLoginHome)).getDrawable()).getCreatedFromResId());

		click(home, R.id.imgbtnAbout);
		AboutUs about = next(home);
		// The About text must match the `about_content` value of the settings reply's `AboutUs`
		// object.
		assertEquals(settings().getJSONObject("AboutUs").getString("about_content"), text(about, R.id.aboutusTxtAbout));
		assertEquals("About Us", text(about, R.id.aboutus_txt_header));
		assertImageIs("home.png", (ImageView) about.findViewById(R.id.aboutUs_imgView_center));
	}

	@Test
	public void settingsWithoutAboutUsStillShowTheImage() throws Exception {
		// The image must still load when the settings have no `AboutUs` object.
		settings().remove("AboutUs");
		Home home = startAsGuest();

		assertImageIs("home.png", (ImageView) home.findViewById(R.id.home_img_view));
	}

	@Test
	public void aFailedSettingsLoadShowsTheDataError() throws Exception {
		// An empty settings reply gives the data-error alert and leaves the home image without a
		// drawable.
		server.data().getJSONObject("replies").put("GetSettings", new JSONObject());
		Home home = startAsGuest();

		assertEquals(home.getString(R.string.data_error), alertMessage());
		assertEquals(null, ((ImageView) home.findViewById(R.id.home_img_view)).getDrawable());
	}

	@Test
	public void testimonialRowOpensItsText() throws Exception {
		Home home = startAsGuest();
		click(home, R.id.imgbtnAbout);
		AboutUs about = next(home);
		click(about, R.id.aboutus_btn_testimonial);
		Testimonials testimonials = next(about);

		View row = row(testimonials, R.id.testimonial_list_view, 1);
		assertEquals("Help in hard times", text(row, R.id.newsInflateTextView));
		TestimonialDesc desc = open(testimonials, row);
		assertEquals("Description", text(desc, R.id.info_title));
		// Row 1 opened above matches the stub's testimonial at index 1, so its `Description` is
		// the expected text.
		JSONArray sample = server.data().getJSONObject("replies").getJSONArray("GetTestimonial");
		assertEquals(sample.getJSONObject(1).getString("Description"), text(desc, R.id.info_txt));

		// Replacing the reply with an empty array and reopening testimonials must give the
		// data-error alert; `next(about)` takes the newly started screen.
		server.data().getJSONObject("replies").put("GetTestimonial", new JSONArray());
		click(about, R.id.aboutus_btn_testimonial);
		next(about);
		assertEquals(about.getString(R.string.data_error), alertMessage());
	}

	@Test
	public void eachTabOpensItsScreenWithItsTabSelected() {
		Home home = startAsGuest();
		assertEquals(0, selectedTab(home));
		String[] screens = {"Home", "RecentActivity", "Fellowship", "Media", "More"};
		for (int i = 0; i < screens.length; i++) {
			// The tab bar's child i must open `screens[i]` and show tab i as selected there, so
			// the array order follows the bar's order.
			Activity screen = open(home, tabBar(home).getChildAt(i));
			assertEquals(screens[i], screen.getClass().getSimpleName());
			assertEquals(i, selectedTab(screen));
		}
	}

	@Test
	public void moreListsTheOtherFeaturesAndEachRowOpensItsScreen() {
		More more = tab(startAsGuest(), "More");

		String[] titles = {"Locations", "Events", "Ministries", "Staff", "Books", "Tours", "Links", "Donation",
				"Live Video", "News", "Music", "Photos", "Videos"};
		String[] screens = {"MapLocationsList", "EventsList", "Ministries", "StaffList", "BooksList", "TourList",
				"LinksList", "Donation", "LiveVideo", "NewsList", "MusicAlbums", "PhotoList", "VideoList"};
		// The More list must hold exactly the 13 rows named here, each opening the screen at the
		// same index.
		assertEquals(titles.length, count(more, R.id.more_list));
		for (int i = 0; i < titles.length; i++) {
			View row = row(more, R.id.more_list, i);
			assertEquals(titles[i], text(row, R.id.inflate_more_txt));
			assertEquals(screens[i], open(more, row).getClass().getSimpleName());
		}

		// The home button finishes More and starts `Home`.
		click(more, R.id.more_btn_home);
		assertTrue(more.isFinishing());
		assertTrue(next(more) instanceof Home);
	}

	@Test
	public void aGuestWhoCommentsOrLikesGetsTheRegisterPromptThatOpensTheForm() {
		Ministries ministries = more(startAsGuest(), "Ministries");

		// Comment and like each show their own prompt to a guest, and neither request is recorded,
		// so the sum is 0.
		click(ministries, R.id.ministries_btn_addcomment);
		assertEquals(ministries.getString(R.string.add_comment_error_msg), alertMessage());
		click(ministries, R.id.ministries_btn_like);
		assertEquals(ministries.getString(R.string.add_like_error), alertMessage());
		assertEquals(0, server.recorded("AddLike").size() + server.recorded("AddComment").size());
		// The positive button of the latest alert, the like prompt, must open a live sign-up
		// screen with its Done button shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Activity signUp = next(ministries);
		assertFalse(signUp.isFinishing());
		assertTrue(signUp.findViewById(R.id.signUp_btnDone).isShown());
	}

	@Test
	public void musicListPlaysATappedTrackAndStops() throws Exception {
		launch();
		JSONObject track = settings().getJSONArray("BackGroundMusicList").getJSONObject(0);
		String url = track.getString("audiourl");
		// Registers a 60000 ms duration for the track's URL with the shadow media player, so the
		// player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		// `MusicList` takes parallel name and URL arrays; here each array holds the settings'
		// first background track.
		MusicList music = start(new Intent(RuntimeEnvironment.getApplication(), MusicList.class)
				.putExtra("musicname", new String[] {track.getString("AudioName")})
				.putExtra("music_url", new String[] {url}));

		View row = row(music, R.id.musiclist, 0);
		assertEquals("Morning Hymn", text(row, R.id.inflteNoticeTxt));
		row.performClick();
		// Playback state is read from the shared static player `Util.mediaPlay`, which is started
		// by the row click and stopped by the stop button.
		assertTrue(Util.mediaPlay.isPlaying());
		click(music, R.id.musicList_btn_stop);
		assertFalse(Util.mediaPlay.isPlaying());
		click(music, R.id.music_list_btn_back);
		assertTrue(music.isFinishing());
	}

	@Test
	public void leavingAScreenWhileItLoadsTakesItsDialogAlong() {
		startAsGuest();
		Context app = RuntimeEnvironment.getApplication();
		// Each intent carries the id extra its screen loads with. For each one, held tasks keep
		// the load pending so its dialog is showing, and destroying the screen must dismiss it.
		// The assertion message names the failing screen.
		for (Intent intent : new Intent[] {new Intent(app, VideoList.class),
				new Intent(app, VideoListDetail.class).putExtra("albumid", "201"),
				new Intent(app, PhotoDetail.class).putExtra("photoid", "301"),
				new Intent(app, FullScreenPhotos.class).putExtra("albumid", "31"),
				new Intent(app, TrackListDetail.class).putExtra("tracklist_itemid", "101"),
				new Intent(app, RecentActivity.class),
				new Intent(app, Donation.class),
				new Intent(app, Ministries.class),
				new Intent(app, StaffDetail.class).putExtra("staffid", "701"),
				new Intent(app, BookDetail.class).putExtra("bookid", "801"),
				new Intent(app, EventsDetail.class).putExtra("eventid", "501").putExtra("ispast", "0"),
				new Intent(app, EventPhoto.class).putExtra("eventid", "501")}) {
			List<Runnable> held = holdTasks();
			ActivityController<Activity> screen = controller(intent);
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			screen.pause().stop().destroy();
			assertFalse(intent.getComponent().getShortClassName(), loading.isShowing());
			// The held tasks run only after the screen is destroyed.
			runHeld(held);
		}
	}


	private JSONObject settings() throws Exception {
		return server.data().getJSONObject("replies").getJSONObject("GetSettings");
	}

	/** The one tab showing its selected icon. */
	private static int selectedTab(Activity screen) {
		// Starts at -1 so the assertion inside the loop fails if a second tab also shows a
		// selected icon; -1 is returned when none does.
		int selected = -1;
		for (int i = 0; i < 5; i++) {
			// A tab counts as selected when the resource behind its background has an entry name
			// ending in `_selected`.
			int icon = shadowOf(tabBar(screen).getChildAt(i).getBackground()).getCreatedFromResId();
			if (screen.getResources().getResourceEntryName(icon).endsWith("_selected")) {
				assertEquals(-1, selected);
				selected = i;
			}
		}
		return selected;
	}

	/**
	 * Only the size and the centre pixel are compared. For a 200×100 file that is pixel (100, 50)
	 * in both images. The view's drawable must be a `BitmapDrawable`.
	 */
	private static void assertImageIs(String file, ImageView view) throws Exception {
		BufferedImage png = ImageIO.read(new File("stubs/webservice/media/" + file));
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(png.getWidth(), shown.getWidth());
		assertEquals(png.getHeight(), shown.getHeight());
		assertEquals(png.getRGB(png.getWidth() / 2, png.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
	}
}
