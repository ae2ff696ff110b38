/*
 * Works the same way as HotChannelAdapter and uses the same row layout. It shows each Channel's
 * title in a row and hands one shared click listener to every row. Each row's item type is kept as
 * its view tag, and addData extends the list given to the constructor.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.Channel;

import java.util.List;

public class MoreChannelAdapter extends RecyclerView.Adapter<MoreChannelAdapter.ItemHolderView>{

    Context mContext;
    List<Channel> list;

    View.OnClickListener mOnClickListener;

    int type = 0;

    public MoreChannelAdapter(Context context, List<Channel> list){
        mContext = context;
        this.list = list;
    }

    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Adds directly to the list the caller supplied, with no notify call. The caller must refresh
     * the RecyclerView after calling this.
     */
    public void addData(List<Channel> addList) {
        list.addAll(addList);
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.search_hot_list_itemview,parent,false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        Channel data = list.get(position);
        holder.titleText.setText(data.getTitle());
        if(mOnClickListener != null) {
            // The tag holds the channel's item type, so the single shared listener can read it
            // from the clicked view.
            holder.itemView.setTag(data.getItemType());
            holder.itemView.setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when no list was given.
        return list==null?0:list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ItemHolderView(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
