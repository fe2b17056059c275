/*
 * Pairs a link string with its title; neither is checked or changed when set.
 */
package com.TELDAREL.model;

public class LinksListModel {
	private String link;
	private String title;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
