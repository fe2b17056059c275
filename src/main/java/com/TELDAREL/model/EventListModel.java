/*
 * Holds one event's list-row values, single values as strings and repeated ones as string arrays,
 * each returned exactly as last set and null before that.
 */
package com.TELDAREL.model;

public class EventListModel {
	private String eventName;
	/**
	 * Dates and times are plain text with no format enforced here, so sorting or comparing them
	 * needs parsing by the caller.
	 */
	private String eventDate;
	/**
	 * The id is text and is not validated.
	 */
	private String eventId;
	private String eventLocation;
	private String startTime;
	private String endTime;
	/**
	 * Kept as text, not a boolean; whatever string is set comes back unchanged.
	 */
	private String isPastEvent;
	private String[] thumbnailImage;
	/**
	 * The three comment arrays are separate references, not copies, and nothing here keeps their
	 * lengths equal.
	 */
	private String[] eventUsername;
	private String[] eventComment;
	private String[] eventCommentDate;

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventDate() {
		return eventDate;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventLocation() {
		return eventLocation;
	}

	public void setEventLocation(String eventLocation) {
		this.eventLocation = eventLocation;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getIsPastEvent() {
		return isPastEvent;
	}

	public void setIsPastEvent(String isPastEvent) {
		this.isPastEvent = isPastEvent;
	}

	public void setThumbnailImage(String[] thumbnailImage) {
		this.thumbnailImage = thumbnailImage;
	}

	public String[] getEventUsername() {
		return eventUsername;
	}

	public void setEventUsername(String[] eventUsername) {
		this.eventUsername = eventUsername;
	}

	public String[] getEventComment() {
		return eventComment;
	}

	public void setEventComment(String[] eventComment) {
		this.eventComment = eventComment;
	}

	public String[] getEventCommentDate() {
		return eventCommentDate;
	}

	public void setEventCommentDate(String[] eventCommentDate) {
		this.eventCommentDate = eventCommentDate;
	}
}
