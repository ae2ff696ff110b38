/*
 * Lists report reasons as tappable text rows for a single group post. Tapping a row hands the
 * group id, the post id and the chosen reason's type id to the callback supplied by the caller,
 * which carries out the report. The reason list is shared by reference with the caller, and
 * addData grows that same list.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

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

public class TribalGroupReportTypeListAdapter extends RecyclerView.Adapter<TribalGroupReportTypeListAdapter.ItemViewHolder> {
    private List<ReportTypeModel.DataBean> beans;
    private Context mAct;
    /**
     * May be null; taps then do nothing.
     */
    IsendtribalGroupCommentData mIsendtribalGroupCommentData;
    private String group_id;
    private String post_id;

    public TribalGroupReportTypeListAdapter(Context mContext, List<ReportTypeModel.DataBean> mreportType, IsendtribalGroupCommentData mIsendtribalGroupCommentData, String group_id, String post_id) {
        this.beans = mreportType;
        this.mAct = mContext;
        this.group_id = group_id;
        this.post_id = post_id;
        this.mIsendtribalGroupCommentData = mIsendtribalGroupCommentData;
    }

    /**
     * Appends into the list passed to the constructor, so the caller's list changes too, then
     * redraws every row.
     */
    public void addData(List<ReportTypeModel.DataBean> list) {
        beans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_report_type_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ReportTypeModel.DataBean bean = beans.get(position);
        holder.report_type_text.setText(bean.getType_name());
        // The whole row container is the tap target. The report call happens first and the ids are
        // logged after it.
        holder.report_type_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.postReport(group_id, post_id, bean.getType_id());
                    LogHelper.e("group_id=============>>",group_id);
                    LogHelper.e("bean.getType_id()=============>>",bean.getType_id());
                    LogHelper.e("post_id=============>>",post_id);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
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
