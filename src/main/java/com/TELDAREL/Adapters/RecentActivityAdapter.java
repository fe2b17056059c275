/*
 * Lists recent comments from three parallel arrays of user name, comment text and date. Clicking a
 * row opens CommentInfo with that row's details. The row count comes from the username array, so
 * comment and date need at least as many entries. The renderTab value given at construction is
 * kept unchanged and sent with every click, so all rows of one adapter carry the same value.
 */
package com.TELDAREL.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.TELDAREL.CommentInfo;
import com.TELDAREL.R;
import com.TELDAREL.common.Util;

/**
 * <code>RecentActivityAdapter</code> Class
 * 
 * Here we override the ListView methods for adding custom template...
 * 
 * 
 */
public class RecentActivityAdapter extends BaseAdapter {
	private Context context;
	private String[] username;
	private String[] comment;
	private String[] date;
	/**
	 * Holds renderTab as given; it is forwarded with every click and not read in any other way
	 * here.
	 */
	private int renderPos;

	/**
	 * Arrays come in the order username, comment, date, and each is indexed by the same row
	 * position.
	 */
	public RecentActivityAdapter(Context c, String[] username,
			String[] comment, String[] date, int renderTab) {
		context = c;
		this.username = username;
		this.comment = comment;
		this.date = date;
		this.renderPos = renderTab;
	}

	public int getCount() {
		// An empty username array gives an empty list; shorter comment or date arrays throw
		// ArrayIndexOutOfBoundsException when binding.
		return username.length;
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
			// inflates.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.inflaterecentactivity, null);
			holder.txtUsername = (TextView) rowView
					.findViewById(R.id.inflate_recentAct_userName);
			// Colors come from Util.colorList indexes 0, 1 and 3 for name, comment and date, and
			// are applied only on inflation.
			holder.txtUsername.setTextColor(Util.colorList.get(0));
			holder.txtComment = (TextView) rowView
					.findViewById(R.id.inflate_recent_act_comment);
			holder.txtComment.setTextColor(Util.colorList.get(1));
			holder.txtDate = (TextView) rowView
					.findViewById(R.id.inflate_recent_date);
			holder.txtDate.setTextColor(Util.colorList.get(3));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		holder.txtUsername.setText(username[position]);
		holder.txtComment.setText(comment[position]);
		holder.txtDate.setText(date[position]);

		// A listener is set on every bind so a reused row sends the data at its current position.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Intent for passing the comment details.
				Intent i = new Intent(context, CommentInfo.class);
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_comment_text), comment[position]);
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_commentinfo_username), username[position]);
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_commentinfo_date), date[position]);
				// Every row of this adapter sends the same renderPos, next to the row's own
				// comment, user name and date.
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_render_pos_comment), renderPos);
				context.startActivity(i);
			}
		});
		return rowView;
	}

	static class ViewHolder {
		private TextView txtUsername;
		private TextView txtComment;
		private TextView txtDate;

	}
}
