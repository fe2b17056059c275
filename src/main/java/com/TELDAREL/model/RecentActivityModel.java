/*
 * Bundles three string arrays (userName, comment and date), stored and returned by reference with
 * no copying, length check or null check.
 */
package com.TELDAREL.model;

public class RecentActivityModel {
	private String[] userName;
	private String[] comment;
	private String[] date;

	public String[] getUserName() {
		return userName;
	}

	public void setUserName(String[] userName) {
		this.userName = userName;
	}

	public String[] getComment() {
		return comment;
	}

	public void setComment(String[] comment) {
		this.comment = comment;
	}

	public String[] getDate() {
		return date;
	}

	public void setDate(String[] date) {
		this.date = date;
	}
}
