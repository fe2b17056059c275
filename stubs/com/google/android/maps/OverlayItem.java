/*
 * Stand-in for OverlayItem of the Google Maps API v1 add-on (com.google.android.maps); not the
 * vendor's library.
 * Written from its callers in this app; reaches no network, and the map itself is not drawn.
 * A marked point with its title and snippet.
 */
package com.google.android.maps;

/**
 * Unlike the real OverlayItem, this offers no getTitle, getSnippet or marker methods.
 */
public class OverlayItem {

	private final GeoPoint point;
	private final String title;
	private final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
