/*
 * Reads the bundled CMA.xml asset with a SAX parser and returns the HomeGetSet entries that
 * Handler_homeScreen collects.
 */
package com.TELDAREL.xmlparsing;

import android.content.Context;

import com.TELDAREL.handler.Handler_homeScreen;
import com.TELDAREL.model.HomeGetSet;

import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Parsing {
	//HomeScreen Parser
	private ArrayList<HomeGetSet> homeList = new ArrayList<HomeGetSet>();
	/**
	 * If anything fails, the exception is swallowed and the field is returned unchanged: an empty
	 * list on first use, or the previous result.
	 */
	public ArrayList<HomeGetSet> parseAppSettings(Context con)
	{
		try
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();  //creates a factory object
			SAXParser sp = spf.newSAXParser();  //Creates a new SAX parser from the factory
			XMLReader xr = sp.getXMLReader(); /* XML reader wrapped by the parser */ 
				 
				 //Instantiate the controller class
			Handler_homeScreen handler = new Handler_homeScreen();
			xr.setContentHandler(handler); /* register the handler */
				 
			// The parse is streamed, with the handler receiving each element event as it is read
			// from the app's assets.
			xr.parse(new InputSource(con.getAssets().open("CMA.xml"))); /* parse the xml */
				 
			homeList = handler.getHomeListData();
				 
		} 
		catch (Exception ex)
		{
	
		}
		
		return homeList;
		
	}
	
}
