/*
 * Lists events, each row showing the trimmed event name and date. Rows are inflated once, their
 * two text views cached in a ViewHolder tag and refilled on each getView call. Tapping a row
 * starts the activity class given to the constructor with seven trimmed string extras: name, id,
 * date, location, start time, end time and the past-event flag. No images are loaded, so the
 * context is never cast to Activity.
 */
package com.TELDAREL.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.TELDAREL.R;
import com.TELDAREL.common.Util;
import com.TELDAREL.model.EventListModel;

import java.util.ArrayList;

public class EventsAdapter extends BaseAdapter
{

	private ArrayList<EventListModel> events;
	private Context context;
	/**
	 * Activity class started when a row is tapped.
	 */
	private Class className;

	public EventsAdapter(Context c, ArrayList<EventListModel> eventList,
			Class className)
	{
		context = c;
		this.className = className;
		events = eventList;
	}

	/**
	 * One row per event; the list must be non-null.
	 */
	public int getCount()
	{
		return events.size();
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

			rowView = inflater.inflate(R.layout.events_list_item, null);
			holder.txtEventName = (TextView) rowView
					.findViewById(R.id.events_listItem_Txt_Event_Name);
			// Name uses entry 0 and date entry 2 of Util.colorList, set once when the row is
			// inflated.
			holder.txtEventName.setTextColor(Util.colorList.get(0));
			holder.txtEventDate = (TextView) rowView
					.findViewById(R.id.events_listItem_Txt_Event_Date);
			holder.txtEventDate.setTextColor(Util.colorList.get(2));
			rowView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) rowView.getTag();

		}

		// Both values are trimmed; a null name or date would throw NullPointerException.
		holder.txtEventName.setText(events.get(position).getEventName().trim());
		holder.txtEventDate.setText(events.get(position).getEventDate().trim());
		// The listener reads events.get(position) when tapped, so the extras come from whatever
		// entry sits at that index at click time.
		rowView.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				Intent i = new Intent(context, className);
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_eventname),
						events.get(position).getEventName().toString().trim());
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_eventid),
						events.get(position).getEventId().toString().trim());
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_eventdate),
						events.get(position).getEventDate().toString().trim());
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_eventlocation),
						events.get(position).getEventLocation().toString()
								.trim());
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_event_starttime),
						events.get(position).getStartTime().toString().trim());
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_event_endTime),
						events.get(position).getEndTime().toString().trim());
                // Writes the raw past-event value to the log at error level before it is trimmed
                // and attached.
                Log.e("is past event:",events.get(position).getIsPastEvent());
				// The past-event flag is sent as a trimmed string, not a boolean.
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_ispast), events.get(position)
						.getIsPastEvent().toString().trim());
				context.startActivity(i);
			}
		});

		return rowView;
	}

	static class ViewHolder
	{
		private TextView txtEventName, txtEventDate;
	}

}
