/*
 * Holds one tab's settings until TabView.render asks each tab to draw itself. The constructor
 * fixes which feature title it shows, the setters supply the two background resources and the
 * intent, and render turns them into a button.
 */
package com.TELDAREL;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.TELDAREL.common.Util;

/**
 * One tab of the TabView: the feature at the given index of Util.featuretitle, its icons and the
 * screen a tap opens.
 */
public class Tab {

	private Activity context;
	/**
	 * Index into Util.featuretitle; it must be valid by the time render runs.
	 */
	private int index;
	private int icon;
	private int iconSelected;
	private Intent intent;

	public Tab(Activity context, int index) {
		this.context = context;
		this.index = index;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setIconSelected(int iconSelected) {
		this.iconSelected = iconSelected;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	/** The tab as a button with its feature's name; a tap starts the tab's intent, if it has one. */
	View render(boolean selected) {
		Button button = new Button(context);
		// Icons left unset stay 0, and a resource id of 0 leaves the button without a background.
		button.setBackgroundResource(selected ? iconSelected : icon);
		button.setText(Util.featuretitle.get(index));
		button.setTextColor(selected ? Color.BLACK : Color.WHITE);
		button.setTextSize(10);
		// No side padding: a fifth of the width holds a title such as "Fellowship" on one line.
		button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A tab with no intent still renders and highlights, but a tap does nothing.
				if (intent != null) {
					context.startActivity(intent);
				}
			}
		});
		return button;
	}
}
