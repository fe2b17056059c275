/*
 * Base class for the app's Robolectric tests. A @Before step resets the server, makes AsyncTasks
 * run inline and clears the app's static lists. Helpers then drive screens the way a user would.
 * Screens are built through controller, which idles the main looper so posted work finishes before
 * a test looks. Navigation helpers chain click, idle and next, where next consumes the intent the
 * previous screen started. tab and more locate features by their position in Util.featuretitle.
 */
package com.TELDAREL;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.TELDAREL.common.Util;
import com.TELDAREL.twitter.Constants;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import webservice.WebServiceStandIn;

/**
 * Runs the app on Robolectric against the web-service stand-in: each test starts from a fresh
 * install (the host resets preferences; the app's statics are reset here).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * Set afresh before each test. Subclasses read recorded requests through it and change the
	 * data it serves.
	 */
	protected WebServiceStandIn server;

	static {
		// The host's part: on Android, URLConnection.getContent() hands back the stream of an image,
		// which ImageLoader decodes; the JVM would hand back an AWT image source instead.
		URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
			@Override
			public Object getContent(URLConnection connection) throws IOException {
				return connection.getInputStream();
			}
		});
	}

	@Before
	public void freshInstall() {
		// reset() runs before any screen opens, so each test starts from the server's initial data
		// and an empty request record; tests read recorded uploads with get(0) on that basis.
		server = WebServiceStandIn.start();
		server.reset();
		// AsyncTasks now run on the thread that executes them, so a tap's background work is done
		// before the click helper's idle returns. holdTasks replaces this executor for a while.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// These static collections can outlive a single test within one JVM run. Left filled,
		// stale titles would shift the indexes that tab and more compute from Util.featuretitle.
		Util.featureLists.clear();
		Util.featuretitle.clear();
		Util.colorList.clear();
		Util.typeList.clear();
		Util.hashTitle.clear();
		Constants.CONSUMER_KEY = null;
		Constants.CONSUMER_SECRET = null;
	}

	/** Starts the app from its launcher intent, as the host does. */
	protected Activity launch() {
		return start(launcher());
	}

	protected static Intent launcher() {
		// Returns null if the package has no launcher activity; a null intent then makes
		// controller throw.
		return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.TELDAREL");
	}

	/** Builds and shows the screen an intent names, as the host would. */
	protected <T extends Activity> T start(Intent intent) {
		ActivityController<T> controller = controller(intent);
		return controller.get();
	}

	/**
	 * Like start, keeping the controller for the screen's later lifecycle. As ActivityController.setup(),
	 * except that a screen that finishes in onCreate goes no further, as on Android.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> ActivityController<T> controller(Intent intent) {
		try {
			// The intent must name its component explicitly; an implicit intent has no component,
			// and this line then throws.
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
			if (!controller.get().isFinishing()) {
				controller.start().postCreate(null).resume().visible().topActivityResumed(true);
			}
			// Runs what onCreate and onResume posted to the main looper, so the returned screen
			// has finished its first round of work.
			idle();
			return controller;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The screen the given one started last. */
	protected <T extends Activity> T next(Activity from) {
		// Robolectric hands out each started intent only once, so a second call sees the next
		// start, or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		return start(intent);
	}

	protected void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Taps the view (a list row, a button) and returns the screen it starts. */
	protected <T extends Activity> T open(Activity screen, View view) {
		view.performClick();
		idle();
		return next(screen);
	}

	/** A guest's start: the launcher, then Cancel on the sign-up form, which opens Home. */
	protected Home startAsGuest() {
		Activity signUp = launch();
		click(signUp, R.id.signUp_btnCancel);
		return next(signUp);
	}

	/** Signs up on the form (Done with the user name and an e-mail); returns the Home it opens. */
	protected Home signUp(Activity form, String name) {
		((EditText) form.findViewById(R.id.signUp_etUsername)).setText(name);
		((EditText) form.findViewById(R.id.signUp_etEmail)).setText(name + "@example.org");
		click(form, R.id.signUp_btnDone);
		return next(form);
	}

	/** The tab bar the TabView puts under the screen's content. */
	protected static ViewGroup tabBar(Activity screen) {
		ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
		// Relies on the layout: the content frame's first child is a container whose second child
		// (index 1) is the tab bar. A different TabView layout breaks every tab lookup.
		return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
	}

	/** Taps a feature's tab and returns the screen it opens. */
	protected <T extends Activity> T tab(Activity screen, String title) {
		// A tab's index is the title's position in Util.featuretitle. An unknown title gives -1,
		// getChildAt then returns null, and open fails on it.
		return open(screen, tabBar(screen).getChildAt(Util.featuretitle.indexOf(title)));
	}

	/** Opens More from the tab bar, taps the feature's row and returns the screen it opens. */
	protected <T extends Activity> T more(Activity screen, String title) {
		More more = tab(screen, "More");
		// Only features from position 5 onward are rows in More's list, with row 0 being position
		// 5; a feature at position 7 is therefore row 2.
		return open(more, row(more, R.id.more_list, Util.featuretitle.indexOf(title) - 5));
	}

	/** Media tab → Photos → the first album. */
	protected Activity photoAlbum(Activity home) {
		Activity media = tab(home, "Media");
		click(media, R.id.mediaimgViewPhoto);
		Activity albums = next(media);
		return open(albums, row(albums, R.id.photoslist, 0));
	}

	/** Taps the first photo of an album's grid. */
	protected <T extends Activity> T firstPhoto(Activity album) {
		GridView grid = (GridView) album.findViewById(R.id.photoalbumgridview);
		// Builds the first cell with no recycled view and passes position 0 and id 0 to the grid's
		// item-click listener, as a tap would.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		idle();
		return next(album);
	}

	/** A list row as the list's adapter builds and wires it. */
	protected static View row(Activity screen, int list, int position) {
		AdapterView<?> view = (AdapterView<?>) screen.findViewById(list);
		// A null convertView makes the adapter inflate a new row with the listeners it sets, so a
		// click on that row runs the app's handler even though the list was never laid out.
		return view.getAdapter().getView(position, null, view);
	}

	protected static int count(Activity screen, int list) {
		return ((AdapterView<?>) screen.findViewById(list)).getAdapter().getCount();
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static int imageWidth(Activity screen, int id) {
		// Works only once the view holds a BitmapDrawable; any other drawable, or none, makes the
		// cast or the call throw.
		return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap().getWidth();
	}

	/** The drawable resource a view's background was made from. */
	protected static int background(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** The message of the last alert dialog shown. */
	protected static String alertMessage() {
		// Throws a NullPointerException when no alert has been shown since the last
		// ShadowAlertDialog.reset().
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Whether a dialog holding the view (e.g. the share dialog's Facebook button) is showing. */
	protected static boolean dialogShowing(int viewId) {
		// Scans every dialog shown so far but keeps only those still showing, so a dismissed
		// dialog holding the same view does not count.
		return ShadowDialog.getShownDialogs().stream().anyMatch(
				dialog -> dialog.isShowing() && dialog.findViewById(viewId) != null);
	}

	/** Opens the comment dialog with the button, types the text and submits it. */
	protected Dialog comment(Activity screen, int button, String text) {
		click(screen, button);
		// Assumes the button opened a dialog; otherwise an older dialog, or null, is used.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.addcommentsEdtComment)).setText(text);
		dialog.findViewById(R.id.addcommentsBtnSubmit).performClick();
		idle();
		return dialog;
	}

	/** A field of the last request the stand-in received for a method. */
	protected String sent(String method, String field) {
		List<JSONObject> requests = server.recorded(method);
		// optString with a null default returns null for an absent field; when no request was
		// recorded, get(-1) throws.
		return requests.get(requests.size() - 1).optString(field, null);
	}

	protected static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Waits for work on the app's own threads (tweets, Facebook requests, the player), running posted work. */
	protected static void waitFor(BooleanSupplier condition) {
		// Polls up to 100 times with 50 ms sleeps, about 5 seconds in all, idling the main looper
		// each round so results posted from other threads are applied. The final assert fails the
		// test if time runs out.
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

	/**
	 * Holds the app's background tasks instead of running them at once, so a test sees what a tap did on
	 * the UI thread alone; runHeld then runs them.
	 */
	protected static List<Runnable> holdTasks() {
		List<Runnable> held = new ArrayList<>();
		// The returned list is live: tasks are appended in the order they are executed.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		return held;
	}

	protected static void runHeld(List<Runnable> held) {
		// The inline executor is restored first, so a task started by a held task runs at once
		// instead of being added to the list while forEach is iterating it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		held.forEach(Runnable::run);
		idle();
	}

	protected static void idle() {
		// Runs every task already due on the main looper, including tasks those post for now;
		// delayed tasks keep waiting.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
