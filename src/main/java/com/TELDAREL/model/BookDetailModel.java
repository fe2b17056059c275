/*
 * Stores a book's detail values for later reading; every value is a string or a string array, and
 * each getter hands back exactly the object last given to its setter, or null before that.
 */
package com.TELDAREL.model;

public class BookDetailModel {
	private String bookCover;
	/**
	 * Counts arrive as text, so a caller wanting a number must parse them; null until set.
	 */
	private String noOfLikes;
	private String noOfCommnts;
	/**
	 * The three arrays are stored by reference, not copied, so changes the caller makes after
	 * setting show through the getters; nothing here checks that their lengths match.
	 */
	private String[] username;
	private String[] comments;
	private String[] date;
	private String retialerLink;
	private String iTunesLink;
	private String previewText;
	private String bookName;
	/**
	 * Kept as text rather than a boolean; whatever string was set comes back as is.
	 */
	private String isAvailable;
	private String androidUrl;

	public String getBookCover() {
		return bookCover;
	}

	public void setBookCover(String bookCover) {
		this.bookCover = bookCover;
	}

	public String getNoOfLikes() {
		return noOfLikes;
	}

	public void setNoOfLikes(String noOfLikes) {
		this.noOfLikes = noOfLikes;
	}

	public String getNoOfCommnts() {
		return noOfCommnts;
	}

	public void setNoOfCommnts(String noOfCommnts) {
		this.noOfCommnts = noOfCommnts;
	}

	public String[] getUsername() {
		return username;
	}

	public void setUsername(String[] username) {
		this.username = username;
	}

	public String[] getComments() {
		return comments;
	}

	public void setComments(String[] comments) {
		this.comments = comments;
	}

	public String[] getDate() {
		return date;
	}

	public void setDate(String[] date) {
		this.date = date;
	}

	public String getRetialerLink() {
		return retialerLink;
	}

	public void setRetialerLink(String retialerLink) {
		this.retialerLink = retialerLink;
	}

	public void setiTunesLink(String iTunesLink) {
		this.iTunesLink = iTunesLink;
	}

	public String getPreviewText() {
		return previewText;
	}

	public void setPreviewText(String previewText) {
		this.previewText = previewText;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getIsAvailable() {
		return isAvailable;
	}

	public void setIsAvailable(String isAvailable) {
		this.isAvailable = isAvailable;
	}

	public String getAndroidUrl() {
		return androidUrl;
	}

	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}
}
