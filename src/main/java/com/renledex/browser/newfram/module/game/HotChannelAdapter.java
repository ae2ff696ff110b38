/*
 * Binds a list of Channel entries to rows that show only the title text. Every row shares one
 * click listener, and each row carries its channel's item type as the view tag, so that listener
 * can tell rows apart. addData grows the same list given to the constructor.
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

public class HotChannelAdapter extends RecyclerView.Adapter<HotChannelAdapter.ItemHolderView>{

    Context mContext;
    List<Channel> list;

    View.OnClickListener mOnClickListener;

    int type = 0;

    public HotChannelAdapter(Context context, List<Channel> list){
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
     * Appends to the list passed to the constructor, which this adapter shares with the caller. No
     * change is signalled here, so the caller must call a notify method afterwards.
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
        // The listener is attached during binding, so a listener set after rows are bound reaches
        // them only when they are bound again.
        if(mOnClickListener != null) {
            holder.itemView.setTag(data.getItemType());
            holder.itemView.setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows rather than failing.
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
