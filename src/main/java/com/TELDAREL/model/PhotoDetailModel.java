/*
 * Mutable holder for one photo's detail: single strings for the image URLs, the like and comment
 * counts, the comment switch and the caption, plus three string arrays. Fields are only assigned
 * and returned and nothing is validated, so unset fields read as null.
 */
package com.TELDAREL.model;

public class PhotoDetailModel {
	private String largeImageUrl;
	/**
	 * Counts are kept as text exactly as given; any arithmetic on them needs parsing by the
	 * caller.
	 */
	private String noOfLikes;
	private String noOfComments;
	private String fullImage;
	private String allowComment;
	private String caption;
	/**
	 * The arrays are held by reference. Setters store the caller's array and getters hand that
	 * same array back, so edits made through either side show on both.
	 */
	private String[] username;
	private String[] comments;
	private String[] date;

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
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

	public String getFullImage() {
		return fullImage;
	}

	public void setFullImage(String fullImage) {
		this.fullImage = fullImage;
	}

	public String getAllowComment() {
		return allowComment;
	}

	public void setAllowComment(String allowComment) {
		this.allowComment = allowComment;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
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
