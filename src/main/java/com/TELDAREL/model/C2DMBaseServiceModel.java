/*
 * Holds a sender id and a project key, both strings that stay null until set.
 */
package com.TELDAREL.model;

public class C2DMBaseServiceModel {
	private String senderId;
	private String projectKey;

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public void setProjectKey(String projectKey) {
		this.projectKey = projectKey;
	}
}
