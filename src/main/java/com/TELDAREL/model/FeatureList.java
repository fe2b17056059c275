/*
 * Holds one feature's display title and its name; the settings parser fills both from a feature
 * element's title and name attributes.
 */
package com.TELDAREL.model;

public class FeatureList {
	private String featureTitle;
	private String feature;

	public String getFeatureTitle() {
		return featureTitle;
	}

	public void setFeatureTitle(String featureTitle) {
		this.featureTitle = featureTitle;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}
}
