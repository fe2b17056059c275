/*
 * Holds one type entry, its name and id, plus a status string, each returned exactly as last set.
 */
package com.TELDAREL.model;

public class GetTypesModel {
	/**
	 * Status text is not interpreted here.
	 */
	private String dataStatus;
	private String typeName;
	private String typeId;

	public String getDataStatus() {
		return dataStatus;
	}

	public void setDataStatus(String dataStatus) {
		this.dataStatus = dataStatus;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
