/*
 * Lists album tracks by title in rows of album_track_list_item. On tap it starts the class given
 * to the constructor, passing the tapped track's trimmed item id as an extra. Views are cached in
 * a ViewHolder kept in each row's tag, so only the title text and click listener change when a row
 * is reused.
 */
package com.TELDAREL.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.TELDAREL.R;
import com.TELDAREL.common.Util;
import com.TELDAREL.model.AlbumModel;

import java.util.ArrayList;

public class TrackListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AlbumModel> trackList;
	private Class className;

	static class ViewHolder {
        private TextView txtTrackName;
	}

	/**
	 * Constructor of Module
     * @param c holding context
     * @param albumTrackList trackList of album
     * @param classname the class name to be redirected
	 */
	public TrackListAdapter(Context c, ArrayList<AlbumModel> albumTrackList, Class classname) {
		context = c;
		trackList = albumTrackList;
		className = classname;
	}

	@Override
	public int getCount() {
		return trackList.size();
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

			rowView = inflater.inflate(R.layout.album_track_list_item, null);

			holder.txtTrackName = (TextView) rowView
					.findViewById(R.id.album_track_list_item_Txt_track_Name);

			// Styled once at inflation; recycled rows keep the color.
			holder.txtTrackName.setTextColor(Util.colorList.get(4).intValue());

			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// A null title or item id on a model would throw on toString here or in the click handler.
		holder.txtTrackName.setText(trackList.get(position)
				.getAlbumDetailTitle().toString().trim());

		// The listener is replaced on each bind so position always matches the track the row
		// currently shows.
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, className);

				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_tracklist_itemid),
						trackList.get(position)
								.getAlbumDetailItemID().toString().trim());

				Log.e("music album:", trackList.get(position)
						.getAlbumDetailItemID().toString().trim());

				context.startActivity(i);
			}
		});

		return rowView;
	}

}
