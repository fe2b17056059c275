/*
 * Carries the parsed settings from one cma element: Handler_homeScreen fills the strings from leaf
 * elements and attaches the feature, colour and header collections when cma closes, and readers
 * then take them through the getters.
 */
package com.TELDAREL.model;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeGetSet {
	/**
	 * The parser passes the same list here and to featurelist, so both getters return one shared
	 * object.
	 */
	private ArrayList<FeatureList> featurelisttitle;
	/**
	 * Colours stay in document order, one entry per color element.
	 */
	private ArrayList<ColorCodeModel> colorlist;
	private String client_code;
	private ArrayList<FeatureList> featurelist;
	/**
	 * Maps a feature attribute to a header title; features without a header element have no key.
	 */
	private HashMap<String, String> header;
	/**
	 * Media flags are the trimmed element text, not booleans.
	 */
	private String music;
	private String video;
	private String photos;
	private String theme;
	private String appname;

	public ArrayList<FeatureList> getFeaturelisttitle() {
		return featurelisttitle;
	}

	public void setFeaturelisttitle(ArrayList<FeatureList> featurelisttitle) {
		this.featurelisttitle = featurelisttitle;
	}

	public ArrayList<ColorCodeModel> getColorlist() {
		return colorlist;
	}

	public void setColorlist(ArrayList<ColorCodeModel> colorlist) {
		this.colorlist = colorlist;
	}

	public String getClient_code() {
		return client_code;
	}

	public void setClient_code(String client_code) {
		this.client_code = client_code;
	}

	public ArrayList<FeatureList> getFeaturelist() {
		return featurelist;
	}

	public void setFeaturelist(ArrayList<FeatureList> featurelist) {
		this.featurelist = featurelist;
	}

	public HashMap<String, String> getHeader() {
		return header;
	}

	public void setHeader(HashMap<String, String> header) {
		this.header = header;
	}

	public String getMusic() {
		return music;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}
}
