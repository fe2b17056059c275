/*
 * Acts as a SAX handler that turns the settings XML into HomeGetSet objects. A cma start tag opens
 * fresh collections that feature, header and color elements fill; each leaf end tag copies its
 * trimmed text into the current HomeGetSet, and the closing cma attaches the collections and
 * appends the object to homeList, which getHomeListData returns after parsing.
 */
package com.TELDAREL.handler;

import com.TELDAREL.model.ColorCodeModel;
import com.TELDAREL.model.FeatureList;
import com.TELDAREL.model.HomeGetSet;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the app's settings file, assets/CMA.xml: the client code, app name, theme, the media flags,
 * the features in tab order, the header title of each feature and the text colours.
 */
public class Handler_homeScreen extends DefaultHandler {

	private ArrayList<HomeGetSet> homeList = new ArrayList<HomeGetSet>();
	private HomeGetSet home;
	private ArrayList<FeatureList> features;
	private ArrayList<ColorCodeModel> colors;
	private HashMap<String, String> headers;
	private StringBuilder text = new StringBuilder();

	public ArrayList<HomeGetSet> getHomeListData() {
		return homeList;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Clearing here means each end tag sees only the text since the most recent start tag,
		// which for a leaf element is exactly its own content.
		text.setLength(0);
		// feature, header and color elements must sit inside cma, because the collections they add
		// to are created only here.
		if (qName.equals("cma")) {
			home = new HomeGetSet();
			features = new ArrayList<FeatureList>();
			colors = new ArrayList<ColorCodeModel>();
			headers = new HashMap<String, String>();
		} else if (qName.equals("feature")) {
			FeatureList feature = new FeatureList();
			feature.setFeatureTitle(attributes.getValue("title"));
			feature.setFeature(attributes.getValue("name"));
			features.add(feature);
		} else if (qName.equals("header")) {
			// A second header for the same feature replaces the first title.
			headers.put(attributes.getValue("feature"), attributes.getValue("title"));
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may deliver one element's text in several chunks, so they are appended rather than
		// assigned.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = text.toString().trim();
		if (qName.equals("client_code")) {
			home.setClient_code(value);
		} else if (qName.equals("appname")) {
			home.setAppname(value);
		} else if (qName.equals("theme")) {
			home.setTheme(value);
		} else if (qName.equals("music")) {
			home.setMusic(value);
		} else if (qName.equals("video")) {
			home.setVideo(value);
		} else if (qName.equals("photos")) {
			home.setPhotos(value);
		} else if (qName.equals("color")) {
			ColorCodeModel color = new ColorCodeModel();
			color.setColors(value);
			colors.add(color);
		} else if (qName.equals("cma")) {
			// Both setters get the same list object, so a change through either getter shows in
			// the other.
			home.setFeaturelisttitle(features);
			home.setFeaturelist(features);
			home.setColorlist(colors);
			home.setHeader(headers);
			homeList.add(home);
		}
	}
}
