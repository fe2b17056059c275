/*
 * Binds book entries to rows showing a title, a detail line and a cover image requested from an
 * ImageManager. A row is inflated only when no recycled view is offered, its views are cached in a
 * ViewHolder kept as the row's tag, and all of them are refilled on each getView call. Every
 * string bound or sent is trimmed first. Tapping a row starts the activity class supplied at
 * construction with the book id and the detail text as extras.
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
import com.TELDAREL.model.BookListModel;

import java.util.ArrayList;

public class BookListAdapter extends BaseAdapter
{

	private ArrayList<BookListModel> bookListModel;
	private Context context;
	private ImageManager im;
	private Class className;

	/**
	 * The context must be an Activity, since getView casts it when loading covers; className is
	 * the activity started on tap.
	 */
	public BookListAdapter(Context c, ArrayList<BookListModel> books,
			Class className)
	{
		context = c;
		bookListModel = books;
		this.className = className;
		im = new ImageManager(context);
	}

	public int getCount()
	{
		return bookListModel.size();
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

			rowView = inflater.inflate(R.layout.inflatebook, null);

			holder.txtBookName = (TextView) rowView
					.findViewById(R.id.inflate_book_Txt_Book_Title);
			// Title and detail colors are entries 0 and 1 of Util.colorList, applied once per
			// inflated row.
			holder.txtBookName.setTextColor(Util.colorList.get(0));
			holder.txtBookDetail = (TextView) rowView
					.findViewById(R.id.inflate_book_Txt_Author_Name);
			holder.txtBookDetail.setTextColor(Util.colorList.get(1));

			holder.imgBookThumb = (ImageView) rowView
					.findViewById(R.id.inflate_book_Img_Book);
			rowView.setTag(holder);

		}
		else
		{
			holder = (ViewHolder) rowView.getTag();

		}
		// Leading and trailing spaces are dropped, so "  Title  " shows as "Title"; a null title
		// or detail would throw NullPointerException here.
		holder.txtBookName.setText(bookListModel.get(position).getBookTitle()
				.trim());
		holder.txtBookDetail.setText(bookListModel.get(position)
				.getBookDetail().trim());
		// The trimmed cover URL is tagged on the image view and the same trimmed string is passed
		// to DisplayImage.
		holder.imgBookThumb.setTag(bookListModel.get(position).getBookCover()
				.toString().trim());
		im.DisplayImage(bookListModel.get(position).getBookCover().toString()
				.trim(), (Activity) context, holder.imgBookThumb);

		rowView.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				Intent i = new Intent(context, className);
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_bookid), bookListModel.get(position)
						.getBookId().trim());
				// The detail text, which the row shows under the title, is what the started
				// activity receives under the author key.
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_book_author), bookListModel
						.get(position).getBookDetail().trim());
				context.startActivity(i);
			}
		});

		return rowView;
	}

	static class ViewHolder
	{
		private ImageView imgBookThumb;
		private TextView txtBookName, txtBookDetail;
	}

}
