/*
 * Lists the features after the first five of a feature-name list, each with an icon and a click
 * that starts that feature's activity. Row position p shows featurelist entry p+5. The icon and
 * target class come from the string array named by Util.featureLists entry p+5: element 3 names
 * the icon resource and element 2 the activity class inside the app's package. Both lists are read
 * at the same offset, so their orders need to line up.
 */
package com.TELDAREL.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.TELDAREL.R;
import com.TELDAREL.common.Util;

import java.util.ArrayList;

/**
 * <code>MoreListAdapter</code> Class
 * 
 * Here we override the ListView methods for adding custom template...
 * 
 * 
 */
public class MoreListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> featurelist;
	
	public MoreListAdapter(Context c, ArrayList<String> features) {
		context = c;
		featurelist = features;
	}

	
	// The first five features are not part of this list.
	@Override
	public int getCount() {
		// With eight features the list shows three rows, for entries 5, 6 and 7; exactly five
		// features give zero rows.
		return featurelist.size()-5;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View rowView = convertView;
		if (rowView == null) {
			holder = new ViewHolder();
			//inflates.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.inflate_more_text, null);
			holder.txtMore = (TextView) rowView.findViewById(R.id.inflate_more_txt);
			holder.img_icon = (ImageView) rowView.findViewById(R.id.more_img_icon);
			
			holder.txtMore.setTextColor(Util.colorList.get(4));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		// The +5 offset turns row position 0 into feature entry 5.
		holder.txtMore.setText(featurelist.get(position+5));
		// Resolves the feature's string array, takes element 3 and turns that name into an image
		// resource id through Util.getResID.
		holder.img_icon.setImageResource(Util.getResID(context,context.getResources().getStringArray(Util.getResIDForStringArray(context, Util.featureLists.get(position+5)))[3]));
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = null;
				try {
					// The class name is the package name, a dot, then element 2; for a package
					// com.TELDAREL and an element X, the target is com.TELDAREL.X.
					i = new Intent(context, Class.forName(context.getPackageName()+"."+context.getResources().getStringArray(Util.getResIDForStringArray(context, Util.featureLists.get(position+5)))[2]));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				context.startActivity(i);
			}
		});
		return rowView;
	}
	
	static class ViewHolder {
		private TextView txtMore;
		private ImageView img_icon ;
		
	}
}
