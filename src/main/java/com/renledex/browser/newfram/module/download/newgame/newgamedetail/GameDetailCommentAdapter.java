/*
 * A RecyclerView adapter that stores a whole EventCommentListModel through setData and redraws
 * every row with notifyDataSetChanged. getItemCount returns 0, so the RecyclerView requests no
 * rows from it. Created holders always inflate post_detail_comment_itemview into a CommentHolder,
 * and binding makes no changes to the holder's views.
 */
package com.renledex.browser.newfram.module.download.newgame.newgamedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.widget.ExpandableTextView;

public class GameDetailCommentAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Replaced whole by setData.
     */
    EventCommentListModel data;

    public GameDetailCommentAdapter(Context context ){
        this.context =context;
    }

    public void setData(EventCommentListModel data) {
        this.data = data;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
            holder = new CommentHolder(LayoutInflater.from(context).inflate(R.layout.post_detail_comment_itemview, parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A CommentHolder check leads to an empty block, so binding changes none of the holder's
        // views.
        if(holder instanceof CommentHolder){




        }

    }

    @Override
    public int getItemCount() {
        return 0;
    }
    /**
     * Looks up the item's child views once per holder, so they can be reused when the holder is
     * recycled: avatar, name, time, position text, an ExpandableTextView and two nested
     * RecyclerViews.
     */
    class CommentHolder extends RecyclerView.ViewHolder{

        public ImageView userImg;
        public TextView userNameText;
        public TextView timeText;
        public TextView position_text;
        private ExpandableTextView expandTextView;
        private RecyclerView imgRecyclerView;
        private RecyclerView commentRecyclerView;
        public CommentHolder(View view) {
            super(view);
            userImg = (ImageView) view.findViewById(R.id.user_img);
            userNameText = (TextView) view.findViewById(R.id.user_name_text);
            timeText = (TextView) view.findViewById(R.id.time_text);
            position_text = (TextView) view.findViewById(R.id.position_text);
            expandTextView = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
            imgRecyclerView = (RecyclerView) view.findViewById(R.id.img_recycler_view);
            commentRecyclerView = (RecyclerView) view.findViewById(R.id.comment_recycler_view);
        }

    }

    /**
     * Wraps an item view without looking up any child views.
     */
    class MoreItem extends RecyclerView.ViewHolder{
        public MoreItem(View itemView) {
            super(itemView);

        }
    }
}
