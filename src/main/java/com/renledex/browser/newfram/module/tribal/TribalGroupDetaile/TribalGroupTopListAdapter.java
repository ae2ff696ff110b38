/*
 * Shows a group's pinned posts as title rows, and tapping a row opens the thread detail screen for
 * that post. The group id is fixed at construction, and the post id comes from the tapped bean.
 * addData appends into the list given to the constructor and refreshes the whole list.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.game7724.hezi.ui.activity.ThreadDetailActivity;

import java.util.List;

public class TribalGroupTopListAdapter extends RecyclerView.Adapter<TribalGroupTopListAdapter.ItemViewHolder> {
    private List<TribalGroupTopListModel.DataBean> beans;
    private Context mAct;
    String group_id;

    public TribalGroupTopListAdapter(Context mContext, List<TribalGroupTopListModel.DataBean> mTribalGroupTopListModel, String group_id) {
        this.beans = mTribalGroupTopListModel;
        this.mAct = mContext;
        this.group_id = group_id;
        // The list's size is logged right away, so a null list fails here at construction.
        LogHelper.e("TribalGroupTopListAdapter---->>",beans.size()+"");
    }

    public void addData(List<TribalGroupTopListModel.DataBean> list) {
        // Mutates the caller's list in place rather than a copy.
        beans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_top_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final TribalGroupTopListModel.DataBean bean = beans.get(position);
        holder.title_text.setText(bean.getPost_title());
        // Both ids are parsed when the row is tapped. They must be decimal integer strings, or
        // Integer.parseInt throws NumberFormatException and the screen is not opened.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mAct, ThreadDetailActivity.class);
                intent.putExtra("groupId", Integer.parseInt(group_id));
                intent.putExtra("threadId", Integer.parseInt(bean.getPost_id()));
                mAct.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beans != null ? beans.size() : 0;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title_text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title_text = (TextView) itemView.findViewById(R.id.title_text);
        }
    }
}
