/*
 * Mutable holder for a staff member's detail: name, info text, like and comment counts and a
 * thumbnail URL as strings, with three string arrays. Every field starts null and changes only
 * through its setter.
 */
package com.TELDAREL.model;

public class StaffDetailModel {
	private String personName;
	private String infoText;
	private String noOfLikes;
	private String noOfCommnt;
	private String thumbUrl;
	/**
	 * Arrays are stored and returned as the same objects the caller passes, with no copy and no
	 * check that their lengths agree.
	 */
	private String[] comment;
	private String[] username;
	private String[] date;

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getInfoText() {
		return infoText;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public String getNoOfLikes() {
		return noOfLikes;
	}

	public void setNoOfLikes(String noOfLikes) {
		this.noOfLikes = noOfLikes;
	}

	public String getNoOfCommnt() {
		return noOfCommnt;
	}

	public void setNoOfCommnt(String noOfCommnt) {
		this.noOfCommnt = noOfCommnt;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String[] getComment() {
		return comment;
	}

	public void setComment(String[] comment) {
		this.comment = comment;
	}

	public String[] getUsername() {
		return username;
	}

	public void setUsername(String[] username) {
		this.username = username;
	}

	public String[] getDate() {
		return date;
	}

	public void setDate(String[] date) {
		this.date = date;
	}
}
