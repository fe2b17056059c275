/*
 * Shows fellowship detail comments held in three parallel string arrays, where index i of each
 * belongs to one comment. Rows are inflated once from the fellowshipdetailcommentlist layout,
 * their name, comment and date views cached in a ViewHolder tag, and refilled on each getView
 * call. Tapping a row opens CommentInfo with the comment text, user name, date and the render-tab
 * position supplied at construction.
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

public class FellowshipDetailAdapter extends BaseAdapter {
    /**
     * Parallel arrays indexed by row position; they must line up entry for entry.
     */
    private String[] user, comment, date;
    private Context context;
    private int renderTabPos;

    /**
     * renderTab is forwarded unchanged to CommentInfo as an int extra.
     */
    public FellowshipDetailAdapter(Context c, String[] users, String[] comments, String[] dates,int renderTab) {
        context = c;
        this.user = users;
        comment = comments;
        this.date = dates;
        renderTabPos=renderTab;
    }

    /**
     * The count comes from the user array alone: two users with one date throws
     * ArrayIndexOutOfBoundsException when row 1 is bound.
     */
    public int getCount() {
        return user.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;
        if (rowView==null)
        {
            holder=new ViewHolder();
            LayoutInflater inflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout reuses the comments_list_item view ids, so lookups match those of the
            // event comment rows.
            rowView=inflater.inflate(R.layout.fellowshipdetailcommentlist,null);
            holder.txtUser=(TextView)rowView.findViewById(R.id.comments_list_item_Txt_Name);
            holder.txtUser.setTextColor(Util.colorList.get(0));
            holder.txtComment=(TextView)rowView.findViewById(R.id.comments_list_item_Txt_Comment);
            holder.txtComment.setTextColor(Util.colorList.get(1));
            holder.txtOfDate=(TextView)rowView.findViewById(R.id.comments_list_item_Txt_date);
            // Colors: name entry 0, comment entry 1, date entry 3 of Util.colorList.
            holder.txtOfDate.setTextColor(Util.colorList.get(3));
            rowView.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)rowView.getTag();
        }

        // Text is set on every call since a recycled row still holds the previous comment.
        holder.txtUser.setText(user[position]);
        holder.txtComment.setText(comment[position]);
        holder.txtOfDate.setText(date[position]);

        // A new listener per bind keeps the captured position in step with the row shown.
        rowView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(context,CommentInfo.class);
                i.putExtra(Util.getStringFromKey(context,R.string.intent_key_comment_text),comment[position]);
                i.putExtra(Util.getStringFromKey(context,R.string.intent_key_commentinfo_username),user[position]);
                i.putExtra(Util.getStringFromKey(context,R.string.intent_key_commentinfo_date),date[position]);
                i.putExtra(Util.getStringFromKey(context,R.string.intent_key_render_pos_comment),renderTabPos);
                context.startActivity(i);
            }
        });


        return rowView;
    }

    static class ViewHolder
    {
        private TextView txtUser;
        private TextView txtComment;
        private TextView txtOfDate;
    }
}
