/*
 * Holds home screen values: a page image, audio name and URL arrays, and about text with its
 * image, each kept as given.
 */
package com.TELDAREL.model;

public class HomeSettingsModel {
	private String homePageImg;
	/**
	 * The two audio arrays are stored by reference, and nothing here keeps their lengths equal.
	 */
	private String[] audioName;
	private String[] audioUrl;
	private String aboutUsContent;
	private String aboutUsImg;

	public String getHomePageImg() {
		return homePageImg;
	}

	public void setHomePageImg(String homePageImg) {
		this.homePageImg = homePageImg;
	}

	public void setAudioName(String[] audioName) {
		this.audioName = audioName;
	}

	public void setAudioUrl(String[] audioUrl) {
		this.audioUrl = audioUrl;
	}

	public String getAboutUsContent() {
		return aboutUsContent;
	}

	public void setAboutUsContent(String aboutUsContent) {
		this.aboutUsContent = aboutUsContent;
	}

	public String getAboutUsImg() {
		return aboutUsImg;
	}

	public void setAboutUsImg(String aboutUsImg) {
		this.aboutUsImg = aboutUsImg;
	}
}
