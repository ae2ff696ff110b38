/*
 * Shows a list of server-opening entries, one row per bean, with the entry name in one text view
 * and its formatted open time in another. The fragment builds it with the first page of results
 * and then grows the same list through addData as later pages arrive. The list passed to the
 * constructor is held by reference, so appends go into the caller's list. Rows whose formatted
 * time marks them as today get a highlighted colour scheme, and every other row gets the default
 * one.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.GameDetailServiceModel;

import java.util.List;

public class GameDetailServiceAdapter extends RecyclerView.Adapter<GameDetailServiceAdapter.ItemHolderView> {
    List<GameDetailServiceModel.DataBean> list;
    Context mContext;

    public GameDetailServiceAdapter(Context context, List<GameDetailServiceModel.DataBean> datas) {
        this.mContext = context;
        this.list = datas;
    }

    /**
     * Appends in place to the list given at construction and then redraws every row. That list
     * must be non-null and modifiable, although getItemCount itself treats null as empty.
     */
    public void addData(List<GameDetailServiceModel.DataBean> datas){
        this.list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.game_detail_service_list_itemview, parent, false);
        return new ItemHolderView(view);
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        // Rows are fetched by adapter position straight from the held list, so the list order is
        // the display order.
        final GameDetailServiceModel.DataBean bean = list.get(position);
        holder.titleText.setText(bean.getName());
        holder.datetimeText.setText(bean.getOpen_time_format());
        // 今天开服的条目高亮显示
        if(bean.getOpen_time_format().contains("今")){
            holder.datetimeText.setTextColor(ContextCompat.getColor(mContext,R.color.service_color));
            holder.service_dot_img.setImageResource(R.drawable.ic_service_dot_today);
            holder.titleText.setBackgroundResource(R.drawable.bg_service_today);
            holder.titleText.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }else{
            // Both branches set the same four properties: the date colour, the dot image, the
            // title background and the title colour. Row views are recycled, so a row that showed
            // a today entry would otherwise keep its highlight when reused for an older entry.
            holder.service_dot_img.setImageResource(R.drawable.ic_service_dot_default);
            holder.titleText.setBackgroundResource(R.drawable.bg_service_default);
            holder.titleText.setTextColor(ContextCompat.getColor(mContext,R.color.secondary));
            holder.datetimeText.setTextColor(ContextCompat.getColor(mContext,R.color.main_statusbar_color));
        }


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binding only sets values and does
     * no view lookups.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView titleText,datetimeText;
        public ImageView service_dot_img;
        public ItemHolderView(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.service_zone_text);
            datetimeText = (TextView) view.findViewById(R.id.service_date_text);
            service_dot_img = (ImageView) view.findViewById(R.id.service_dot_img);

        }
    }
}
