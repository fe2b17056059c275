/*
 * Base type for providers that build a TabView for a named activity while holding the host
 * Activity.
 */
package com.TELDAREL;

import android.app.Activity;

public abstract class TabHostProvider {

	public Activity context;

	public TabHostProvider(Activity context) {
		super();
		this.context = context;

	}

	public abstract TabView getTabHost(String activityName);
}
