/*
 * Holds one event's detail values as strings, from the picture URL and counts to the coordinates
 * and status text; each getter returns what its setter last stored, or null.
 */
package com.TELDAREL.model;

public class EventDetailModel {
	private String imgUrl;
	/**
	 * People counts are text, so callers parse them before any arithmetic.
	 */
	private String noOfPeople;
	private String eventInfo;
	/**
	 * Coordinates stay as text; turning them into numbers is left to whoever reads these fields.
	 */
	private String eventLat;
	private String eventLong;
	/**
	 * A flag kept as text rather than a boolean, so its meaning rests on the exact string the
	 * caller sets.
	 */
	private String allowComment;
	/**
	 * Status text is stored unchanged; comparing it to expected values is left to callers.
	 */
	private String service_status;
	private String noOfPeopleGoing;
	private String eventName;
	private String eventPhoto;
	private String db_message;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getNoOfPeople() {
		return noOfPeople;
	}

	public void setNoOfPeople(String noOfPeople) {
		this.noOfPeople = noOfPeople;
	}

	public String getEventInfo() {
		return eventInfo;
	}

	public void setEventInfo(String eventInfo) {
		this.eventInfo = eventInfo;
	}

	public String getEventLat() {
		return eventLat;
	}

	public void setEventLat(String eventLat) {
		this.eventLat = eventLat;
	}

	public String getEventLong() {
		return eventLong;
	}

	public void setEventLong(String eventLong) {
		this.eventLong = eventLong;
	}

	public String getAllowComment() {
		return allowComment;
	}

	public void setAllowComment(String allowComment) {
		this.allowComment = allowComment;
	}

	public String getService_status() {
		return service_status;
	}

	public void setService_status(String service_status) {
		this.service_status = service_status;
	}

	public String getNoOfPeopleGoing() {
		return noOfPeopleGoing;
	}

	public void setNoOfPeopleGoing(String noOfPeopleGoing) {
		this.noOfPeopleGoing = noOfPeopleGoing;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventPhoto() {
		return eventPhoto;
	}

	public void setEventPhoto(String eventPhoto) {
		this.eventPhoto = eventPhoto;
	}

	public void setDb_message(String db_message) {
		this.db_message = db_message;
	}
}
