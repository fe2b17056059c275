/*
 * Holds a category array, a title, a message and two link strings, each returned exactly as last
 * set.
 */
package com.TELDAREL.model;

public class DonationModel {
	/**
	 * The array is kept by reference, so later changes by the caller show through getCategory.
	 */
	private String[] category;
	private String otherLink;
	private String title;
	private String message;
	private String paypalLink;

	public String[] getCategory() {
		return category;
	}

	public void setCategory(String[] category) {
		this.category = category;
	}

	public String getOtherLink() {
		return otherLink;
	}

	public void setOtherLink(String otherLink) {
		this.otherLink = otherLink;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPaypalLink() {
		return paypalLink;
	}

	public void setPaypalLink(String paypalLink) {
		this.paypalLink = paypalLink;
	}
}
