/*
 * Shows score records in a RecyclerView, one row per entry with its time, points and name. Rows
 * live in one list that addData appends to and clearData empties. Both redraw the whole list, so
 * paged loads show in arrival order and a refresh must clear first.
 */
package com.renledex.browser.newfram.module.main.user.score;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.model.MemberScoreListModel;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ItemHolder> {

    class HeadHolder extends RecyclerView.ViewHolder {


        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    int type_head = 1001;
    int type_default = 1002;
    private Context context;


    public RecordAdapter(Context context) {
        super();
        this.context = context;


    }

    /**
     * Backing list read by getItemCount and onBindViewHolder; getData returns this same list, so
     * changes made through it are not followed by a notify call.
     */
    List<MemberScoreListModel.DataBean> data = new ArrayList<>();


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogHelper.e("adaper", "onCreateViewHolder");
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.member_score_list_item_new, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        holder.data.setText(data.get(position).getTime());
        // Concatenating with an empty string turns the points into text; if the value is numeric,
        // setText(int) would instead treat it as a string resource id.
        holder.score.setText(data.get(position).getPoints() + "");
        holder.des.setText(data.get(position).getName());
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addData(List<MemberScoreListModel.DataBean> list) {

        // Appends rather than replaces; a reload of the first page without clearData first would
        // show every row twice.
        data.addAll(list);
        notifyDataSetChanged();

    }

    public void clearData() {

        // Notifies the adapter, so the old rows leave the screen at once.
        data.clear();
        notifyDataSetChanged();
    }

    public List<MemberScoreListModel.DataBean> getData() {
        return data;
    }


    class ItemHolder extends RecyclerView.ViewHolder {
        TextView des;
        TextView data;
        TextView score;


        public ItemHolder(View itemView) {
            super(itemView);
            // The time TextView has id data and is held in a field named data, which inside this
            // holder shadows the adapter's list of the same name.
            data = (TextView) itemView.findViewById(R.id.data);
            des = (TextView) itemView.findViewById(R.id.des);
            score = (TextView) itemView.findViewById(R.id.score);

        }
    }
}
