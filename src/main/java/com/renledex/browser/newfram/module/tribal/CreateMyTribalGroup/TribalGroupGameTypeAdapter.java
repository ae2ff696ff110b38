/*
 * Feeds the category ListView. getData swaps in the category list and refreshes it. getView reuses
 * each row's holder through the view tag, so findViewById runs once per inflated row.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.GametypeModel;

import java.util.List;

/**
 * 创建部落  --  选择部落游戏类型
 */

public class TribalGroupGameTypeAdapter extends BaseAdapter {

    /**
     * One field shared by all rows; it only points at the holder of the row currently being built
     * in getView.
     */
    ItemViewHolder hold;
    private Context context;
    private List<GametypeModel.DataBean> mList;
    private LayoutInflater inflater;
    public TribalGroupGameTypeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Replaces the list instead of merging into it, and keeps the caller's list rather than a
     * copy. mList starts null, so this must be called before the ListView asks for a count.
     */
    public void getData(List<GametypeModel.DataBean> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.tribal_group_game_type_list_item, null);
            hold = new ItemViewHolder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ItemViewHolder) convertView.getTag();
        }
        GametypeModel.DataBean bean = mList.get(position);
        hold.title_text.setText(bean.getType_name());
        return convertView;
    }

    /**
     * Used only to hold the title view; the holder lives in the row's tag, not in any
     * RecyclerView.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title_text;
        public ItemViewHolder(View view) {
            super(view);
            title_text = (TextView) view.findViewById(R.id.title_text);
        }
    }
}
