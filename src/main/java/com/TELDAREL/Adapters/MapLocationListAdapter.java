/*
 * Lists named locations and opens a caller-chosen activity with the selected location's
 * coordinates. Each row shows the title of a GetLocationModel. A click builds an Intent for the
 * supplied class, carrying latitude and longitude under keys read from string resources. It uses
 * the same inflatelist row layout and text view id as the link list.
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
import com.TELDAREL.model.GetLocationModel;

import java.util.ArrayList;

/**
 * <code>MapLocationListAdapter</code> Class
 * 
 * Here we override the ListView methods for adding custom template...
 * 
 * 
 */
public class MapLocationListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<GetLocationModel> locations;
	/**
	 * Activity class started for every row click.
	 */
	private Class className;

	public MapLocationListAdapter(Context c, ArrayList<GetLocationModel> locationList, Class className) {
		context = c;
		locations = locationList;
		this.className = className;
	}

	public int getCount() {
		return locations.size();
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
			holder.txtLocationName = (TextView) rowView.findViewById(R.id.newsInflateTextView);
			// Color from Util.colorList index 4 is applied only on inflation; reused rows keep it.
			holder.txtLocationName.setTextColor(Util.colorList.get(4));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		holder.txtLocationName.setText(locations.get(position).getLocTitle());
		//Onclick for each item in list for opening other window.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Intent for passing the location's latitude and longitude.
				Intent i = new Intent(context, className);
				// Latitude is sent as the trimmed text of its toString. Longitude on the next line
				// is put as returned, so its extra type follows getLongitude's return type, and
				// the receiver must read each with the matching getter.
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_locLat), locations.get(position).getLatitude().toString().trim());
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_locLongi), locations.get(position).getLongitude());
				context.startActivity(i);
			}
		});
		return rowView;
	}

	static class ViewHolder {
		private TextView txtLocationName;
	}
}
