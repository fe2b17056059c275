/*
 * Wraps one colour value as text; the settings parser makes one per color element.
 */
package com.TELDAREL.model;

public class ColorCodeModel {
	private String colors;

	public String getColors() {
		return colors;
	}

	public void setColors(String colors) {
		this.colors = colors;
	}
}
