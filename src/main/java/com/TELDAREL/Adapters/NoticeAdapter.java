/*
 * Shows an array of notice strings as plain text rows, one per entry, and reuses inflated rows
 * through a ViewHolder tag.
 */
package com.TELDAREL.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.TELDAREL.R;

/**
 * <code>NoticeAdapter</code> Class
 * 
 * Here we override the ListView methods for adding custom template...
 * 
 * 
 */
public class NoticeAdapter extends BaseAdapter {
	private Context context;
	private String[] notice;

	public NoticeAdapter(Context c, String[] noticeList) {
		context = c;
		notice = noticeList;
	}

	public int getCount() {
		// The row count equals the array length, so an empty array gives an empty list.
		return notice.length;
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
			//inflate
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.inflatenotice, null);
			// The view lookup happens only on inflation; later binds reach the text view through
			// the tagged holder.
			holder.txtNotice = (TextView) rowView.findViewById(R.id.inflteNoticeTxt);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		// Only the text changes on reuse; no click handling is attached to these rows.
		holder.txtNotice.setText(notice[position]);
		return rowView;
	}

	static class ViewHolder {
		private TextView txtNotice;
	}
}
