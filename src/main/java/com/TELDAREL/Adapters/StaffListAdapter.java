/*
 * Binds a list of staff entries to rows of the inflatebook layout, showing each person's name,
 * designation and thumbnail. Tapping a row opens the class given at construction, passing the
 * tapped entry's trimmed staff id. Rows are recycled through ViewHolder, so views are looked up
 * and colored only when a row is first inflated. Text, image tag and click target are reset on
 * every getView call. The constructor's context is cast to Activity for image display, so it must
 * be an Activity.
 */
package com.TELDAREL.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.TELDAREL.R;
import com.TELDAREL.common.ImageManager;
import com.TELDAREL.common.Util;
import com.TELDAREL.model.StaffListModel;

import java.util.ArrayList;

public class StaffListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<StaffListModel> stafflst;
	private Class className;

	private ImageManager im;
	static class ViewHolder {
		private ImageView imgStaffThumb;
		private TextView txtStaffName;
		private TextView txtStaffDetail;
	}

	/**
	 * constructor
	 * @param c holding activity context
	 * @param staff StaffList model
	 * @param className holding class name
	 */
	public StaffListAdapter(Context c, ArrayList<StaffListModel> staff,
			Class className) {
		context = c;
		this.className = className;
		stafflst = staff;

		// One ImageManager per adapter serves the thumbnails of every row this adapter binds.
		im = new ImageManager(context);
	}

	@Override
	public int getCount() {
		return stafflst.size();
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

			rowView = inflater.inflate(R.layout.inflatebook, null);

			holder.txtStaffName = (TextView) rowView
					.findViewById(R.id.inflate_book_Txt_Book_Title);
			holder.txtStaffDetail = (TextView) rowView
					.findViewById(R.id.inflate_book_Txt_Author_Name);
			holder.imgStaffThumb = (ImageView) rowView
					.findViewById(R.id.inflate_book_Img_Book);

			// Color is applied only when the row is created; recycled rows keep it, so it need not
			// be reset on each bind.
			holder.txtStaffName.setTextColor(Util.colorList.get(4).intValue());
			holder.txtStaffDetail.setTextColor(Util.colorList.get(4).intValue());

			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// Values are trimmed before display, and a null name, designation, thumbnail or staff id
		// on a model would throw here or in the click handler.
		holder.txtStaffName.setText(stafflst.get(position).getPersonName()
				.trim());
		holder.txtStaffDetail.setText(stafflst.get(position).getDesignation()
				.trim());

		holder.imgStaffThumb.setTag(stafflst.get(position)
				.getThumbnailImg().toString().trim());

		im.DisplayImage(stafflst.get(position)
				.getThumbnailImg().toString().trim(), (Activity) context,
				holder.imgStaffThumb);

		// A new listener is attached on each bind so that a recycled row opens the entry at its
		// current position rather than the one it showed before.
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(context, className);
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_staffid),
						stafflst.get(position).getStaffId().trim());
				context.startActivity(i);
			}
		});

		return rowView;
	}

}
