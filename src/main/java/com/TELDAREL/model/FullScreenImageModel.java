/*
 * Holds one image's item id, full-size image URL, event image URL and title, all plain strings
 * that are null until set.
 */
package com.TELDAREL.model;

public class FullScreenImageModel {
	private String itemID;
	/**
	 * URLs are kept as given; nothing here checks that they are well formed.
	 */
	private String fullImageURL;
	private String eventFullImage;
	private String title;

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getFullImageURL() {
		return fullImageURL;
	}

	public void setFullImageURL(String fullImageURL) {
		this.fullImageURL = fullImageURL;
	}

	public String getEventFullImage() {
		return eventFullImage;
	}

	public void setEventFullImage(String eventFullImage) {
		this.eventFullImage = eventFullImage;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
