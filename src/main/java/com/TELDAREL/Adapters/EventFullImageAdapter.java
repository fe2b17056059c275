/*
 * Feeds full-size photos into an adapter view, one ImageView per item, with each image requested
 * from an ImageManager by URL. A view is inflated only when no recycled one is offered, and its
 * ImageView is reused through a ViewHolder stored as the view's tag. No click handling is
 * attached.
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

/**
 * Adapter rendering the full-size event photos.
 */
public class EventFullImageAdapter extends BaseAdapter
{

    private Context mContext;
    private ArrayList<FullScreenImageModel> photos;
    private ImageManager im;

    /**
     * The context must be an Activity, because getView casts it when passing it to DisplayImage.
     */
    public EventFullImageAdapter(Context c, ArrayList<FullScreenImageModel> photos)
    {
        this.mContext = c;
        this.photos = photos;
        // A single ImageManager built here serves every item of this adapter.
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

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh holder is created first but replaced by the cached one when a view is recycled,
        // so only newly inflated views keep it.
        ViewHolder holder = new ViewHolder();
        View rowView = convertView;
        if (rowView == null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.inflatefullimage, null);
            holder.imageView = (ImageView) rowView.findViewById(R.id.inflatefullImage);
            rowView.setTag(holder);

        }
        else
        {
            holder = (ViewHolder) rowView.getTag();
        }

        // The trimmed image URL is recorded on the view as its tag before the image is requested.
        holder.imageView.setTag(photos.get(position).getEventFullImage().toString().trim());
        im.DisplayImage(photos.get(position).getEventFullImage(), (Activity) mContext, holder.imageView);
        return rowView;
    }

    // ViewHolder to cache the UI components
    private class ViewHolder
    {
        ImageView imageView;

    }


}
