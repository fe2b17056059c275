/*
 * Lists weekly service slots from two parallel string arrays, one row per day with its time beside
 * it. Rows are inflated once, colored from Util.colorList, and kept with a ViewHolder tag; reuse
 * only replaces the text.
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

/**
 * <code>LiveVideoWeeklyServiceAdapter</code> Class
 * 
 * Here we override the ListView methods for adding custom template...
 * 
 * 
 */
public class LiveVideoWeeklyServiceAdapter extends BaseAdapter{
	private Context mContext;
	private String[] day ;
	private String[] time ;



	/**
	 * Day comes before time in the arguments; both arrays are indexed by the same row position.
	 */
	public LiveVideoWeeklyServiceAdapter(Context context,String[] day,String[] time) {
		mContext  = context;
		this.day = day;
		this.time = time;
	}

	@Override
	public int getCount() {
		// The count comes from the day array alone, so time needs at least as many entries, or
		// binding throws ArrayIndexOutOfBoundsException.
		return day.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		View rowView = convertView;

		if (rowView ==  null) {
			holder = new ViewHolder();
			//inflates.
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.inflate_livevideo_weeklyservice, null);
			holder.txtDay = (TextView)rowView.findViewById(R.id.inflate_livevideo_weeklyservice_txtDay);
			holder.txtTime = (TextView)rowView.findViewById(R.id.inflate_livevideo_weeklyservice_txtTime);
			// Day uses colorList index 1 and time uses index 0, set only on inflation.
			holder.txtDay.setTextColor(Util.colorList.get(1));
			holder.txtTime.setTextColor(Util.colorList.get(0));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder)rowView.getTag();
		}

		holder.txtTime.setText(time[position]);
		holder.txtDay.setText(day[position]);

		return rowView;
	}

	static class ViewHolder {
		private TextView txtDay;
		private TextView txtTime;
	}

}
