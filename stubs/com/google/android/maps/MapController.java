/*
 * Stand-in for MapController of the Google Maps API v1 add-on (com.google.android.maps); not the
 * vendor's library.
 * Written from its callers in this app; reaches no network, and the map itself is not drawn.
 * It keeps the centre and zoom level that were set.
 */
package com.google.android.maps;

public class MapController {

	GeoPoint center;
	int zoomLevel;

	MapController() {
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}

	/**
	 * No clamping here; the Maps add-on clamps to 1–21.
	 */
	public int setZoom(int zoomLevel) {
		this.zoomLevel = zoomLevel;
		return zoomLevel;
	}
}
