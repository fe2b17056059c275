/*
 * Fills rows of the inflatelist layout with testimonial titles. On tap it starts the configured
 * class with two extras: a fixed title string and the testimonial's trimmed description. The
 * ViewHolder keeps the single TextView found when a row is first inflated, so recycled rows skip
 * the lookup and only their text and listener are replaced.
 */
package com.TELDAREL.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.TELDAREL.R;
import com.TELDAREL.common.Util;
import com.TELDAREL.model.TestimonialsModel;

import java.util.ArrayList;

/**
 * List adapter showing one title per testimonial. Tapping a row opens className with that
 * testimonial's description.
 */
public class TestimonialListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TestimonialsModel> testList;
	private Class className;

	static class ViewHolder {
		private TextView txtTitle;

	}

	/**
	 * Constructor
	 * @param c - holding Activity Context
	 * @param test - arraylist
	 * @param classname - redirect class name
	 */
	public TestimonialListAdapter(Context c, ArrayList<TestimonialsModel> test,
			Class classname) {
		context = c;
		testList = test;
		className = classname;
	}

	@Override
	public int getCount() {
		return testList.size();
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

			rowView = inflater.inflate(R.layout.inflatelist, null);

			holder.txtTitle = (TextView) rowView
					.findViewById(R.id.newsInflateTextView);

			// Set once per inflated row; recycled rows keep the color.
			holder.txtTitle.setTextColor(Util.colorList.get(4).intValue());
			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// A null title or description on a model would throw on toString here or when the row is
		// tapped.
		holder.txtTitle.setText(testList.get(position).getTitle().toString()
				.trim());

		// Rebinding the listener on every call keeps a recycled row pointing at its current
		// position rather than the testimonial it showed earlier.
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(context, className);
				// The title extra is the constant "Description" for every row, not the
				// testimonial's own title.
				i.putExtra(
						Util.getStringFromKey(context,R.string.intent_key_testimonialtitle),
						"Description");

				i.putExtra(
						Util.getStringFromKey(context,R.string.intent_key_testimonial_desc),
						testList.get(position).getDesc().toString().trim());
				context.startActivity(i);
			}
		});

		return rowView;
	}

}
