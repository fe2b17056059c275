/*
 * Stand-in for Overlay of the Google Maps API v1 add-on (com.google.android.maps); not the vendor's
 * library.
 * Written from its callers in this app; reaches no network, and the map itself is not drawn.
 * The common type of what MapView.getOverlays() holds.
 */
package com.google.android.maps;

/**
 * Empty, unlike the real Overlay, which has draw and onTap methods.
 */
public abstract class Overlay {
}
