/*
 * Feeds the withdrawal record list. Position 0 is always a header showing the total amount, and
 * each later position maps to the list entry one index lower. setMomey refreshes only the header
 * row, while setList replaces the list and addData appends to it, both rebinding every row. Each
 * record's status is mapped to a label and a text colour.
 */
package com.renledex.browser.newfram.module.red.cash;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedCashRecordListModel;

import java.util.List;

public class RedCashRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two view-type values are compared only inside this adapter, between getItemViewType
     * and onCreateViewHolder.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;//头部
    private static final int BASE_ITEM_TYPE = 100001;

    Context mContext;
    /**
     * Text of the total amount. It stays null until setMomey is called, and the activity reads it
     * through getMomey to decide whether to show the no-results view.
     */
    String momey;
    List<RedCashRecordListModel.DataBean.ListBean> list;

    public RedCashRecordListAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public RedCashRecordListAdapter(Context mContext, List<RedCashRecordListModel.DataBean.ListBean> list, int totalCash) {
        this.mContext = mContext;
        this.list=list;

    }

    /**
     * 设置金额
     */
    public void setMomey(String s) {
        this.momey = s;
        // Only position 0 is rebound, because the header always sits there.
        notifyItemChanged(0);
    }

    public String getMomey() {
        return momey;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BASE_ITEM_TYPE_HEADER) {
            return new HeadViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.red_cash_record_list_headerview, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.red_cash_record_list_itemview, parent, false));
    }

    public void setList(List<RedCashRecordListModel.DataBean.ListBean> list) {
        // Keeps the caller's list object itself, and later addData calls append into that same
        // object.
        this.list=list;
        this.notifyDataSetChanged();
    }

    public  void addData(List<RedCashRecordListModel.DataBean.ListBean> listBeanList){
        // Must come after setList, because it appends into the list that setList stored.
        list.addAll(listBeanList);

        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder=(ItemViewHolder )holder;
            // The index is shifted by one for the header, so position 3 shows list entry 2.
            final RedCashRecordListModel.DataBean.ListBean listBean=list.get(position-1);
            itemViewHolder.dateText.setText(listBean.getWeek());
            itemViewHolder.timeText.setText(listBean.getTime());
            itemViewHolder.cashText.setText(listBean.getApply_money());
            itemViewHolder.trueCashText.setText(listBean.getFact_money());
            // Status 0 and status 1 each get their own label and colour, and every other value is
            // shown as a failed withdrawal.
            if(listBean.getStatus()==0){
                itemViewHolder.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.classify_text));
                itemViewHolder.statusText.setText("待打款");
            }else if(listBean.getStatus()==1){
                itemViewHolder.statusText.setText("已打款");
                itemViewHolder.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.menu_bg));
            }else {
                itemViewHolder.statusText.setText("提现失败，请重新申请");
                // Restores the colour the layout gave. A recycled holder may still carry a colour
                // that was set for another status.
                itemViewHolder.statusText.setTextColor(itemViewHolder.defaultStatusColors);
            }


        } else if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder=(HeadViewHolder )holder;
            // A null or empty total leaves the header text as it was, either the layout default or
            // the last value bound.
            if(!TextUtils.isEmpty(momey)) {
                headViewHolder.moneyText.setText(momey);
            }
        }
    }



    @Override
    public int getItemCount() {
        //RecyclerView 总条数
        int header_footer_count = 1;
        // The count is the number of entries plus one for the header, and a null list still gives
        // 1, so the header always shows.
        if (null != list) {
            return list.size() + header_footer_count;
        } else {
            return header_footer_count;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return BASE_ITEM_TYPE_HEADER;
        return BASE_ITEM_TYPE;
    }


    protected class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView moneyText;

        public HeadViewHolder(View itemView) {
            super(itemView);
            moneyText=(TextView) itemView.findViewById(R.id.money_text);
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText;//日期
        private TextView timeText;//时间
        private TextView cashText;//提现金额
        private TextView trueCashText;//实际到账的金额
        private TextView  statusText;
        /**
         * Captured when the holder is built, before any bind changes the colour.
         */
        private ColorStateList defaultStatusColors;

        public ItemViewHolder(View itemView) {
            super(itemView);
            dateText=(TextView) itemView.findViewById(R.id.date_text);
            timeText=(TextView) itemView.findViewById(R.id.time_text);
            cashText=(TextView) itemView.findViewById(R.id.cash_text);
            trueCashText=(TextView) itemView.findViewById(R.id.true_cash_text);
            statusText=(TextView) itemView.findViewById(R.id.status_text);
            defaultStatusColors=statusText.getTextColors();
        }

    }
}
