package com.TELDAREL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.TELDAREL.common.Util;

import org.junit.Test;

public class StartTest extends AppTestCase {

	@Test
	public void launcherReadsTheSettingsFileAndShowsTheFormInTheTabBar() {
		Activity signUp = launch();

		assertTrue(signUp instanceof SignUp);
		assertEquals("TELDAREL", Util.clientCode);
		assertEquals("Home", Util.featureLists.get(0));
		assertEquals("More", Util.featureLists.get(4));
		assertTrue(signUp.findViewById(R.id.signUp_etUsername).isShown());

		Activity home = next(signUpCancelled(signUp));
		assertTrue(home instanceof Home);
	}

	private Activity signUpCancelled(Activity signUp) {
		click(signUp, R.id.signUp_btnCancel);
		return signUp;
	}
}
