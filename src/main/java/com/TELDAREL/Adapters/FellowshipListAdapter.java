/*
 * Fills recent-activity rows with user name, date, comment text, like count and comment count. A
 * row is inflated once, its five text views cached in a ViewHolder tag and rebound on each getView
 * call. The comment slot falls back to twitter search text when the comment is empty, and each
 * count falls back to "0" when its text is the literal "null"; both counts are formatted through
 * string resources. Tapping a row starts the activity class given at construction with the entry's
 * reference id and media type.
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
import com.TELDAREL.model.FellowshipModel;

import java.util.ArrayList;

/**
 *  this is the adapter class  which used for populate  recent activity list in fellow ship module
 */
public class FellowshipListAdapter extends BaseAdapter
{

    /**
     * Entries shown, one per row; must be non-null.
     */
    private ArrayList<FellowshipModel> fellowship;
    private Context context;
    /**
     * Activity class started when a row is tapped.
     */
    private Class classname;

    /**
     * The context is used only for inflation, resources and starting activities, so it is not cast
     * to Activity here.
     */
    public FellowshipListAdapter(Context c, ArrayList<FellowshipModel> recentAct,Class className)
    {
        context = c;
        fellowship = recentAct;
        classname=className;

    }

    public int getCount()
    {
        return fellowship.size();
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

            rowView = inflater.inflate(R.layout.inflatefellowship, null);
            holder.txtDate = (TextView) rowView
                    .findViewById(R.id.inflate_recentAct_date);
            // Colors from Util.colorList: date 2, name 0, comment 1, likes 3, comment count 2.
            holder.txtDate.setTextColor(Util.colorList.get(2));
            holder.txtUsername = (TextView) rowView
                    .findViewById(R.id.inflate_recentAct_userName);
            holder.txtUsername.setTextColor(Util.colorList.get(0));
            holder.txtComment = (TextView) rowView
                    .findViewById(R.id.inflate_recent_act_comment);
            holder.txtComment.setTextColor(Util.colorList.get(1));
            holder.txtNoofLike = (TextView) rowView
                    .findViewById(R.id.inflate_recent_noofLikes);
            holder.txtNoofLike.setTextColor(Util.colorList.get(3));
            holder.txtNoofComment = (TextView) rowView
                    .findViewById(R.id.inflate_recentAct_noOfcomments);
            holder.txtNoofComment.setTextColor(Util.colorList.get(2));
            rowView.setTag(holder);

        }
        else
        {
            holder = (ViewHolder) rowView.getTag();

        }
        // Name and date are trimmed; a null value would throw NullPointerException.
        holder.txtUsername.setText(fellowship.get(position).getUserName()
                .toString().trim());
        holder.txtDate.setText(fellowship.get(position).getDate().toString()
                .trim());
        // Only an exactly empty comment switches to getTwitterSearch, which is shown untrimmed; a
        // comment of "  " is not empty, so it is kept and trimmed to blank text.
        if(!fellowship.get(position).getComment().equalsIgnoreCase("")){
            holder.txtComment.setText(fellowship.get(position).getComment()
                    .toString().trim());
        }else{
            holder.txtComment.setText(fellowship.get(position).getTwitterSearch());
        }
        // A count counts as missing only when its trimmed text is exactly "null", compared
        // case-sensitively: " 12 " becomes "12" and is the format argument of
        // track_detail_like_String, while "null" yields "0"; an empty string is formatted as is.
        if (!fellowship.get(position).getNoOfLikes().toString().trim()
                .equals("null"))
        {

            holder.txtNoofLike.setText(context.getResources().getString(
                    R.string.track_detail_like_String,
                    fellowship.get(position).getNoOfLikes().toString().trim()));

        }
        else
        {
            holder.txtNoofLike.setText(context.getResources().getString(
                    R.string.track_detail_like_String, "0"));
        }
        // The same "null" rule applies to the comment count, formatted with Comment_String.
        if (!fellowship.get(position).getNoOfComments().toString().trim()
                .equals("null"))
        {

            holder.txtNoofComment.setText(context.getResources().getString(
                    R.string.Comment_String, fellowship.get(position)
                    .getNoOfComments().toString().trim()));

        }
        else
        {
            holder.txtNoofComment.setText(context.getResources().getString(
                    R.string.Comment_String, "0"));
        }

        // The reference id and media type go out as returned by their getters, without trimming.
        rowView.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                Intent i = new Intent(context, classname);
                i.putExtra(Util.getStringFromKey(context,
                        R.string.intent_key_fellowshipdetail_refid),
                        fellowship.get(position).getRefId());
                i.putExtra(Util.getStringFromKey(context,
                        R.string.intent_key_fellowshipdetail_typeid),
                        fellowship.get(position).getMediaType());
                context.startActivity(i);
            }
        });

        return rowView;
    }

    static class ViewHolder
    {
        private TextView txtUsername, txtDate, txtComment, txtNoofComment,
                txtNoofLike;

    }

}
