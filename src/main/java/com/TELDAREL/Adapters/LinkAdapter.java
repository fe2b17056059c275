/*
 * Lists link titles and opens the chosen link in an activity given by the caller. Each row shows
 * the title from a LinksListModel. A click builds an Intent for the supplied class, carrying the
 * link's URL and title under keys read from string resources.
 */
package com.TELDAREL.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.TELDAREL.R;
import com.TELDAREL.common.Util;
import com.TELDAREL.model.LinksListModel;

import java.util.ArrayList;

/**
 * <code>LinkAdapter</code> Class
 * 
 * Here we override the ListView methods for adding custom template...
 * 
 * 
 */
public class LinkAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<LinksListModel> linksList;
	/**
	 * Activity class started by every row click.
	 */
	private Class className;

	public LinkAdapter(Context c, ArrayList<LinksListModel> link, Class className) {
		context = c;
		linksList = link;
		this.className = className;
	}

	public int getCount() {
		return linksList.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View rowView = convertView;
		if (rowView == null) {
			holder = new ViewHolder();
			//inflates.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.inflatelist, null);
			holder.txtLinksName = (TextView) rowView.findViewById(R.id.newsInflateTextView);
			// Color from Util.colorList index 4 is set only when the row is first inflated; reused
			// rows keep it.
			holder.txtLinksName.setTextColor(Util.colorList.get(4));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		holder.txtLinksName.setText(linksList.get(position).getTitle());
		//Onclick for each item in list for opening other window.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Intent for passing the link url and name.
				Intent i = new Intent(context, className);
				// The URL is sent as the trimmed text of the link's toString; the title is sent as
				// returned.
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_linkurl), linksList.get(position).getLink().toString().trim());
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_link_name), linksList.get(position).getTitle());
				context.startActivity(i);
			}
		});
		return rowView;
	}

	static class ViewHolder {
		private TextView txtLinksName;
	}
}
