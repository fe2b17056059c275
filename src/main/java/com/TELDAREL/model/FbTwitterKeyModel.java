/*
 * Holds four key strings for two social services, each stored as given and null until set.
 */
package com.TELDAREL.model;

public class FbTwitterKeyModel {
	/**
	 * No key is checked or trimmed here; a caller reading one gets exactly the string that was
	 * set.
	 */
	private String twitterConsumerKey;
	private String twitterSecretKey;
	private String fbApiKey;
	private String fbSecretKey;

	public String getTwitterConsumerKey() {
		return twitterConsumerKey;
	}

	public void setTwitterConsumerKey(String twitterConsumerKey) {
		this.twitterConsumerKey = twitterConsumerKey;
	}

	public String getTwitterSecretKey() {
		return twitterSecretKey;
	}

	public void setTwitterSecretKey(String twitterSecretKey) {
		this.twitterSecretKey = twitterSecretKey;
	}

	public String getFbApiKey() {
		return fbApiKey;
	}

	public void setFbApiKey(String fbApiKey) {
		this.fbApiKey = fbApiKey;
	}

	public void setFbSecretKey(String fbSecretKey) {
		this.fbSecretKey = fbSecretKey;
	}
}
