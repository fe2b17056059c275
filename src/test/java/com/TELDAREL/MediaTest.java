/*
 * Drives the Media tab's music, photo and video screens under Robolectric against the stub
 * service. For each screen it checks what is shown, which IDs are sent to the service, and how the
 * static shared player behaves. Stub data is edited through server.data() before the affected
 * screen loads, so the reply already carries the change. Requests are read back with
 * server.recorded or sent. The @Before method swaps in a new player and queues async tasks on the
 * main looper, so their results arrive only when that looper runs. holdTasks with
 * fetchedInBackground splits a task's network work from its main-thread delivery, so the fetched
 * URLs can be checked on their own.
 */
package com.TELDAREL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.SeekBar;

import com.TELDAREL.common.Util;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class MediaTest extends AppTestCase {

	/**
	 * Util.mediaPlay is a static field that every screen and test shares, so it is replaced before
	 * each test. Without this, one test's playing or paused player would carry into the next and
	 * make its isPlaying checks read stale state.
	 */
	@Before
	public void freshPlayer() {
		// A fresh install starts with its own player and no track loaded.
		Util.mediaPlay = new MediaPlayer();
		Util.musicId = "";
		// On the phone a task's request returns from a worker thread after onResume has finished
		// (TrackListDetail decides to download the track after starting its task): the tasks run
		// after the main thread's current work, not inline.
		ShadowPausedAsyncTask.overrideExecutor(task -> new Handler(Looper.getMainLooper()).post(task));
	}

	@Test
	public void mediaTabShowsMusicPhotosAndVideosAndEachOpensItsList() {
		Activity media = tab(startAsGuest(), "Media");

		assertTrue(media instanceof Media);
		assertTrue(media.findViewById(R.id.mediaimgViewMusic).isShown());
		assertTrue(media.findViewById(R.id.mediaimgViewPhoto).isShown());
		assertTrue(media.findViewById(R.id.mediaimgViewVideo).isShown());
		click(media, R.id.mediaimgViewMusic);
		assertTrue(next(media) instanceof MusicAlbums);
		click(media, R.id.mediaimgViewPhoto);
		assertTrue(next(media) instanceof PhotoList);
		click(media, R.id.mediaimgViewVideo);
		assertTrue(next(media) instanceof VideoList);
	}

	@Test
	public void anEmptyFlagHidesItsOption() {
		Activity home = startAsGuest();
		// What SignUp writes for an empty <video/> in CMA.xml.
		prefs().edit().putString("isVideo", "").commit();
		Activity media = tab(home, "Media");

		// Only the cleared flag hides its option. The music and photo flags are untouched, so
		// those two options stay visible.
		assertEquals(View.GONE, media.findViewById(R.id.mediaimgViewVideo).getVisibility());
		assertEquals(View.VISIBLE, media.findViewById(R.id.mediaimgViewMusic).getVisibility());
		assertEquals(View.VISIBLE, media.findViewById(R.id.mediaimgViewPhoto).getVisibility());
	}

	@Test
	public void musicAlbumsListTracksAndTheTrackShowsItsDetail() {
		Activity albums = mediaList(R.id.mediaimgViewMusic);
		assertEquals("Sunday Worship", text(row(albums, R.id.musicalbumlist, 0), R.id.inflate_media_Txt_Album_Title));
		Activity tracks = open(albums, row(albums, R.id.musicalbumlist, 0));
		assertEquals("How Great Thou Art", text(row(tracks, R.id.album_track_list_List_Tracks, 1), R.id.album_track_list_item_Txt_track_Name));
		Activity track = open(tracks, row(tracks, R.id.album_track_list_List_Tracks, 0));

		assertEquals("Amazing Grace", text(track, R.id.album_track_detail_txt_trackName));
		assertEquals("Grace Choir", text(track, R.id.album_track_details_txt_artistName));
		assertEquals("3 Likes", text(track, R.id.album_track_details_txt_like));
		assertEquals("1 Comments", text(track, R.id.album_track_details_txt_Comments));
		assertEquals("Beautiful singing.", text(row(track, R.id.album_track_details_list_userComments, 0), R.id.comments_list_item_Txt_Comment));
		// The album type sent depends on the option chosen: these tests show music sends "1",
		// videos "2" and photos "3". Each detail request carries the ID of the row that was
		// opened.
		assertEquals("1", sent("GetAlbumList", "AlbumType"));
		assertEquals("11", sent("GetAlbumDetail", "AlbumID"));
		assertEquals("101", sent("GetAudioDetail", "AudioTrackID"));
	}

	/**
	 * Playback runs on the shadow player. The MediaInfo registered for the download path gives a
	 * 5000 ms duration and no preparation delay, so the player can prepare the file as soon as the
	 * download writes it.
	 */
	@Test
	public void playDownloadsTheTrackAndPlaysPausesAndResumesIt() throws Exception {
		String file = Environment.getExternalStorageDirectory() + "/ChristianMobileApp/Audio/audio.mp3";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new MediaInfo(5000, 0));
		Activity track = track(0, 0);
		// The downloaded file must match the stub's bytes exactly, so the download stores the
		// response unchanged.
		assertArrayEquals(Files.readAllBytes(Path.of("stubs/webservice/media/hymn.wav")), Files.readAllBytes(Path.of(file)));
		SeekBar seekBar = (SeekBar) track.findViewById(R.id.album_track_detail_seekbar);

		click(track, R.id.album_track_detail_btn_play);
		assertTrue(Util.mediaPlay.isPlaying());
		assertEquals(R.drawable.pause_btn, background(track, R.id.album_track_detail_btn_play));
		assertEquals("1", sent("AddPlaycount", "TypeID"));
		// Two seconds of looper time pass while playing: the seek bar's max follows the 5000 ms
		// duration and its progress reaches 2000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(5000, seekBar.getMax());
		assertEquals(2000, seekBar.getProgress());

		// The second click pauses and the third resumes. AddPlaycount is still recorded only once,
		// so resuming does not count another play.
		click(track, R.id.album_track_detail_btn_play);
		assertFalse(Util.mediaPlay.isPlaying());
		assertEquals(R.drawable.play_btn, background(track, R.id.album_track_detail_btn_play));
		click(track, R.id.album_track_detail_btn_play);
		assertTrue(Util.mediaPlay.isPlaying());
		assertEquals(1, server.recorded("AddPlaycount").size());
		// Played time is now 2 s before the pause plus 4 s after it, 6 s in all. That is past the
		// 5000 ms duration, so completion puts the play image back on the button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(R.drawable.play_btn, background(track, R.id.album_track_detail_btn_play));
	}

	/**
	 * A controller is used instead of a plain started activity so that the test can pause and
	 * resume the detail screen itself.
	 */
	@Test
	public void returningToThePlayingTrackKeepsItsFile() {
		File audio = new File(Environment.getExternalStorageDirectory(), "ChristianMobileApp/Audio/audio.mp3");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new MediaInfo(5000, 0));
		Activity albums = mediaList(R.id.mediaimgViewMusic);
		Activity tracks = open(albums, row(albums, R.id.musicalbumlist, 0));
		row(tracks, R.id.album_track_list_List_Tracks, 0).performClick();
		ActivityController<Activity> track = controller(shadowOf(tracks).getNextStartedActivity());
		click(track.get(), R.id.album_track_detail_btn_play);
		// As on the phone, a call the player's state does not allow throws and leaves it playing.
		shadowOf(Util.mediaPlay).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		// The file's modified time is set to 0 as a mark. If returning to the screen wrote the
		// file again the time would change, so a time still at 0 shows the playing track's file
		// was kept.
		assertTrue(audio.setLastModified(0));

		track.pause().resume();
		idle();
		assertTrue(Util.mediaPlay.isPlaying());
		assertEquals(0, audio.lastModified());
	}

	@Test
	public void openingAnotherTrackStopsThePlayingOne() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Environment.getExternalStorageDirectory()
				+ "/ChristianMobileApp/Audio/audio.mp3"), new MediaInfo(5000, 0));
		Activity albums = mediaList(R.id.mediaimgViewMusic);
		Activity tracks = open(albums, row(albums, R.id.musicalbumlist, 0));
		Activity playing = open(tracks, row(tracks, R.id.album_track_list_List_Tracks, 0));
		click(playing, R.id.album_track_detail_btn_play);
		assertTrue(Util.mediaPlay.isPlaying());

		// Opening a second track's detail while the first one plays must stop the player, because
		// both screens use the same Util.mediaPlay.
		open(tracks, row(tracks, R.id.album_track_list_List_Tracks, 1));
		assertFalse(Util.mediaPlay.isPlaying());
	}

	@Test
	public void getSongOpensTheAndroidLink() {
		Activity track = track(0, 0);
		click(track, R.id.album_track_details_btn_getsong);
		Dialog dialog = ShadowDialog.getLatestDialog();

		assertEquals(View.VISIBLE, dialog.findViewById(R.id.getsong_dialog_btn_getFromRetailer).getVisibility());
		// Choosing the first link starts an ACTION_VIEW intent on the track's store link and
		// dismisses the dialog.
		dialog.findViewById(R.id.getsong_dialog_btn_getitnow).performClick();
		Intent store = shadowOf(track).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=org.example.gracechoir", store.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aMissingLinkHidesItsButtonAndNoLinksHidesGetSong() {
		Activity albums = mediaList(R.id.mediaimgViewMusic);
		// Album 1's first track has only a retailer link, so its dialog hides the other button.
		// Album 0's second track has neither link, so the Get Song button itself is gone.
		Activity carols = open(albums, row(albums, R.id.musicalbumlist, 1));
		Activity silentNight = open(carols, row(carols, R.id.album_track_list_List_Tracks, 0));
		click(silentNight, R.id.album_track_details_btn_getsong);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.getsong_dialog_btn_getitnow).getVisibility());
		dialog.findViewById(R.id.getsong_dialog_btn_getFromRetailer).performClick();
		assertEquals("http://www.example.com/music/silent-night", shadowOf(silentNight).getNextStartedActivity().getDataString());

		Activity worship = open(albums, row(albums, R.id.musicalbumlist, 0));
		Activity noLinks = open(worship, row(worship, R.id.album_track_list_List_Tracks, 1));
		assertEquals(View.GONE, noLinks.findViewById(R.id.album_track_details_btn_getsong).getVisibility());
	}

	@Test
	public void aTrackWithoutAFileSaysItCouldNotBeDownloaded() throws Exception {
		// The stub data is changed before any screen opens, so the detail reply already carries
		// the changed track when play is pressed.
		server.data().getJSONObject("Albums").getJSONArray("Audio").getJSONObject(0).getJSONArray("Items")
				.getJSONObject(0).put("TrackURL", "");
		Activity track = track(0, 0);
		click(track, R.id.album_track_detail_btn_play);

		assertEquals("The track could not be downloaded.", ShadowToast.getTextOfLatestToast());
		assertFalse(Util.mediaPlay.isPlaying());
	}

	@Test
	public void aTrackWithNoFileOrAFailedDownloadDoesNotPlayTheTrackBefore() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Environment.getExternalStorageDirectory()
				+ "/ChristianMobileApp/Audio/audio.mp3"), new MediaInfo(5000, 0));
		JSONArray audio = server.data().getJSONObject("Albums").getJSONArray("Audio");
		audio.getJSONObject(0).getJSONArray("Items").getJSONObject(1).put("TrackURL", "");
		audio.getJSONObject(1).getJSONArray("Items").getJSONObject(0).put("TrackURL", "http://www.service-host.example/media/gone.wav");
		Activity albums = mediaList(R.id.mediaimgViewMusic);
		// Amazing Grace is downloaded first, then a track with no file and one whose download fails is opened.
		for (int[] next : new int[][] {{0, 1}, {1, 0}}) {
			// Each pair is an album index and a track index: {0, 1} is the track whose URL was
			// blanked and {1, 0} the one whose download fails. Toasts are reset every round so
			// that the latest toast belongs to this round.
			ShadowToast.reset();
			Activity tracks = open(albums, row(albums, R.id.musicalbumlist, 0));
			open(tracks, row(tracks, R.id.album_track_list_List_Tracks, 0));
			tracks = open(albums, row(albums, R.id.musicalbumlist, next[0]));
			Activity track = open(tracks, row(tracks, R.id.album_track_list_List_Tracks, next[1]));
			click(track, R.id.album_track_detail_btn_play);

			// Amazing Grace's file is already on disk from the first open. Play must therefore
			// report the failure rather than start that older file in the new track's place.
			assertEquals("The track could not be downloaded.", ShadowToast.getTextOfLatestToast());
			assertFalse(Util.mediaPlay.isPlaying());
		}
	}

	@Test
	public void photoAlbumsShowTheGridAndAPhotosDetail() {
		Activity albums = mediaList(R.id.mediaimgViewPhoto);
		assertEquals("Church Picnic", text(row(albums, R.id.photoslist, 0), R.id.inflate_media_Txt_Album_Title));
		Activity album = open(albums, row(albums, R.id.photoslist, 0));
		assertEquals(2, count(album, R.id.photoalbumgridview));
		// holdTasks keeps back the tasks the photo screen starts. Their background work then runs
		// under fetchedInBackground, and the decoded image reaches the screen only at the later
		// idle.
		List<Runnable> held = holdTasks();
		Activity photo = firstPhoto(album);
		assertTrue(fetchedInBackground(held).contains("http://www.service-host.example/media/photo.png"));
		idle();

		// 64 is the stub image's width, so a matching width shows the fetched image was decoded
		// into the view.
		assertEquals(64, imageWidth(photo, R.id.photo_detail_imgView_thumbnail));
		assertEquals("4 Likes", text(photo, R.id.photo_detail_txt_no_of_likes));
		assertEquals("1 Comments", text(photo, R.id.photo_detail_txt_no_of_comments));
		assertEquals("What a sunny day!", text(row(photo, R.id.photo_detail_list_userComments, 0), R.id.comments_list_item_Txt_Comment));
		assertEquals("3", sent("GetAlbumList", "AlbumType"));
		assertEquals("31", sent("GetAlbumDetail", "AlbumID"));
		assertEquals("301", sent("GetImageDetail", "ImageId"));
	}

	@Test
	public void fullScreenPhotosPageThroughTheAlbumAndInfoOpensTheShownPhoto() {
		Activity album = photoAlbum(startAsGuest());
		click(album, R.id.photoAlbum_btn_fullScreen);
		Activity fullScreen = next(album);
		Gallery gallery = (Gallery) fullScreen.findViewById(R.id.gallery);
		// The full-screen view fetches the album again with GetFullimageList rather than reusing
		// the grid's list.
		assertEquals(2, count(fullScreen, R.id.gallery));
		assertEquals("31", sent("GetFullimageList", "AlbumID"));

		// Selecting the second photo and letting the looper run makes info open that photo, so it
		// sends ID 302 rather than the first photo's 301.
		gallery.setSelection(1);
		idle();
		click(fullScreen, R.id.fullscreen_btn_info);
		Activity photo = next(fullScreen);
		assertEquals("302", sent("GetImageDetail", "ImageId"));
		assertEquals("0 Likes", text(photo, R.id.photo_detail_txt_no_of_likes));
	}

	@Test
	public void aRefetchThatReturnsNothingLeavesNoOldPhotosToSelect() throws Exception {
		Activity album = photoAlbum(startAsGuest());
		click(album, R.id.photoAlbum_btn_fullScreen);
		ActivityController<Activity> fullScreen = controller(shadowOf(album).getNextStartedActivity());
		assertEquals(2, count(fullScreen.get(), R.id.gallery));
		// Emptying the album's items makes the fetch repeated on resume return nothing.
		server.data().getJSONObject("Albums").getJSONArray("Photo").getJSONObject(0).put("Items", new JSONArray());

		fullScreen.pause().resume();
		idle();
		assertEquals("No data is available right now.", alertMessage());
		// The gallery shows no photo that the list behind its selection lacks.
		assertEquals(0, count(fullScreen.get(), R.id.gallery));
	}

	@Test
	public void savePutsThePhotoAsPngInThePhotoGalleryAndSaysSo() throws Exception {
		Activity photo = firstPhoto(photoAlbum(startAsGuest()));
		click(photo, R.id.photo_detail_Btn_Save);

		ShadowAlertDialog said = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Message", said.getTitle());
		assertEquals("The image has been saved.", said.getMessage());
		// The saved name must be "image", then digits, then ".png", and exactly one such file
		// exists after one save. Decoding it back to a bitmap 64 pixels wide shows the PNG holds
		// the photo.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "ChristianMobileApp/PhotoGallery")
				.listFiles((folder, name) -> name.matches("image\\d+\\.png"));
		assertEquals(1, saved.length);
		Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(64, png.getWidth());
	}

	@Test
	public void anEmptyAlbumListOrAPhotoThatFailsToLoadShowsTheNoDataMessage() throws Exception {
		server.data().getJSONObject("Albums").put("Audio", new JSONArray());
		Home home = startAsGuest();
		Activity media = tab(home, "Media");
		click(media, R.id.mediaimgViewMusic);
		next(media);
		assertEquals("No data is available right now.", alertMessage());

		// The alert shadow is reset so that the next alertMessage reads the photo screen's alert,
		// not the one left by the music list.
		ShadowAlertDialog.reset();
		Activity album = photoAlbum(home);
		// The photo leaves the service after the grid has loaded.
		server.data().getJSONObject("Albums").getJSONArray("Photo").getJSONObject(0).getJSONArray("Items").remove(0);
		Activity photo = firstPhoto(album);
		assertEquals("No data is available right now.", alertMessage());

		// The detail never loaded an image, so Save reports that none is available instead of
		// writing a file.
		click(photo, R.id.photo_detail_Btn_Save);
		assertEquals("No image is available.", alertMessage());
	}

	@Test
	public void fullImageShowsTheLargeImageAndItsCaption() {
		Activity photo = firstPhoto(photoAlbum(startAsGuest()));
		click(photo, R.id.photo_detail_btn_play_thumbnail);
		Activity fullImage = next(photo);

		assertEquals("Games on the lawn after lunch", text(fullImage, R.id.tv_photo_fullscreen_caption));
		assertEquals(64, imageWidth(fullImage, R.id.photos_FullScreen_img));
	}

	@Test
	public void videoAlbumsListVideosAndTheVideoShowsItsDetailUnderItsTitle() {
		Activity albums = mediaList(R.id.mediaimgViewVideo);
		assertEquals("Sermons", text(row(albums, R.id.videolist, 0), R.id.inflate_media_Txt_Album_Title));
		Activity videos = open(albums, row(albums, R.id.videolist, 0));
		View first = row(videos, R.id.video_track_listlist, 0);
		assertEquals("Love Your Neighbour", text(first, R.id.inflate_media_Txt_Album_Title));
		first.performClick();
		idle();
		// Peeking leaves the intent queued, so next(videos) can still take the same start after
		// its title extra is checked. The extra's key is itself a string resource.
		Intent sent = shadowOf(videos).peekNextStartedActivity();
		assertEquals("Love Your Neighbour", sent.getStringExtra(videos.getString(R.string.video_detail_title)));
		List<Runnable> held = holdTasks();
		Activity video = next(videos);
		assertTrue(fetchedInBackground(held).contains("http://www.service-host.example/media/photo.png"));
		idle();

		assertEquals(64, imageWidth(video, R.id.video_detail_imgView_thumbnail));
		assertEquals("2 Likes", text(video, R.id.video_detail_txt_no_of_likes));
		assertEquals("1 Comments", text(video, R.id.video_detail_txt_no_of_comments));
		assertEquals("Much to think about.", text(row(video, R.id.video_detail_list_userComments, 0), R.id.comments_list_item_Txt_Comment));
		assertEquals("2", sent("GetAlbumList", "AlbumType"));
		assertEquals("21", sent("GetAlbumDetail", "AlbumID"));
		assertEquals("201", sent("GetVideoDetail", "VideoTrackID"));
	}

	@Test
	public void playRecordsThePlayAndOpensTheVideo() {
		Activity albums = mediaList(R.id.mediaimgViewVideo);
		Activity videos = open(albums, row(albums, R.id.videolist, 1));
		Activity video = open(videos, row(videos, R.id.video_track_listlist, 0));
		List<Runnable> held = holdTasks();
		// While the tasks are held, the click records no play and starts nothing: both counting
		// the play and opening the video wait for the background task.
		click(video, R.id.video_detail_btn_play_thumbnail);
		assertTrue(server.recorded("AddPlaycount").isEmpty());
		assertNull(shadowOf(video).peekNextStartedActivity());
		runHeld(held);

		// Once the held work runs, the play count is sent with type "2" and the video opens as an
		// ACTION_VIEW intent on its link.
		assertEquals("2", sent("AddPlaycount", "TypeID"));
		Intent watch = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, watch.getAction());
		assertEquals("http://www.youtube.com/watch?v=gracecamp", watch.getDataString());
	}

	@Test
	public void aLikeWhenTheDetailsDidNotLoadIsStillSent() throws Exception {
		// Removing Comments from the first item of each kind stops each detail from loading. The
		// Like buttons must still send the item IDs.
		for (String type : new String[] {"Audio", "Video", "Photo"}) {
			server.data().getJSONObject("Albums").getJSONArray(type).getJSONObject(0).getJSONArray("Items")
					.getJSONObject(0).remove("Comments");
		}
		Home home = signUp(launch(), "ruth");
		click(firstPhoto(photoAlbum(home)), R.id.photo_detail_btn_Like);
		Activity media = tab(home, "Media");
		click(media, R.id.mediaimgViewVideo);
		Activity albums = next(media);
		Activity videos = open(albums, row(albums, R.id.videolist, 0));
		click(open(videos, row(videos, R.id.video_track_listlist, 0)), R.id.video_detail_btn_Like);
		click(media, R.id.mediaimgViewMusic);
		albums = next(media);
		Activity tracks = open(albums, row(albums, R.id.musicalbumlist, 0));
		click(open(tracks, row(tracks, R.id.album_track_list_List_Tracks, 0)), R.id.album_track_details_btn_Like);

		List<String> liked = new ArrayList<>();
		// Likes are recorded in click order: photo, then video, then track. The IDs therefore read
		// 301, 201, 101.
		server.recorded("AddLike").forEach(like -> liked.add(like.optString("ItemID")));
		assertEquals(List.of("301", "201", "101"), liked);
	}

	/**
	 * Runs the held tasks' background work alone, leaving what they hand to the main thread queued,
	 * and returns the URLs that work fetched.
	 */
	private static List<String> fetchedInBackground(List<Runnable> held) {
		List<String> urls = new ArrayList<>();
		// The JVM-wide default selector is saved so it can be put back afterwards. The replacement
		// records every URI a connection asks about and always answers with a direct connection,
		// so the fetches still reach the stub service.
		ProxySelector direct = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				urls.add(uri.toString());
				return List.of(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			// The tasks run here on the test thread, so their work finishes before this method
			// returns. The finally block restores the old selector even if a task throws, which
			// keeps later tests off the recording selector.
			held.forEach(Runnable::run);
		} finally {
			ProxySelector.setDefault(direct);
		}
		return urls;
	}

	/** Opens a track of an album from the Media tab. */
	private Activity track(int album, int track) {
		Activity albums = mediaList(R.id.mediaimgViewMusic);
		Activity tracks = open(albums, row(albums, R.id.musicalbumlist, album));
		return open(tracks, row(tracks, R.id.album_track_list_List_Tracks, track));
	}

	/** Opens Music, Photos or Videos from the Media tab. */
	private Activity mediaList(int option) {
		Activity media = tab(startAsGuest(), "Media");
		click(media, option);
		return next(media);
	}
}
