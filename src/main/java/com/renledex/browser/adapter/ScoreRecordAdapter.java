/*
 * Lists records in a RecyclerView, each row showing the name, day and score of one
 * RScoreRecord.Data. setDatas and addDatas fill the list and notify the whole data set.
 * onBindViewHolder copies fields by position into views that ItemViewHolder looks up once when it
 * is created.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.request.RScoreRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class ScoreRecordAdapter extends MyBaseAdapter {

    /**
     * Rows in display order; the adapter position indexes this list directly.
     */
    private List<RScoreRecord.Data> datas;

    public ScoreRecordAdapter(Activity context) {
        super(context);
        datas = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout
                .box7724_item_score_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;

        RScoreRecord.Data data = datas.get(position);

        viewHolder.tviewName.setText(data.getName());
        viewHolder.tViewDay.setText(data.getDay());
        // Concatenating with an empty string turns the score into text. Passing the number itself
        // to setText would be read as a string resource id.
        viewHolder.tViewScore.setText("" + data.getScore());

        // The whole record is kept as the row's tag, so a click handler can get it back from the
        // view.
        viewHolder.itemView.setTag(data);

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setDatas(List<RScoreRecord.Data> datas) {
        // A null list leaves the current records in place. Any other list, even an empty one,
        // clears and replaces them.
        if (datas == null) {
        } else {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }


    /**
     * Adds records after the existing ones. A null or empty list is ignored and the view is not
     * notified.
     */
    public void addDatas(List<RScoreRecord.Data> datas) {
        if (datas == null || datas.size() == 0) {
        } else {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id, so ids change whenever rows shift.
        return position;
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Refers to the same view as the inherited itemView.
         */
        View itemView;
        TextView tviewName;
        TextView tViewDay;
        TextView tViewScore;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;

            tviewName = (TextView) itemView.findViewById
                    (R.id.box7724_item_score_record_tview_name);

            tViewDay = (TextView) itemView.findViewById(R.id.box7724_item_score_record_tview_day);

            tViewScore = (TextView) itemView.findViewById(R.id
                    .box7724_item_score_record_tview_score);

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }
}
