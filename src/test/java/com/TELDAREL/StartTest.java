/*
 * A first launch must open SignUp, set the client code and the feature list (Home first, More
 * fifth), load the types with one GetTypes call so that Ministry gets code 6, and show the
 * username field.
 */
package com.TELDAREL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.TELDAREL.common.Util;

import org.junit.Test;

public class StartTest extends AppTestCase {

	@Test
	public void launcherReadsTheSettingsFileLoadsTheTypesAndShowsTheFormInTheTabBar() {
		Activity signUp = launch();

		assertTrue(signUp instanceof SignUp);
		assertEquals("TELDAREL", Util.clientCode);
		assertEquals("Home", Util.featureLists.get(0));
		assertEquals("More", Util.featureLists.get(4));
		assertEquals(1, server.recorded("GetTypes").size());
		assertEquals("6", Util.getItemCode(null, "Ministry"));
		assertTrue(signUp.findViewById(R.id.signUp_etUsername).isShown());
	}
}
