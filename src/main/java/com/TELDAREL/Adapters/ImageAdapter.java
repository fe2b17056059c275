/*
 * Shows album thumbnails for a list of AlbumModel entries. Each entry's thumbnail URL is loaded
 * through an ImageManager into a reused cell. Unlike the grid adapter, it leaves cell size to the
 * inflated layout.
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
import com.TELDAREL.model.AlbumModel;

import java.util.ArrayList;

/**
 * <code>ImageAdapter</code> Class
 * 
 * Here we override the adapter methods for showing album thumbnails.
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private ImageManager im ;
	private ArrayList<AlbumModel> photos;
	
	/**
	 * The context must be an Activity, since getView casts it for every thumbnail load.
	 */
	public ImageAdapter(Context c, ArrayList<AlbumModel> photo) {
		mContext = c;
		photos = photo;	
		im = new ImageManager(mContext);
	}
	
	public int getCount() {
		return photos.size();
	}
	
	public Object getItem(int arg0) {
		// Returns null for every position; rows are bound by index in getView instead.
		return null;
	}
	
	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater= (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.inflateimage, null);
			holder.imageView = (ImageView) rowView.findViewById(R.id.inflateImage);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		
		// Tags the image view with the thumbnail URL before the load is requested; a reused cell
		// has its tag replaced each time it is rebound.
		holder.imageView.setTag(photos.get(position).getAlbumDetailThumbnailImageURL());
		im.DisplayImage(photos.get(position).getAlbumDetailThumbnailImageURL(),(Activity)mContext,holder.imageView);
		return rowView;

	}
	
	private class ViewHolder {
		ImageView imageView;
		
	}
}
