/*
 * Shows search-history strings as one text row per entry, and passes each entry to a shared click
 * listener through the row's tag.
 */
package com.renledex.browser.newfram.module.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ItemHolderView> {

    Context mContext;
    /**
     * May be null, in which case the adapter reports zero items.
     */
    List<String> list = null;
    View.OnClickListener mOnClickListener;

    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public HistoryAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Appends into the same list given to the constructor, so the caller's list changes too.
     */
    public void addData(List<String> mData) {
        list.addAll(mData);
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolderView itemHolderView = new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.search_history_list_itemview, parent, false));
        return itemHolderView;
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        holder.titleText.setText(list.get(position));
        // The row's tag holds the history string, so a single listener can tell which entry was
        // clicked from the view it receives. Rows bound while no listener is set get neither a tag
        // nor a listener.
        if (mOnClickListener != null) {
            holder.itemView.setTag(list.get(position));
            holder.itemView.setOnClickListener(mOnClickListener);
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView titleText;

        public ItemHolderView(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text);

        }
    }

}
