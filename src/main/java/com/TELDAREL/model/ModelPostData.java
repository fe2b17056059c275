/*
 * Carries two strings, service_status and db_message, each written by its setter and read back
 * unchanged; nothing here checks or parses them.
 */
package com.TELDAREL.model;

public class ModelPostData {
	private String service_status;
	private String db_message;

	public String getService_status() {
		return service_status;
	}

	public void setService_status(String service_status) {
		this.service_status = service_status;
	}

	public String getDb_message() {
		return db_message;
	}

	public void setDb_message(String db_message) {
		this.db_message = db_message;
	}
}
