/*
 * Shows full-size images, one ImageView per item, each requested from an ImageManager using the
 * model's full image URL. A view is inflated only when no recycled one is offered, and its
 * ImageView is reused through a ViewHolder kept as the view's tag. No click handling is attached.
 */
package com.TELDAREL.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.TELDAREL.R;
import com.TELDAREL.common.ImageManager;
import com.TELDAREL.model.FullScreenImageModel;

import java.util.ArrayList;

public class FullImageAdapter extends BaseAdapter
{

	private Context mContext;
	private ArrayList<FullScreenImageModel> photos;
	private ImageManager im;

	/**
	 * The context must be an Activity, since getView casts it for DisplayImage.
	 */
	public FullImageAdapter(Context c, ArrayList<FullScreenImageModel> photos)
	{
		mContext = c;
		this.photos = photos;
		im = new ImageManager(mContext);
	}

	public int getCount()
	{
		// One item per photo model; the list must be non-null.
		return photos.size();
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// This holder is replaced by the cached one whenever a recycled view is passed in.
		ViewHolder holder = new ViewHolder();
		View rowView = convertView;
		if (rowView == null)
		{
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.inflatefullimage, null);
			holder.imageView = (ImageView) rowView
					.findViewById(R.id.inflatefullImage);
			rowView.setTag(holder);

		}
		else
		{
			holder = (ViewHolder) rowView.getTag();
		}
		// The same URL, untrimmed, is both tagged on the view and handed to DisplayImage.
		holder.imageView.setTag(photos.get(position).getFullImageURL());
		im.DisplayImage(photos.get(position).getFullImageURL(),
				((Activity) mContext), holder.imageView);
		return rowView;
	}

	// ViewHolder to cache the UI components
	private class ViewHolder
	{
		ImageView imageView;

	}

}
