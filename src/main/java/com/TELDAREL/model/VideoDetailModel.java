/*
 * Mutable holder for one video's detail: like and comment counts, thumbnail and video URLs, a
 * comment switch and a title as strings, plus username, comment and date arrays. Every field is
 * null until its setter runs.
 */
package com.TELDAREL.model;

public class VideoDetailModel {
	/**
	 * The getter and setter keep this field's capitalisation (getNoOFlikes and setNoOFlikes), so
	 * callers must use that exact spelling.
	 */
	private String noOFlikes;
	private String noOfComments;
	private String videoThumbnailImageURL;
	private String videoYouTubeURL;
	private String allowComment;
	/**
	 * Arrays are assigned and returned without copying, so the model and the caller share them.
	 */
	private String[] username;
	private String[] comment;
	private String[] date;
	private String videoTitle;

	public String getNoOFlikes() {
		return noOFlikes;
	}

	public void setNoOFlikes(String noOFlikes) {
		this.noOFlikes = noOFlikes;
	}

	public String getNoOfComments() {
		return noOfComments;
	}

	public void setNoOfComments(String noOfComments) {
		this.noOfComments = noOfComments;
	}

	public String getVideoThumbnailImageURL() {
		return videoThumbnailImageURL;
	}

	public void setVideoThumbnailImageURL(String videoThumbnailImageURL) {
		this.videoThumbnailImageURL = videoThumbnailImageURL;
	}

	public String getVideoYouTubeURL() {
		return videoYouTubeURL;
	}

	public void setVideoYouTubeURL(String videoYouTubeURL) {
		this.videoYouTubeURL = videoYouTubeURL;
	}

	public String getAllowComment() {
		return allowComment;
	}

	public void setAllowComment(String allowComment) {
		this.allowComment = allowComment;
	}

	public String[] getUsername() {
		return username;
	}

	public void setUsername(String[] username) {
		this.username = username;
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

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}
}
