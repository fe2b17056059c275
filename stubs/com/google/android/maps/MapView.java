/*
 * Stand-in for MapView of the Google Maps API v1 add-on (com.google.android.maps); not the vendor's
 * library.
 * Written from its callers in this app; reaches no network, and the map itself is not drawn.
 * It holds the map's state (controller, overlays, satellite mode) and its zoom controls, which
 * appear through displayZoomControls (no map is drawn, so they zoom nothing).
 */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private boolean satellite = false;
	private final ZoomControls zoomControls;

	public MapView(Context context, AttributeSet attrs) {
		// No API key or MapActivity host is needed here; the add-on's MapView throws
		// IllegalArgumentException without them.
		super(context, attrs);
		zoomControls = new ZoomControls(context);
		zoomControls.setVisibility(View.GONE);
		addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	public MapController getController() {
		return controller;
	}

	public GeoPoint getMapCenter() {
		// Null until setCenter is called; the add-on's MapView always returns a centre.
		return controller.center;
	}

	public int getZoomLevel() {
		return controller.zoomLevel;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/** The built-in controls would show on a touch of the map; the stand-in takes no touch. */
	public void setBuiltInZoomControls(boolean on) {
	}

	/** Shows the zoom controls. */
	public void displayZoomControls(boolean takeFocus) {
		zoomControls.setVisibility(View.VISIBLE);
		if (takeFocus) {
			zoomControls.requestFocus();
		}
	}

	public View getZoomControls() {
		return zoomControls;
	}

	public boolean isSatellite() {
		return satellite;
	}

	public void setSatellite(boolean on) {
		satellite = on;
	}
}
