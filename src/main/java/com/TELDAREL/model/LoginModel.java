/*
 * Holds a service status, a token, a message and a status as strings, each stored exactly as
 * given.
 */
package com.TELDAREL.model;

public class LoginModel {
	private String serviceStatus;
	/**
	 * The token is kept as text and returned unchanged.
	 */
	private String token;
	private String db_message;
	private String status;

	public String getServiceStatus() {
		return serviceStatus;
	}

	public void setServiceStatus(String serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setDb_message(String db_message) {
		this.db_message = db_message;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
