/*
 * Stand-in for MapView of the Google Maps API v1 add-on (com.google.android.maps); not the vendor's
 * library.
 * Written from its callers in this app; reaches no network, and the map itself is not drawn.
 * It holds the map's state (controller, overlays, satellite mode); zoom controls are not shown.
 */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private boolean satellite = false;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/** No zoom controls are drawn by the stand-in. */
	public void setBuiltInZoomControls(boolean on) {
	}

	/** No zoom controls are drawn by the stand-in. */
	public void displayZoomControls(boolean takeFocus) {
	}

	public boolean isSatellite() {
		return satellite;
	}

	public void setSatellite(boolean on) {
		satellite = on;
	}
}
