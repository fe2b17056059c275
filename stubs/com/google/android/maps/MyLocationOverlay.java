/*
 * Stand-in for MyLocationOverlay of the Google Maps API v1 add-on (com.google.android.maps); not the
 * vendor's library.
 * Written from its callers in this app; reaches no network, and the map itself is not drawn.
 * The compass is only switched on and off; no sensor is read.
 */
package com.google.android.maps;

import android.content.Context;

public class MyLocationOverlay extends Overlay {

	private boolean compassEnabled = false;

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableCompass() {
		compassEnabled = true;
		// Always true here; the add-on's reports whether a compass sensor was found.
		return true;
	}

	public void disableCompass() {
		compassEnabled = false;
	}
}
