/*
 * Lists live video events from three parallel string arrays, with each event's name, day and time
 * in one row. The row count comes from the name array, so day and time need at least as many
 * entries. Colors from Util.colorList are set when a row is first inflated. Reused rows keep those
 * colors and get only new text.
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
 * <code>LiveVideoEventServiceAdapter</code> Class
 * 
 * Here we override the ListView methods for adding custom template...
 * 
 * 
 */
public class LiveVideoEventServiceAdapter extends BaseAdapter {

	private Context mContext;
	private String[] day ;
	private String[] time ;
	private String[] name ;

	/**
	 * Arguments come in the order name, day, time. Passing the arrays in another order puts text
	 * in the wrong fields without any error.
	 */
	public LiveVideoEventServiceAdapter(Context context,String[] name,String[] day,String[] time) {
		mContext  = context;
		this.day = day;
		this.time = time;
		this.name = name;
	}

	@Override
	public int getCount() {
		// An empty name array gives an empty list; a shorter day or time array throws
		// ArrayIndexOutOfBoundsException in getView.
		return name.length;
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
			rowView = inflater.inflate(R.layout.inflate_livevideo_event, null);
			holder.txtDay = (TextView)rowView.findViewById(R.id.inflate_livevideo_txtEventDate);
			holder.txtTime = (TextView)rowView.findViewById(R.id.inflate_livevideo_txtEventTime);
			holder.txtName = (TextView)rowView.findViewById(R.id.inflate_livevideo_txtEvent);
			// Name and day share colorList index 1, while time uses index 0.
			holder.txtName.setTextColor(Util.colorList.get(1));
			holder.txtDay.setTextColor(Util.colorList.get(1));
			holder.txtTime.setTextColor(Util.colorList.get(0));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder)rowView.getTag();
		}

		holder.txtName.setText(name[position]);
		holder.txtTime.setText(time[position]);
		holder.txtDay.setText(day[position]);

		return rowView;
	}

	static class ViewHolder {
		private TextView txtDay;
		private TextView txtTime;
		private TextView txtName;


	}
}
