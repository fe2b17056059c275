/*
 * Holds one list entry's values as strings and three string arrays, each getter returning exactly
 * what its setter last stored, or null before any set.
 */
package com.TELDAREL.model;

public class MinistiresListModel {
	private String ministriesImgUrl;
	private String ministryName;
	/**
	 * Like and comment counts are text, so callers parse them before arithmetic.
	 */
	private String miniNoOfLikes;
	private String miniStriesNoOfCommnt;
	/**
	 * The three arrays are stored by reference, not copied, and nothing here checks that their
	 * lengths match.
	 */
	private String[] username;
	private String[] comments;
	private String[] date;
	/**
	 * The id is text with no validation.
	 */
	private String ministriesId;
	/**
	 * Info text is kept exactly as set, including any markup or whitespace.
	 */
	private String info_text;

	public String getMinistriesImgUrl() {
		return ministriesImgUrl;
	}

	public void setMinistriesImgUrl(String ministriesImgUrl) {
		this.ministriesImgUrl = ministriesImgUrl;
	}

	public String getMinistryName() {
		return ministryName;
	}

	public void setMinistryName(String ministryName) {
		this.ministryName = ministryName;
	}

	public String getMiniNoOfLikes() {
		return miniNoOfLikes;
	}

	public void setMiniNoOfLikes(String miniNoOfLikes) {
		this.miniNoOfLikes = miniNoOfLikes;
	}

	public String getMiniStriesNoOfCommnt() {
		return miniStriesNoOfCommnt;
	}

	public void setMiniStriesNoOfCommnt(String miniStriesNoOfCommnt) {
		this.miniStriesNoOfCommnt = miniStriesNoOfCommnt;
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

	public String getMinistriesId() {
		return ministriesId;
	}

	public void setMinistriesId(String ministriesId) {
		this.ministriesId = ministriesId;
	}

	public String getInfo_text() {
		return info_text;
	}

	public void setInfo_text(String info_text) {
		this.info_text = info_text;
	}
}
