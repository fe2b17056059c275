/*
 * Assembles a full screen from a layout resource plus a strip of Tab buttons. The provider adds
 * tabs and sets background and orientation; each activity then calls setCurrentView with its own
 * layout, calls render with its tab's index and passes the result to setContentView.
 */
package com.TELDAREL;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A screen with its tab bar: the current layout fills the screen and the bar of tabs sits at the
 * given edge. MyTabHostProvider builds it; each screen sets its layout and renders it.
 */
public class TabView {

	public enum Orientation {
		TOP, BOTTOM
	}

	private Activity context;
	private Orientation orientation = Orientation.BOTTOM;
	private int backgroundID;
	/**
	 * Layout resource id; setCurrentView must be called before render, which inflates it.
	 */
	private int currentView;
	private ArrayList<Tab> tabs = new ArrayList<Tab>();

	public TabView(Activity context) {
		this.context = context;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	public void setBackgroundID(int backgroundID) {
		this.backgroundID = backgroundID;
	}

	public void addTab(Tab tab) {
		tabs.add(tab);
	}

	public void setCurrentView(int layoutID) {
		currentView = layoutID;
	}

	/**
	 * Inflates the current layout and puts the tab bar under it (or above it for TOP). The tab at
	 * selectedTab shows its selected icon.
	 */
	public View render(int selectedTab) {
		LinearLayout screen = new LinearLayout(context);
		screen.setOrientation(LinearLayout.VERTICAL);

		// attachToRoot is false so the view can be added below with explicit weight parameters.
		View content = LayoutInflater.from(context).inflate(currentView, screen, false);
		// Height 0 with weight 1 lets the content take whatever height the bar leaves.
		screen.addView(content, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setBackgroundResource(backgroundID);
		for (int i = 0; i < tabs.size(); i++) {
			// Width 0 with weight 1 gives every tab an equal share, a fifth each for five tabs. An
			// index that matches no tab, such as -1, leaves every tab unselected.
			bar.addView(tabs.get(i).render(i == selectedTab), new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		// Index 0 places the bar before the content; 1 places it after.
		screen.addView(bar, orientation == Orientation.TOP ? 0 : 1);
		return screen;
	}
}
