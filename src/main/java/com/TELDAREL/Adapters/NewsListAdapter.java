/*
 * Lists news items with a title, description and logo, and opens NewsDetail for a clicked item.
 * Each row binds a NewsListModel's title and description as text and loads its logo URL through an
 * ImageManager. A click passes the item's link and description to NewsDetail under keys read from
 * string resources. Views and colors are set up once per inflated row and kept in a ViewHolder
 * tag. On reuse, only the content and the click listener are replaced.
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

import com.TELDAREL.NewsDetail;
import com.TELDAREL.R;
import com.TELDAREL.common.ImageManager;
import com.TELDAREL.common.Util;
import com.TELDAREL.model.NewsListModel;

import java.util.ArrayList;

/**
 * <code>NewsListAdapter</code> Class
 * 
 * Here we override the ListView methods for adding custom template...
 * 
 * 
 */
public class NewsListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NewsListModel> newsList;
	private ImageManager im;

	/**
	 * The context must be an Activity, since getView casts it for each logo load and uses it to
	 * start NewsDetail.
	 */
	public NewsListAdapter(Context c, ArrayList<NewsListModel> list) {
		context = c;
		this.newsList = list;
		im = new ImageManager(context);
	}

	public int getCount() {
		return newsList.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View rowView = convertView;
		if (rowView == null) {
			holder = new ViewHolder();
			// inflates.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.inflatenews, null);
			holder.txtTitle = (TextView) rowView
					.findViewById(R.id.inflatenews_Txt_Album_Title);
			holder.txtDesc = (TextView) rowView
					.findViewById(R.id.inflatenews_desc_txt);
			holder.imgNews = (ImageView) rowView
					.findViewById(R.id.inflatenews_Img_Album);
			// Title uses colorList index 0 and description index 1. They are set only on inflation
			// because reused rows keep them.
			holder.txtTitle.setTextColor(Util.colorList.get(0));
			holder.txtDesc.setTextColor(Util.colorList.get(1));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		holder.txtTitle.setText(newsList.get(position).getTitle());
		holder.txtDesc.setText(newsList.get(position).getDesc());
		// The image view is tagged with the logo URL before the load is requested; the tag is
		// replaced on every rebind.
		holder.imgNews.setTag(newsList.get(position).getApp_logo());
		im.DisplayImage(newsList.get(position).getApp_logo(), (Activity) context, holder.imgNews);
		// Onclick for each item in list for opening other window.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Intent for passing the news url and description.
				Intent i = new Intent(context, NewsDetail.class);
				// The link is sent as the trimmed text of its toString; the description is sent as
				// returned.
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_news_url), newsList.get(position).getLink().toString().trim());
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_newsdesc), newsList.get(position).getDesc());
				context.startActivity(i);
			}
		});
		return rowView;
	}

	static class ViewHolder {
		private TextView txtTitle;
		private TextView txtDesc;
		private ImageView imgNews;

	}
}
