/*
 * Mutable row holder for five strings (link, typeId, title, desc and app_logo), filled one at a
 * time through setters. No constructor sets anything, so a field not yet set reads as null.
 */
package com.TELDAREL.model;

public class NewsListModel {
	private String link;
	private String typeId;
	private String title;
	private String desc;
	private String app_logo;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getApp_logo() {
		return app_logo;
	}

	public void setApp_logo(String app_logo) {
		this.app_logo = app_logo;
	}
}
