/*
 * Mutable holder for one tour's detail: name, image URL, description and ticket URL as strings,
 * plus location and date arrays stored by reference.
 */
package com.TELDAREL.model;

public class TourDetailModel {
	private String tourName;
	private String largeImgUrl;
	private String tourDescription;
	private String ticketMasterURL;
	/**
	 * location and date are two separate arrays and nothing here keeps their lengths equal, so any
	 * pairing by index must be bounded by both lengths.
	 */
	private String[] location;
	private String[] date;

	public String getTourName() {
		return tourName;
	}

	public void setTourName(String tourName) {
		this.tourName = tourName;
	}

	public String getLargeImgUrl() {
		return largeImgUrl;
	}

	public void setLargeImgUrl(String largeImgUrl) {
		this.largeImgUrl = largeImgUrl;
	}

	public void setTourDescription(String tourDescription) {
		this.tourDescription = tourDescription;
	}

	public String getTicketMasterURL() {
		return ticketMasterURL;
	}

	public void setTicketMasterURL(String ticketMasterURL) {
		this.ticketMasterURL = ticketMasterURL;
	}

	public String[] getLocation() {
		return location;
	}

	public void setLocation(String[] location) {
		this.location = location;
	}

	public String[] getDate() {
		return date;
	}

	public void setDate(String[] date) {
		this.date = date;
	}
}
