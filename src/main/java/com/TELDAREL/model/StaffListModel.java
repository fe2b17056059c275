/*
 * Mutable holder for one entry of a staff list: staffId, personName, designation and thumbnailImg,
 * all strings set and read through plain accessors. staffId is text, so nothing here requires it
 * to be numeric.
 */
package com.TELDAREL.model;

public class StaffListModel {
	private String staffId;
	private String personName;
	private String designation;
	private String thumbnailImg;

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getThumbnailImg() {
		return thumbnailImg;
	}

	public void setThumbnailImg(String thumbnailImg) {
		this.thumbnailImg = thumbnailImg;
	}
}
