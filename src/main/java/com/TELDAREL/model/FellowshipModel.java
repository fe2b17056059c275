/*
 * Holds two groups of values, the plain fields and the detail fields, the latter including three
 * string arrays; each getter returns exactly what its setter last stored, or null before any set.
 */
package com.TELDAREL.model;

public class FellowshipModel {
	/**
	 * The detail fields are independent of the plain fields of the same kind; setting one never
	 * changes the other.
	 */
	private String detailUserName;
	private String detailUserComment;
	private String detailDate;
	/**
	 * Counts such as this and the likes and comments below are kept as text, so callers parse them
	 * before arithmetic.
	 */
	private String detailNoofLike;
	/**
	 * Arrays are stored by reference without copying, so later changes by the caller show through
	 * the getters; nothing checks that the three lengths agree.
	 */
	private String[] detailCommentList;
	private String[] detailUserNameList;
	private String[] detailDateList;
	private String twitterSearch;
	private String userName;
	private String comment;
	/**
	 * Date text is not parsed, so no format is enforced.
	 */
	private String date;
	/**
	 * Reference id and media type are plain strings with no validation or fixed set of values
	 * here.
	 */
	private String refId;
	private String mediaType;
	private String noOfLikes;
	private String noOfComments;
	/**
	 * Status text is kept as received; deciding what it means is left to callers.
	 */
	private String system_status;
	private String db_message;

	public String getDetailUserName() {
		return detailUserName;
	}

	public void setDetailUserName(String detailUserName) {
		this.detailUserName = detailUserName;
	}

	public String getDetailUserComment() {
		return detailUserComment;
	}

	public void setDetailUserComment(String detailUserComment) {
		this.detailUserComment = detailUserComment;
	}

	public String getDetailDate() {
		return detailDate;
	}

	public void setDetailDate(String detailDate) {
		this.detailDate = detailDate;
	}

	public String getDetailNoofLike() {
		return detailNoofLike;
	}

	public void setDetailNoofLike(String detailNoofLike) {
		this.detailNoofLike = detailNoofLike;
	}

	public String[] getDetailCommentList() {
		return detailCommentList;
	}

	public void setDetailCommentList(String[] detailCommentList) {
		this.detailCommentList = detailCommentList;
	}

	public String[] getDetailUserNameList() {
		return detailUserNameList;
	}

	public void setDetailUserNameList(String[] detailUserNameList) {
		this.detailUserNameList = detailUserNameList;
	}

	public String[] getDetailDateList() {
		return detailDateList;
	}

	public void setDetailDateList(String[] detailDateList) {
		this.detailDateList = detailDateList;
	}

	public String getTwitterSearch() {
		return twitterSearch;
	}

	public void setTwitterSearch(String twitterSearch) {
		this.twitterSearch = twitterSearch;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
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

	public String getSystem_status() {
		return system_status;
	}

	public void setSystem_status(String system_status) {
		this.system_status = system_status;
	}

	public void setDb_message(String db_message) {
		this.db_message = db_message;
	}
}
