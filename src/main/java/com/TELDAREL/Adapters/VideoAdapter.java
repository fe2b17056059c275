/*
 * Lists videos with a title and thumbnail in rows of the inflatebook layout. On tap it starts the
 * class passed to the constructor with the video's trimmed item id under the literal key
 * "videoid". When no row is offered for reuse, getView inflates one and caches its views in a
 * ViewHolder. It then binds title, image tag and thumbnail and replaces the click listener. The
 * context is cast to Activity for image loading, so it must be an Activity.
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
import com.TELDAREL.model.AlbumModel;

import java.util.ArrayList;

public class VideoAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AlbumModel> videos;
	private Class className;

	private ImageManager im;
	static class ViewHolder {
		private ImageView imgVideoThumb;
		private TextView txtVideoName;
		private TextView txtvideoDetail;
	}

	/**
	 *Constructor
	 * @param c - holding Activity Context
	 * @param videolist - arraylist
	 * @param className - 	redirection class name
	 */
	public VideoAdapter(Context c, ArrayList<AlbumModel> videolist, Class className) {
		context = c;
		videos = videolist;
		this.className = className;
		im = new ImageManager(c);
	}

	@Override
	public int getCount() {
		return videos.size();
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

		final ViewHolder holder;

		if (rowView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(R.layout.inflatebook, null);

			holder.txtVideoName = (TextView) rowView
					.findViewById(R.id.inflate_book_Txt_Book_Title);
			holder.txtvideoDetail = (TextView) rowView
					.findViewById(R.id.inflate_book_Txt_Author_Name);
			holder.imgVideoThumb = (ImageView) rowView
					.findViewById(R.id.inflate_book_Img_Book);

			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// A null title, thumbnail URL or item id on a model would throw on toString here or when
		// the row is tapped.
		holder.txtVideoName.setText(videos.get(position)
				.getAlbumDetailTitle().toString().trim());

		// The tag is reset on each bind so a recycled ImageView holds the URL of the video it now
		// shows.
		holder.imgVideoThumb.setTag(videos
				.get(position).getAlbumDetailThumbnailImageURL().toString()
				.trim());

		im.DisplayImage(videos
				.get(position).getAlbumDetailThumbnailImageURL().toString()
				.trim(), (Activity) context, holder.imgVideoThumb);

		// Position is captured per bind, keeping a recycled row tied to its current video.
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, className);

				// Unlike the other extras in these adapters, this key is a literal string rather
				// than one read through Util.getStringFromKey.
				i.putExtra("videoid", videos.get(position).getAlbumDetailItemID()
						.toString().trim());
				context.startActivity(i);
			}
		});

		return rowView;
	}

}
