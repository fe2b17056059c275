/*
 * Lists tour stops as pairs of location and date taken from two parallel string arrays, one row of
 * tours_detail_list_item per entry. Rows have no click handling; getView only inflates or reuses a
 * row and sets its two texts.
 */
package com.TELDAREL.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.TELDAREL.R;
import com.TELDAREL.common.Util;

public class TourDetailAdapter extends BaseAdapter {

	private String[] location;
	private String[] date;
    private Context mContext;

    /**
     * Constructor of Module
     * @param c holding context of activity
     * @param location location of tour
     * @param date date of tour
     */
	public TourDetailAdapter(Context c, String[] location, String[] date) {
        // The arrays are stored by reference, so later changes to their elements show up on the
        // next redraw.
        this.location = location;
		this.date = date;
		mContext = c;
	}

	@Override
	public int getCount() {
		// The row count follows location alone; date must have at least as many entries or binding
		// throws ArrayIndexOutOfBoundsException.
		return location.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		ViewHolder holder;

		if (rowView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(R.layout.tours_detail_list_item, null);

			holder.txtLocation = (TextView) rowView
					.findViewById(R.id.tours_detail_list_item_Txt_Location);
			holder.txtDate = (TextView) rowView
					.findViewById(R.id.tours_detail_list_item_Txt_Date);

			// Both texts take their color once, when the row is inflated, and keep it through
			// recycling.
			holder.txtLocation.setTextColor(Util.colorList.get(0).intValue());
			holder.txtDate.setTextColor(Util.colorList.get(0).intValue());

			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		holder.txtDate.setText(date[position]);
		holder.txtLocation.setText(location[position]);

		return rowView;
	}

	static class ViewHolder {
		private TextView txtLocation;
		private TextView txtDate;
	}

}
