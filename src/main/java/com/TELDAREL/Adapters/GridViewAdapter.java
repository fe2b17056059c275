/*
 * Shows a grid of images from an array of URL strings, one cell per string. The constructor caches
 * the inflater, an ImageManager and the display width. getView inflates a cell or reuses one,
 * sizes new cells from that width, and hands each URL and image view to ImageManager for loading.
 * A ViewHolder kept in the cell's tag saves repeated view lookups on reuse.
 */
package com.TELDAREL.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.TELDAREL.R;
import com.TELDAREL.common.ImageManager;

/**
 * <code>GridViewAdapter</code> Class
 * 
 * Here we override the adapter methods for showing images in a grid.
 */
public class GridViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private int width;
	private ImageManager im ;
	
	private String[] photos;

	/**
	 * The context must be an Activity, because it is cast here for the window manager and again on
	 * every image load. The width is read only once, at construction.
	 */
	public GridViewAdapter(Context c, String[] photo) {
		mContext = c;
		photos = photo;
		im = new ImageManager(mContext);
		inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		WindowManager wm = ((Activity)mContext).getWindowManager();
		 width = wm.getDefaultDisplay().getWidth();
		 
	}
	
	public int getCount() {
		return photos.length;
	}
	
	public Object getItem(int arg0) {
		return null;
	}
	
	public long getItemId(int arg0) {
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View rowView = convertView;
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.inflateimage, null);
			holder.imageView = (ImageView) rowView.findViewById(R.id.inflateImage);
			holder.rel = (RelativeLayout)rowView.findViewById(R.id.relativeLayout_inflateImg);
			// Three square cells per screen width.
			LayoutParams l = new LayoutParams(width/3-12,width/3-12);
			// With a 720 px wide display, each cell is 720/3-12 = 228 px square; integer division
			// drops any remainder.
			holder.rel.setLayoutParams(l);
			// Padding of 5 px on each side leaves 218 px for the image in that example; size and
			// padding are set only on new cells, since reused cells keep them.
			holder.rel.setPadding(5, 5, 5, 5);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		
		// Tags the image view with the URL it is about to show; a reused cell gets its tag
		// replaced on every rebind.
		holder.imageView.setTag(photos[position]);
		im.DisplayImage(photos[position],(Activity)mContext,holder.imageView);
		return rowView;
	}
	
	/**
	 * Holder Class
	 *
	 */
	private class ViewHolder {
		ImageView imageView;
		RelativeLayout rel;
		
	}
}
