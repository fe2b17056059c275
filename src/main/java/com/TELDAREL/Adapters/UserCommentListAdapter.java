/*
 * Shows comments as rows of user name, comment text and date drawn from three parallel arrays.
 * Tapping a row opens CommentInfo with those three values plus the tab position given at
 * construction. getView inflates comment_list_item once per new row, caches its three TextViews in
 * a ViewHolder and colors them. On every call it then sets the texts for the current position and
 * replaces the click listener. Each position must be a valid index in all three arrays.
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

public class UserCommentListAdapter extends BaseAdapter {

	private Context context;
	private String[] user;
	private String[] comment;
	private String[] date;
	/**
	 * Passed through unchanged to CommentInfo as an extra; the adapter itself never reads it
	 * otherwise.
	 */
	private int renderTabPos;

	static class ViewHolder {
		private TextView txtUser;
		private TextView txtComment;
		private TextView txtOfDate;
	}

	/**
	 * constructor
	 * @param c holding context
	 * @param users  all usernames
	 * @param comments comment string
	 * @param dates  date string
	 * @param renderTab tab number
	 */
	public UserCommentListAdapter(Context c, String[] users,
			String[] comments, String[] dates, int renderTab) {
		context = c;
		user = users;
		comment = comments;
		date = dates;
		renderTabPos = renderTab;
	}

	@Override
	public int getCount() {
		// Count is taken from the user array only, so comment and date need at least as many
		// entries or binding throws ArrayIndexOutOfBoundsException.
		return user.length;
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
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(R.layout.comment_list_item, null);

			holder.txtUser = (TextView) rowView
					.findViewById(R.id.comments_list_item_Txt_Name);

			// Each field gets its own entry of Util.colorList, applied once when the row is
			// inflated and kept when it is recycled.
			holder.txtUser.setTextColor(Util.colorList.get(0).intValue());

			holder.txtComment = (TextView) rowView
					.findViewById(R.id.comments_list_item_Txt_Comment);
			holder.txtComment.setTextColor(Util.colorList.get(1).intValue());

			holder.txtOfDate = (TextView) rowView
					.findViewById(R.id.comments_list_item_Txt_date);
			holder.txtOfDate.setTextColor(Util.colorList.get(3).intValue());

			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		holder.txtUser.setText(user[position]);
		holder.txtComment.setText(comment[position]);
		holder.txtOfDate.setText(date[position]);

		// The listener is rebuilt per bind so the extras come from the row's current position.
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(context, CommentInfo.class);

				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_comment_text),
						comment[position]);

				i.putExtra(
						Util.getStringFromKey(context,R.string.intent_key_commentinfo_username),
						user[position]);

				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_commentinfo_date),
						date[position]);

				// renderTabPos is the same for every row, since it is fixed by the constructor.
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_render_pos_comment),
						renderTabPos);

				context.startActivity(i);
			}
		});

		return rowView;
	}

}
