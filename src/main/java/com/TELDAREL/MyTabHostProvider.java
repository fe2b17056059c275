/*
 * Builds the bottom tab bar shared by the app's screens, with one tab for each of the first five
 * feature names in the list. For each feature it reads a string array resource found by that name:
 * entries 0 and 1 name the normal and selected icon drawables, and entry 2 is a class name joined
 * to the package name to form the tab's launch intent.
 */
package com.TELDAREL;

import android.app.Activity;
import android.content.Intent;

import com.TELDAREL.common.Util;

import java.util.ArrayList;

public class MyTabHostProvider extends TabHostProvider {

	private Activity context;
	private TabView tabView;
	private ArrayList<Tab> myTab;
	private ArrayList<String> featurelist;
	int size;

	public MyTabHostProvider(Activity context, ArrayList<String> fList) {
		super(context);
		this.context = context;
		this.featurelist = fList;
		myTab = new ArrayList<Tab>();
	}

	@Override
	public TabView getTabHost(String category) {
		tabView = new TabView(context);
		tabView.setOrientation(TabView.Orientation.BOTTOM);
		tabView.setBackgroundID(R.drawable.top_bg);

		// the tab bar shows at most five features
		size = featurelist.size();
		if (size > 5)
			size = 5;
		
		for (int i = 0; i < size; i++) {
	
			// myTab is a field that lives across calls, and add(i, …) inserts rather than
			// replaces, so on a second call the new tab lands at index i and get(i) still returns
			// it.
			myTab.add(i, new Tab(context, i));
			// string array entries: icon, selected icon, activity class name
	       	String[] str = context.getResources().getStringArray(Util.getResIDForStringArray(context, featurelist.get(i)));
			myTab.get(i).setIcon(Util.getResID(context, str[0]));
			myTab.get(i).setIconSelected(Util.getResID(context, str[1]));
			
			// If the class is not found, the trace is printed and the tab is still added, just
			// without an intent.
			try {
				myTab.get(i).setIntent(
						new Intent(context, Class.forName(context
								.getPackageName()
								+ "."
								+ str[2])));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
			tabView.addTab(myTab.get(i));
		}
		// This view is only a default; callers such as NewsDetail call setCurrentView again before
		// rendering.
		tabView.setCurrentView(R.layout.theme_coffebrown_home);
		return tabView;

	}

}
