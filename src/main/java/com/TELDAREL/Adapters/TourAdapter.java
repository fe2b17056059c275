/*
 * Shows each tour's name and thumbnail in rows of the tours_list_item layout. When a row is
 * tapped, it starts the class passed to the constructor with that tour's trimmed id. getView
 * either inflates a new row and caches its views in a ViewHolder, or reuses the holder stored in a
 * recycled row's tag, then binds the current tour. Thumbnail loading goes through one ImageManager
 * built in the constructor, and the context is cast to Activity for it, so the adapter must be
 * built with an Activity.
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
import com.TELDAREL.model.TourListModel;

import java.util.ArrayList;

public class TourAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TourListModel> toursList;
	private Class className;

	private ImageManager im;
	static class ViewHolder {
		private ImageView imgTourThumb;
		private TextView txtTourName;
	}

	/**
	 * constructor
	 * @param context
	 * @param tours TourListModel
	 * @param className
	 */
	public TourAdapter(Context context, ArrayList<TourListModel> tours, Class className) {
		super();
		this.context = context;
		this.className = className;
		this.toursList = tours;

		im = new ImageManager(context);
	}

	@Override
	public int getCount() {
		return toursList.size();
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

			rowView = inflater.inflate(R.layout.tours_list_item, null);

			holder.txtTourName = (TextView) rowView
					.findViewById(R.id.tours_list_item_Txt_Tour_Title);

			// Color is set only at inflation, since recycled rows keep it between binds.
			holder.txtTourName.setTextColor(Util.colorList.get(0).intValue());

			holder.imgTourThumb = (ImageView) rowView
					.findViewById(R.id.tours_list_item_Img_Tour);

			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		holder.txtTourName.setText(toursList.get(position).getTourName().trim());
		// The tag is rewritten on every bind so a recycled ImageView carries the URL of the tour
		// it now shows, not the previous one.
		holder.imgTourThumb.setTag(toursList.get(position).getThumbnailImg().toString().trim());

		im.DisplayImage(toursList.get(position).getThumbnailImg().toString().trim(), (Activity) context,
				holder.imgTourThumb);

		// position is final so this listener opens exactly the tour bound in this call.
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, className);

				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_tourid),
						toursList.get(position).getTourID().toString().trim());
				context.startActivity(i);
			}
		});

		return rowView;
	}

}
