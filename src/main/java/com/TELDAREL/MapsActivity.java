/*
 * Shows one location on a map with a pin and the device's own location overlay. onCreate builds
 * the tab layout and finds the MapView. onResume reads the latitude and longitude from string
 * extras after the connection and account checks, then rebuilds the overlays: one SitesOverlay pin
 * and a new MyLocationOverlay with its compass on. onPause turns the compass off again, so these
 * two methods work as a pair. getPoint turns decimal degrees into the integer microdegrees that
 * GeoPoint takes.
 */
package com.TELDAREL;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import com.TELDAREL.common.Home_WSCall;
import com.TELDAREL.common.Util;
import com.TELDAREL.model.GetLocationModel;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @description Displays a map of the location selected in maplocation list. ReferL - MapLocationsList.java
 */
public class MapsActivity extends MapActivity {

	private MapView map = null;
	private MyLocationOverlay me = null;
	/**
	 * Stays 0 if the extras are never read, so the map then centres on 0,0.
	 */
	private double lat = 0;
	private double longi = 0;

	private SharedPreferences app_pref;
	private Util util;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabview = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabview.setCurrentView(R.layout.map);
		setContentView(tabview.render(Home_WSCall.chekRenderPosition(this,
				"Locations")));
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		util = new Util();
		map = (MapView) findViewById(R.id.mapView);

		// Replaced by a new overlay on every resume.
		me = new MyLocationOverlay(this, map);

	}

	@Override
	public void onResume() {
		super.onResume();
		if (Util.checkConnection(this)) {
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// Both coordinates arrive as strings under keys read from string resources and are
				// parsed with Double.parseDouble.
				if (getIntent() != null) {
					lat = Double
							.parseDouble(getIntent()
									.getExtras()
									.getString(
											Util.getStringFromKey(this,
													R.string.intent_key_locLat)));
					longi = Double
							.parseDouble(getIntent()
									.getExtras()
									.getString(
											Util.getStringFromKey(this,
													R.string.intent_key_locLongi)));
				}
			} else {
				util.alertDialogBox(this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(this, getResources().getString(
					R.string.networkerror), R.string.Alert_string);
		}
		// Runs even when the checks above failed, using whatever lat and longi hold, which is 0,0
		// on a first resume.
		map.getController().setCenter(getPoint(lat, longi));
		// Fixed street-level zoom for each resume.
		map.getController().setZoom(17);
		map.setBuiltInZoomControls(true);
		Drawable marker = getResources().getDrawable(R.drawable.push_pin11);
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());
		// The overlays of an earlier resume are cleared, so each resume leaves one pin and one
		// location overlay.
		map.getOverlays().clear();
		map.getOverlays().add(new SitesOverlay(marker, lat, longi));
		// A new overlay each resume, with the compass enabled here and disabled in onPause.
		me = new MyLocationOverlay(this, map);
		map.getOverlays().add(me);
		me.enableCompass();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Balances enableCompass in onResume so the compass sensor is not left on while the screen
		// is hidden.
		me.disableCompass();
	}

	/**
	 * MapActivity requires this; false reports that no route is shown.
	 */
	protected boolean isRouteDisplayed() {
		return (false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// S toggles satellite view and Z shows zoom controls. Every other key, such as Back, falls
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_S) {
			map.setSatellite(!map.isSatellite());
		} else if (keyCode == KeyEvent.KEYCODE_Z) {
			map.displayZoomControls(true);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return (result);
	}

	/**
	 * @description Overlay showing a marker at the selected location
	 */
	private class SitesOverlay extends ItemizedOverlay<OverlayItem> {
		private List<OverlayItem> items = new ArrayList<OverlayItem>();
		private Drawable marker = null;
		private ArrayList<GetLocationModel> getL;

		double lati, longitude;

		public SitesOverlay(Drawable marker, double lat, double longi) {
			super(marker);
			this.marker = marker;
			lati = lat;
			longitude = longi;

			// Anchors the marker so its bottom centre sits on the point.
			boundCenterBottom(marker);

			items.add(new OverlayItem(getPoint(lati, longitude), "", ""));

			// Must come after items are filled, since populate reads size and createItem to build
			// the overlay's items.
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return (items.get(i));
		}

		@Override
		public int size() {
			return (items.size());
		}

		@Override
		protected boolean onTap(int i) {
			// Taps on the pin are consumed and do nothing.
			return true;

		}

	}

	/**
	 * GeoPoint takes microdegrees as ints, and the cast truncates toward zero: lat 12.3456789
	 * becomes 12345678.
	 */
	private GeoPoint getPoint(double lat, double lon) {
		return (new GeoPoint((int) (lat * 1000000.0), (int) (lon * 1000000.0)));

	}

	public void onClickBack(View v) {

		finish();
	}
}
