/*
 * Drives the sign-up form from first launch through to Home, and its reuse as the settings screen
 * in update mode, against the stub service. Tests fill the two fields with fill and press Done,
 * Update or Cancel. They then read back the requests the service recorded, the stored preferences,
 * and the alerts or toasts shown. Stub replies are replaced before the click that calls them, and
 * the system connectivity and location services are driven through their Robolectric shadows.
 */
package com.TELDAREL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AppTestCase {

	/**
	 * The 32-character token kept under tokenid is the value later update requests send back as
	 * TokenId. The form finishes itself after opening Home.
	 */
	@Test
	public void signUpStoresTheTokenAndOpensHome() throws Exception {
		Activity signUp = fill(launch(), "mary", "mary@example.org");
		click(signUp, R.id.signUp_btnDone);

		JSONObject sent = server.recorded("SignUp").get(0);
		assertEquals("mary", sent.getString("UserName"));
		assertEquals("mary@example.org", sent.getString("Email"));
		assertTrue(prefs().getBoolean("isRegistered", false));
		assertEquals(32, prefs().getString("tokenid", "").length());
		assertTrue(signUp.isFinishing());
		assertTrue(next(signUp) instanceof Home);
	}

	@Test
	public void blankFieldOrMalformedEmailGetsTheMessageAndNoCall() throws Exception {
		Activity signUp = fill(launch(), "", "mary@example.org");
		click(signUp, R.id.signUp_btnDone);
		// Validation runs before any call: a blank name and an email like mary@example each give
		// their own alert, and SignUp is never recorded.
		assertEquals(signUp.getString(R.string.blank_username), alertMessage());

		fill(signUp, "mary", "mary@example");
		click(signUp, R.id.signUp_btnDone);
		assertEquals(signUp.getString(R.string.email_string_validate), alertMessage());
		assertTrue(server.recorded("SignUp").isEmpty());

		// A reply that is not a token is reported as a network error.
		server.data().getJSONObject("replies").put("SignUp", "no token");
		fill(signUp, "mary", "mary@example.org");
		click(signUp, R.id.signUp_btnDone);
		assertEquals(signUp.getString(R.string.networkerror), alertMessage());
		// on the form's window: a dialog on the application context has no token and fails on a device
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().getWindow().getAttributes().token);
	}

	@Test
	public void inactiveChurchGetsTheInactiveAlertAndNothingLoads() throws Exception {
		// A GetTypes reply whose data_status is Inactive blocks both Done and Cancel with the same
		// alert, and neither SignUp nor GetSettings is called.
		server.data().getJSONObject("replies").put("GetTypes", new JSONArray("[{\"data_status\":\"Inactive\"}]"));
		Activity signUp = fill(launch(), "mary", "mary@example.org");
		click(signUp, R.id.signUp_btnDone);
		assertEquals(signUp.getString(R.string.inactive_user), alertMessage());

		click(signUp, R.id.signUp_btnCancel);
		next(signUp);
		assertEquals(signUp.getString(R.string.inactive_user), alertMessage());
		assertTrue(server.recorded("SignUp").isEmpty());
		assertTrue(server.recorded("GetSettings").isEmpty());
	}

	@Test
	public void withoutNetworkTheScreensShowTheNetworkError() {
		Activity signUp = fill(launch(), "mary", "mary@example.org");
		// Clearing the active network makes both Done and Cancel show the network error before any
		// request is made.
		shadowOf((ConnectivityManager) signUp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(signUp, R.id.signUp_btnDone);
		assertEquals(signUp.getString(R.string.networkerror), alertMessage());

		click(signUp, R.id.signUp_btnCancel);
		next(signUp);
		assertEquals(signUp.getString(R.string.networkerror), alertMessage());
		assertTrue(server.recorded("SignUp").isEmpty());
		assertTrue(server.recorded("GetSettings").isEmpty());
	}

	@Test
	public void aSkippedUserStartsStraightAtHome() {
		startAsGuest();
		Activity again = launch();

		// After a skip, the next launch finishes at once and starts Home.
		assertTrue(again.isFinishing());
		assertTrue(next(again) instanceof Home);
	}

	@Test
	public void settingsButtonOpensTheFormInUpdateModeAndUpdates() throws Exception {
		Activity signUp = fill(launch(), "mary", "mary@example.org");
		// Notifications are turned on before Done, and that choice must carry into update mode:
		// the toggle is still checked there and the name can no longer be edited.
		click(signUp, R.id.signup_togle_notification);
		click(signUp, R.id.signUp_btnDone);
		Home home = next(signUp);
		assertEquals(R.drawable.setting_icon, shadowOf(((ImageView) home.findViewById(R.id.btnLoginHome)).getDrawable()).getCreatedFromResId());

		click(home, R.id.btnLoginHome);
		Activity update = next(home);
		assertFalse(update.findViewById(R.id.signUp_etUsername).isEnabled());
		assertTrue(update.findViewById(R.id.signUp_btnUpdate).isShown());
		assertTrue(((ToggleButton) update.findViewById(R.id.signup_togle_notification)).isChecked());
		click(update, R.id.signUp_btnUpdate);
		JSONObject sent = server.recorded("UpdateProfile").get(0);
		assertEquals("mary", sent.getString("UserName"));
		// The update sends the stored token. After server.reset the service no longer knows the
		// user, so the same update fails with the service's message appended after the app's
		// failure text.
		assertEquals(prefs().getString("tokenid", ""), sent.getString("TokenId"));
		assertEquals(update.getString(R.string.string_update_sucess), ShadowToast.getTextOfLatestToast());

		server.reset(); // the service forgets the user, so the token is refused
		click(update, R.id.signUp_btnUpdate);
		assertTrue(alertMessage().startsWith(update.getString(R.string.string_fail_update) + " The user mary"));
	}

	@Test
	public void theLocationToggleSendsTheGpsFix() throws Exception {
		Activity signUp = fill(launch(), "mary", "mary@example.org");
		click(signUp, R.id.signup_togle_Location);
		// The toggle registers the location listener. simulateLocation hands the fix to that
		// listener, and idle lets it be delivered before Done reads the coordinates.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(40.7128);
		fix.setLongitude(-74.006);
		shadowOf((LocationManager) signUp.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idle();
		click(signUp, R.id.signUp_btnDone);

		JSONObject sent = server.recorded("SignUp").get(0);
		assertEquals(40.7128, sent.getDouble("Latitude"), 1e-9);
		assertEquals(-74.006, sent.getDouble("Longitude"), 1e-9);
	}

	@Test
	public void theGpsStopsWhenTheToggleIsTurnedOffAndWhenTheFormCloses() {
		// One listener is registered while the toggle is on. Turning the toggle off, or tearing
		// the form down through pause, stop and destroy, must remove it.
		ActivityController<SignUp> form = controller(launcher());
		LocationManager gps = (LocationManager) form.get().getSystemService(Context.LOCATION_SERVICE);
		click(form.get(), R.id.signup_togle_Location);
		assertEquals(1, shadowOf(gps).getLocationUpdateListeners().size());
		click(form.get(), R.id.signup_togle_Location);
		assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());

		click(form.get(), R.id.signup_togle_Location);
		form.pause().stop().destroy();
		assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
	}

	/**
	 * Returns the same activity so a test can fill the form and click in one expression.
	 */
	private static Activity fill(Activity signUp, String name, String email) {
		((EditText) signUp.findViewById(R.id.signUp_etUsername)).setText(name);
		((EditText) signUp.findViewById(R.id.signUp_etEmail)).setText(email);
		return signUp;
	}
}
