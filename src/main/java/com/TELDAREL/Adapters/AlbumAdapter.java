/*
 * Supplies an adapter view with one row per album, showing the album name and a thumbnail
 * requested from an ImageManager. getView inflates a row only when no recycled view is offered,
 * keeps its two child views in a ViewHolder stored as the row's tag, and rebinds text, image and
 * click handler on every call. Tapping a row starts the activity class given to the constructor,
 * carrying the album id as a string extra under the intent_key_albumid key.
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

public class AlbumAdapter extends BaseAdapter
{

	private ArrayList<AlbumModel> albumList;
	private Context context;
	private ImageManager im;
	/**
	 * Activity class started when a row is tapped; it receives the album id extra.
	 */
	private Class className;

	/**
	 * The context is later cast to Activity for image loading, so it must be an Activity instance
	 * or getView throws ClassCastException.
	 */
	public AlbumAdapter(Context c, ArrayList<AlbumModel> albums, Class clsName)
	{
		context = c;
		albumList = albums;
		className = clsName;
		im = new ImageManager(context);
	}

	/**
	 * One row per album; the list must be non-null.
	 */
	public int getCount()
	{
		return albumList.size();
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;
		ViewHolder holder;
		if (rowView == null)
		{

			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(R.layout.inflate_media, null);

			holder.imgAlbum = (ImageView) rowView
					.findViewById(R.id.inflate_media_Img_Album);
			holder.txtAlbumname = (TextView) rowView
					.findViewById(R.id.inflate_media_Txt_Album_Title);
			// The title color is index 4 of the shared Util.colorList, set once at inflation
			// because a recycled row keeps it.
			holder.txtAlbumname.setTextColor(Util.colorList.get(4));
			rowView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) rowView.getTag();

		}

		// The thumbnail URL is stored on the image view as its tag, the same string then handed to
		// DisplayImage with the activity and view.
		holder.imgAlbum.setTag(albumList.get(position).getAlbumThumbnail()
				.toString());
		holder.txtAlbumname.setText(albumList.get(position).getAlbumName()
				.toString());
		im.DisplayImage(albumList.get(position).getAlbumThumbnail().toString(),
				(Activity) context, holder.imgAlbum);

		// A new listener replaces the old one on each bind, so a recycled row opens the album at
		// its current position, not the one it was first built for.
		rowView.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				Intent i = new Intent(context, className);
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_albumid), albumList.get(position)
						.getAlbumId().toString());
				context.startActivity(i);
			}
		});

		return rowView;
	}

	static class ViewHolder
	{
		private ImageView imgAlbum;
		private TextView txtAlbumname;
	}

}
