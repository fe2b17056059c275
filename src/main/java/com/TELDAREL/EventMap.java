/*
 * Displays one location on a map inside the app's tab frame. onCreate builds the Events tab
 * screen, reads the two coordinate strings, centres and zooms the map and adds a one-pin overlay.
 * The strings stay in fields so that onClick can reuse them for directions; the back button
 * finishes the activity.
 */
package com.TELDAREL;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

/**
 * Shows an event's place on the map with a pin, centred on the latitude and longitude that
 * EventsDetail passes as String extras. Get directions hands the point to a maps app.
 */
public class EventMap extends MapActivity implements View.OnClickListener {

	/**
	 * Kept as received, so the directions request uses the exact text rather than the rounded
	 * microdegree values.
	 */
	private String lat, longi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(this, Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.eventonmap);
		// The result is passed as the selected tab index, so the bar highlights whichever tab it
		// returns for Events.
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this, "Events")));

		lat = getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_eventlat));
		// Both extras must parse as decimal degrees; for example 12.5 and -0.25 become 12500000
		// and -250000 microdegrees, and the int cast drops any fraction below one microdegree.
		longi = getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_eventlong));
		// GeoPoint takes integer microdegrees.
		GeoPoint point = new GeoPoint((int) (Double.parseDouble(lat) * 1000000.0),
				(int) (Double.parseDouble(longi) * 1000000.0));

		MapView map = (MapView) findViewById(R.id.event_mapView);
		map.getController().setCenter(point);
		// Starts at zoom 17; the built-in controls let the user zoom from there.
		map.getController().setZoom(17);
		map.setBuiltInZoomControls(true);
		Drawable marker = getResources().getDrawable(R.drawable.push_pin11);
		map.getOverlays().add(new PinOverlay(marker, point));

		findViewById(R.id.Map_imgbtnBack).setOnClickListener(this);
		findViewById(R.id.eventOnMap_getDirBtn).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Map_imgbtnBack:
			finish();
			break;
		case R.id.eventOnMap_getDirBtn:
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://maps.google.com/maps?daddr=" + lat + "," + longi)));
			break;
		}
	}

	/**
	 * MapActivity requires this; false reports that no route is being drawn.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	/** The event's pin, its bottom centre on the point. */
	private class PinOverlay extends ItemizedOverlay<OverlayItem> {
		private OverlayItem item;

		public PinOverlay(Drawable marker, GeoPoint point) {
			super(boundCenterBottom(marker));
			item = new OverlayItem(point, "", "");
			// populate must run after item is set, because it reads size and createItem to build
			// the overlay's list.
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			// Every index returns the same item, because size reports exactly one.
			return item;
		}

		@Override
		public int size() {
			return 1;
		}
	}
}
