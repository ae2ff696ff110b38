/*
 * Shows a RecyclerView list of exchange records, one row per record, with its name, day, score and
 * a status label whose text and background follow the record's status code. Rows live only in the
 * adapter's own list: setDatas replaces them, addDatas appends to them, and both then redraw the
 * whole list. Binding reads the record at the row's position and stores it as the row view's tag,
 * where the click listener reads it back.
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
import com.renledex.browser.request.RExchangeScoreRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换历史
 */

public class ExchangeScoreRecordAdapter extends MyBaseAdapter {

    /**
     * Only row source: getItemCount and onBindViewHolder read it, and only setDatas and addDatas
     * change it.
     */
    private List<RExchangeScoreRecord.Data> datas = new ArrayList<>();

    public ExchangeScoreRecordAdapter(Activity activity) {
        super(activity);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the layout's params are resolved
        // for the RecyclerView while the RecyclerView does the attaching itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_exchange_score, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        RExchangeScoreRecord.Data data = datas.get(position);

        itemViewHolder.tviewName.setText(data.getName());
        itemViewHolder.tViewDay.setText(data.getDay());
        // Appending "" makes the argument a String, so the text overload of setText is used and
        // the score shows as text.
        itemViewHolder.tViewScore.setText(data.getScore() + "");
        // Codes map as 0 under review, 1 exchange failed, 2 exchange succeeded; any other value,
        // e.g. 5, gets the same look as 0. Every branch sets both text and background, so a
        // recycled holder never keeps the previous row's status.
        if(data.getStatus() == 0)
        {
            itemViewHolder.tviewStatus.setText("审核中");
            itemViewHolder.tviewStatus.setBackgroundResource(R.drawable.box7724_item_exchange_score_status_0_bg);
        }
        else if(data.getStatus() == 1)
        {
            itemViewHolder.tviewStatus.setText("兑换失败");
            itemViewHolder.tviewStatus.setBackgroundResource(R.drawable.box7724_item_exchange_score_status_1_bg);
        }
        else if(data.getStatus() == 2)
        {
            itemViewHolder.tviewStatus.setText("兑换成功");
            itemViewHolder.tviewStatus.setBackgroundResource(R.drawable.box7724_item_exchange_score_status_2_bg);
        }
        else
        {
            itemViewHolder.tviewStatus.setText("审核中");
            itemViewHolder.tviewStatus.setBackgroundResource(R.drawable.box7724_item_exchange_score_status_0_bg);
        }
        // Stores the record on the row view so the holder's click listener can get it back from
        // the clicked view.
        itemViewHolder.itemView.setTag(data);

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setDatas(List<RExchangeScoreRecord.Data> newdata)
    {
        // Null input leaves the current rows in place. An empty list clears them.
        if(newdata == null)
            return;
        // Clearing first and then copying the elements in keeps this list separate from the
        // caller's, so later adds or removes on newdata do not change the rows.
        datas.clear();
        datas.addAll(newdata);
        notifyDataSetChanged();
    }
    public void addDatas(List<RExchangeScoreRecord.Data> newdata)
    {
        // Null or empty input returns without a redraw; otherwise the new records go after the
        // existing rows, e.g. 10 rows plus 5 gives 15.
        if(newdata == null || newdata.size() == 0)
            return;
        datas.addAll(newdata);
        notifyDataSetChanged();
    }


    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so after rows are replaced an id names a slot, not a
        // particular record.
        return position;
    }


    /**
     * Looks up the four text views once per inflated row so each bind only sets their contents.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tviewName;
        TextView tViewDay;
        TextView tViewScore;
        TextView tviewStatus;

        View itemView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tviewName = (TextView) itemView.findViewById(R.id.box7724_item_exchange_score_tview_name);
            tViewDay = (TextView) itemView.findViewById(R.id.box7724_item_exchange_score_tview_day);
            tViewScore = (TextView) itemView.findViewById(R.id.box7724_item_exchange_score_tview_score);
            tviewStatus = (TextView) itemView.findViewById(R.id.box7724_item_exchange_score_tview_status);

            // The listener reads back the record that onBindViewHolder stored as this view's tag.
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RExchangeScoreRecord.Data data = (RExchangeScoreRecord.Data) v.getTag();
                }
            });

        }
    }



}
