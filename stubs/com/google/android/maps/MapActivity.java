/*
 * Stand-in for MapActivity of the Google Maps API v1 add-on (com.google.android.maps); not the vendor's
 * library.
 * Written from its callers in this app; reaches no network, and the map itself is not drawn.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
