/*
 * Shows pinned post titles for the newer group detail screen, and a tap opens the post detail
 * screen. The caller sets the data, the group id and the report reason list through setters;
 * nothing is required at construction. Those values are read at tap time, so setters called after
 * binding still take effect on the next tap.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.newdetail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.browser.newfram.module.tribal.post.PostDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TopAdapter extends RecyclerView.Adapter<TopAdapter.ItemHolder> {

    /**
     * Null until setData is called; getItemCount reports 0 until then.
     */
    List<TribalGroupTopListModel.DataBean> data;
    Context context;
    /**
     * Stays 0 until setGroupId is called, and that 0 would then be sent as the group id.
     */
    int groupId;
    List<ReportTypeModel.DataBean> reportTypeListData;

    public TopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.tribal_group_top_list_item_new, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        holder.title.setText(data.get(position).getPost_title());
        // The position is captured at bind time, but data is read at tap time. setData keeps the
        // two in step because it triggers a full rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostDetailActivity.class);
                intent.putExtra("groupId",  groupId);
                // The post id must be a decimal integer string, or parseInt throws
                // NumberFormatException.
                intent.putExtra("postId", Integer.parseInt(data.get(position).getPost_id()));
                // The cast requires the stored list to be an ArrayList, or null, and its elements
                // must be Parcelable for the extra to be written.
                intent.putParcelableArrayListExtra("mReportTypeModel", (ArrayList) reportTypeListData);

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
    /**
     * Keeps the given list itself rather than a copy, then redraws all rows.
     */
    public void setData(List<TribalGroupTopListModel.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_text);
        }
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setReportTypeListData(List<ReportTypeModel.DataBean> reportTypeListData) { this.reportTypeListData = reportTypeListData; }
}
