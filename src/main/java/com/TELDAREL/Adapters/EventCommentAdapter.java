/*
 * Shows comments held in parallel string arrays, user, comment and date, where index i of each
 * belongs to the same comment. A row is inflated once, its three text views are cached in a
 * ViewHolder tag, and their text is replaced on every getView call. Tapping a row opens
 * CommentInfo with that comment's text, user name and date, plus the tab position given at
 * construction as an int extra.
 */
package com.TELDAREL.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.TELDAREL.CommentInfo;
import com.TELDAREL.R;
import com.TELDAREL.common.Util;

public class EventCommentAdapter extends BaseAdapter
{

    /**
     * Parallel arrays read by row position; the constructor fills user, comment and date.
     */
    private String[] user, comment, likes, date;
    private Context context;
    private int renderTab;

    /**
     * tabPos is stored unchanged and forwarded to CommentInfo under the render-position key.
     */
    public EventCommentAdapter(Context c, String[] users, String[] comments, String[] date, int tabPos)
    {
        context = c;
        user = users;
        comment = comments;
        this.date = date;
        this.renderTab = tabPos;
    }

    /**
     * The row count comes from the user array alone, so comments and dates need at least as many
     * entries: three users with two dates throws ArrayIndexOutOfBoundsException when row 2 is
     * bound.
     */
    public int getCount()
    {
        return user.length;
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

            rowView = inflater.inflate(R.layout.comment_list_item, null);
            holder.txtUser = (TextView) rowView
                    .findViewById(R.id.comments_list_item_Txt_Name);
            // Colors come from Util.colorList: name uses entry 0, comment entry 1, date entry 4.
            holder.txtUser.setTextColor(Util.colorList.get(0));
            holder.txtComment = (TextView) rowView
                    .findViewById(R.id.comments_list_item_Txt_Comment);
            holder.txtDate=(TextView)rowView.findViewById(R.id.comments_list_item_Txt_date);
            holder.txtUser.setTextColor(Util.colorList.get(0));
            holder.txtComment.setTextColor(Util.colorList.get(1));
            holder.txtDate.setTextColor(Util.colorList.get(4));

            rowView.setTag(holder);

        }
        else
        {
            holder = (ViewHolder) rowView.getTag();

        }
        // Text is set on every call because a recycled row still shows the previous comment.
        holder.txtUser.setText(user[position]);
        holder.txtComment.setText(comment[position]);
        holder.txtDate.setText(date[position]);
        // The listener is rebuilt per bind so the captured position matches the row currently
        // shown.
        rowView.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {

                Intent i = new Intent(context, CommentInfo.class);
                i.putExtra(Util.getStringFromKey(context,
                        R.string.intent_key_comment_text), comment[position]);
                i.putExtra(Util.getStringFromKey(context,
                        R.string.intent_key_commentinfo_username),
                        user[position]);
                i.putExtra(Util.getStringFromKey(context,
                        R.string.intent_key_commentinfo_date),
                        date[position]);
                // The tab position travels as an int extra, unlike the three string extras above.
                i.putExtra(Util.getStringFromKey(context,
                        R.string.intent_key_render_pos_comment), renderTab);
                context.startActivity(i);
            }
        });

        return rowView;
    }

    static class ViewHolder
    {
        private TextView txtUser, txtComment, txtDate;
    }

}
