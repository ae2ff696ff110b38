/*
 * Shows the report reasons for one group post as a tappable list. The group and post ids are fixed
 * when the adapter is built, and each row shows one reason's type_name. Tapping a row passes both
 * ids and that row's type_id to the IsendtribalGroupReport callback, then logs the three values.
 */
package com.renledex.browser.newfram.module.tribal.post;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.model.ReportTypeModel;

import java.util.List;

/**
 * 部落帖子举报类型列表
 */
public class TribalGroupDetailReportTypeListAdapter extends RecyclerView.Adapter<
        TribalGroupDetailReportTypeListAdapter.ItemViewHolder> {
    private Context mAct;
    private List<ReportTypeModel.DataBean> beans;
    private String group_id, post_id;
    /**
     * Callback that sends the report; when it is null, taps do nothing.
     */
    IsendtribalGroupReport mIsendtribalGroupCommentData;

    public TribalGroupDetailReportTypeListAdapter(Context context, List<ReportTypeModel.DataBean> beans, IsendtribalGroupReport mIsendtribalGroupReport,
                                                  String group_id, String post_id) {
        this.beans = beans;
        mAct = context;
        this.group_id = group_id;
        this.post_id = post_id;
        this.mIsendtribalGroupCommentData = mIsendtribalGroupReport;
    }

    /**
     * Adds to the same list object given to the constructor, so the caller's list grows too. A
     * null list would make this throw.
     */
    public void addData(List<ReportTypeModel.DataBean> data) {
        beans.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params on the item's XML root are not applied.
        return new ItemViewHolder(
                LayoutInflater.from(mAct).inflate(R.layout.tribal_group_report_type_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ReportTypeModel.DataBean bean = beans.get(position);
        holder.report_type_text.setText(bean.getType_name());
        holder.report_type_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mIsendtribalGroupCommentData != null) {
                    // The ids come from the constructor, so reporting a different post needs a new
                    // adapter.
                    mIsendtribalGroupCommentData.postReport(group_id, post_id, bean.getType_id());
                    LogHelper.e("group_id=============>>", group_id);
                    LogHelper.e("bean.getType_id()=============>>", bean.getType_id());
                    LogHelper.e("post_id=============>>", post_id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return beans != null ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView report_type_text;
        public LinearLayout report_type_ll;

        public ItemViewHolder(View itemView) {
            super(itemView);
            report_type_text = (TextView) itemView.findViewById(R.id.report_type_text);
            report_type_ll = (LinearLayout) itemView.findViewById(R.id.report_type_ll);
        }
    }
}
