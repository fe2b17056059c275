/*
 * Holds schedule values as five string arrays plus an image URL and a video URL, each returned as
 * last set and null before that.
 */
package com.TELDAREL.model;

public class LiveVideoModel {
	/**
	 * Arrays are kept by reference without copying, and nothing here ties their lengths or orders
	 * together, so a reader indexing them in step must make sure they match.
	 */
	private String[] date;
	private String[] time;
	private String[] eventName;
	private String[] eventDate;
	private String[] eventTime;
	private String imgUrl;
	private String livevideoUrl;

	public String[] getDate() {
		return date;
	}

	public void setDate(String[] date) {
		this.date = date;
	}

	public String[] getTime() {
		return time;
	}

	public void setTime(String[] time) {
		this.time = time;
	}

	public String[] getEventName() {
		return eventName;
	}

	public void setEventName(String[] eventName) {
		this.eventName = eventName;
	}

	public String[] getEventDate() {
		return eventDate;
	}

	public void setEventDate(String[] eventDate) {
		this.eventDate = eventDate;
	}

	public String[] getEventTime() {
		return eventTime;
	}

	public void setEventTime(String[] eventTime) {
		this.eventTime = eventTime;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLivevideoUrl() {
		return livevideoUrl;
	}

	public void setLivevideoUrl(String livevideoUrl) {
		this.livevideoUrl = livevideoUrl;
	}
}
