/*
 * Holds a titled location whose latitude and longitude are text, so callers must parse them before
 * using them as numbers.
 */
package com.TELDAREL.model;

public class GetLocationModel {
	private String locTitle;
	private String latitude;
	private String longitude;

	public String getLocTitle() {
		return locTitle;
	}

	public void setLocTitle(String locTitle) {
		this.locTitle = locTitle;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
