/*
 * Shows albums as rows of the inflate_media layout with a title and thumbnail. On tap it starts
 * the class given to the constructor with the album's id and title as extras. Views are cached in
 * a ViewHolder on first inflation, and each getView call rebinds text, image tag, thumbnail and
 * click listener for the current position. Thumbnails load through a single ImageManager, with the
 * context cast to Activity, so the adapter needs an Activity context.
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
import com.TELDAREL.model.AlbumModel;

import java.util.ArrayList;

public class VideoTrackListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AlbumModel> albumList;
	private Class className;

	private ImageManager im;
	static class ViewHolder {
		private ImageView imgAlbum;
		private TextView txtAlbumname;
	}

	/**
	 * Constructor
	 * @param c - holding Activity context
	 * @param albums - arraylist for albums
	 * @param className - hold class name
	 */
	public VideoTrackListAdapter(Context c, ArrayList<AlbumModel> albums, Class className) {
		context = c;
		albumList = albums;
		this.className = className;

		im = new ImageManager(c);
	}

	@Override
	public int getCount() {
		return albumList.size();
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

			rowView = inflater.inflate(R.layout.inflate_media, null);

			holder.imgAlbum = (ImageView) rowView
					.findViewById(R.id.inflate_media_Img_Album);

			holder.txtAlbumname = (TextView) rowView
					.findViewById(R.id.inflate_media_Txt_Album_Title);

			// Color is set once when the row is created and survives recycling.
			holder.txtAlbumname.setTextColor(Util.colorList.get(4).intValue());

			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// Values here are used without trim(), so any surrounding whitespace from the model is
		// shown and sent on as-is.
		holder.txtAlbumname.setText(albumList.get(position)
				.getAlbumDetailTitle().toString());

		// Reset on every bind so a recycled ImageView carries this album's URL rather than the
		// previous one.
		holder.imgAlbum.setTag(albumList
				.get(position).getAlbumDetailThumbnailImageURL().toString());

		im.DisplayImage(albumList
				.get(position).getAlbumDetailThumbnailImageURL().toString(),
				(Activity) context, holder.imgAlbum);

		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, className);

				// getAlbumDetailItemID must be non-null, or toString throws when the row is
				// tapped.
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_albumid),
						albumList.get(position)
								.getAlbumDetailItemID().toString());

				// The video's title goes out under the key read from R.string.video_detail_title.
				i.putExtra(Util.getStringFromKey(context,R.string.video_detail_title),
						albumList.get(position).getAlbumDetailTitle());

				context.startActivity(i);
			}
		});

		return rowView;
	}

}
