/*
 * Mutable holder for one track's detail: URLs, title, text, counts, duration, the comment switch
 * and links as strings, plus username, comments and date arrays. Values are stored exactly as
 * passed; nothing converts, trims or validates them, and unset fields read as null.
 */
package com.TELDAREL.model;

public class TrackListDetailModel {
	private String trackURL;
	private String trackTitle;
	private String trackDetailtext;
	/**
	 * Counts and duration stay strings, so non-numeric text is kept as it is and only fails if a
	 * caller parses it.
	 */
	private String noOfLikes;
	private String noOfComments;
	private String duration;
	private String allowComment;
	private String androidUrl;
	private String retailerlink;
	/**
	 * The three arrays are kept by reference. Replacing one does not touch the others, so their
	 * lengths can differ.
	 */
	private String[] username;
	private String[] comments;
	private String[] date;

	public String getTrackURL() {
		return trackURL;
	}

	public void setTrackURL(String trackURL) {
		this.trackURL = trackURL;
	}

	public String getTrackTitle() {
		return trackTitle;
	}

	public void setTrackTitle(String trackTitle) {
		this.trackTitle = trackTitle;
	}

	public String getTrackDetailtext() {
		return trackDetailtext;
	}

	public void setTrackDetailtext(String trackDetailtext) {
		this.trackDetailtext = trackDetailtext;
	}

	public String getNoOfLikes() {
		return noOfLikes;
	}

	public void setNoOfLikes(String noOfLikes) {
		this.noOfLikes = noOfLikes;
	}

	public String getNoOfComments() {
		return noOfComments;
	}

	public void setNoOfComments(String noOfComments) {
		this.noOfComments = noOfComments;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getAllowComment() {
		return allowComment;
	}

	public void setAllowComment(String allowComment) {
		this.allowComment = allowComment;
	}

	public String getAndroidUrl() {
		return androidUrl;
	}

	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}

	public String getRetailerlink() {
		return retailerlink;
	}

	public void setRetailerlink(String retailerlink) {
		this.retailerlink = retailerlink;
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
}
