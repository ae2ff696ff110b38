/*
 * Binds a list of event records to RecyclerView rows. Each row shows a banner image, title, click
 * count, a start-to-end time span and a status label whose colours and text follow the event
 * state. The adapter holds the caller's list directly: addData appends to it and onBindViewHolder
 * reads it by position. Tapping a row opens the event detail screen for that record's id.
 */
package com.renledex.browser.newfram.module.event;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.utils.GiftParamsUtils;
import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.TimeUtils;
import com.renledex.browser.newfram.model.EventListModel;

import java.util.List;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.ItemHolderView> {

    List<EventListModel.DataBean> list;
    Context mContext;

    public EventListAdapter(Context context, List<EventListModel.DataBean> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Appends to the shared list in place and calls no notify method, so the shown rows change
     * only after the caller notifies the adapter.
     */
    public void addData(List<EventListModel.DataBean> datas) {
        list.addAll(datas);
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.event_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {

        // The record is captured as final so the click listener below opens the detail screen for
        // this row's record.
        final EventListModel.DataBean data = this.list.get(position);
        holder.countText.setText(data.getClick_num());
        holder.titleText.setText(data.getTitle());
        // Times arrive as strings of seconds, and multiplying by 1000 gives milliseconds, so
        // "1500000000" becomes 1500000000000. A non-numeric string makes Long.valueOf throw
        // NumberFormatException.
        String start = TimeUtils.millis2String_yyyyMMddHHmm(Long.valueOf(data.getStart_time()) * 1000);
        String end = TimeUtils.millis2String_yyyyMMddHHmm(Long.valueOf(data.getEnd_time()) * 1000);
        holder.datetimeText.setText(start + " 至 " + end);

        // The image spans the full screen width at a 5:2 ratio; with a width of 1080 px the height
        // is 1080 * 2 / 5 = 432 px.
        int screenWith = OptManager.getInstance().getScreenWidth();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWith, screenWith * 2 / 5);
        holder.img.setLayoutParams(layoutParams);

        // With an empty image URL no load starts.
        if (!TextUtils.isEmpty(data.getImg())) {
            Glide.with(mContext)
                    .load(data.getImg())
                    .placeholder(R.drawable.lunb_default)
                    .into(holder.img);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toEventDetailActivity(mContext, data.getId());
            }
        });

        // Text colour and background both come from the state through GiftParamsUtils, while only
        // states 1, 2 and 3 also set the label text.
        holder.btnText.setTextColor(ContextCompat.getColorStateList(mContext, GiftParamsUtils.getEventstatusTextColorNew(data.getState())));
        holder.btnText.setBackgroundResource(GiftParamsUtils.getEventStatusBgNew(data.getState()));

        if (data.getState()  == 1) {
            holder.btnText.setText("即将开始");
        } else if (data.getState()  == 2) {
            holder.btnText.setText("已结束");
        } else if (data.getState()  == 3) {
            holder.btnText.setText(" +参与");
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView titleText, btnText, countText, datetimeText;
        public ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_Text);
            btnText = (TextView) itemView.findViewById(R.id.btn_Text);
            countText = (TextView) itemView.findViewById(R.id.count_Text);
            datetimeText = (TextView) itemView.findViewById(R.id.date_Text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

}
