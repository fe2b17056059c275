package com.TELDAREL;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.TELDAREL.common.Util;
import com.TELDAREL.twitter.Constants;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import webservice.WebServiceStandIn;

/**
 * Runs the app on Robolectric against the web-service stand-in: each test starts from a fresh
 * install (the host resets preferences; the app's statics are reset here).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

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
		server = WebServiceStandIn.start();
		server.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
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
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.TELDAREL");
		return start(launcher);
	}

	/** Builds and shows the screen an intent names, as the host would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T start(Intent intent) {
		try {
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(screen, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The screen the given one started last. */
	protected <T extends Activity> T next(Activity from) {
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

	/** A guest's start: the launcher, then Cancel on the sign-up form, which opens Home. */
	protected Home startAsGuest() {
		Activity signUp = launch();
		click(signUp, R.id.signUp_btnCancel);
		return next(signUp);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
