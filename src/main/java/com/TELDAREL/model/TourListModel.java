/*
 * Mutable holder for one tour list entry: tourName, thumbnailImg and tourID strings, each null
 * until set. tourID is kept as text, not as a number.
 */
package com.TELDAREL.model;

public class TourListModel {
	private String tourName;
	private String thumbnailImg;
	private String tourID;

	public String getTourName() {
		return tourName;
	}

	public void setTourName(String tourName) {
		this.tourName = tourName;
	}

	public String getThumbnailImg() {
		return thumbnailImg;
	}

	public void setThumbnailImg(String thumbnailImg) {
		this.thumbnailImg = thumbnailImg;
	}

	public String getTourID() {
		return tourID;
	}

	public void setTourID(String tourID) {
		this.tourID = tourID;
	}
}
