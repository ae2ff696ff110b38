/*
 * Shows a feed of recommended games, each row with background image, icon, name, short description
 * and tag. A tap reports the click to the server and opens the game's detail screen.
 * getItemViewType parses each item's type string as an int, while onCreateViewHolder inflates the
 * same layout into MobileGameHolder for every type. onBindViewHolder dispatches on the holder's
 * class: Holder rows get a fixed download label, and other holders go to doItem4, which also fills
 * the rating and download count. addData either appends a page of items or replaces the list.
 */
package com.renledex.browser.newfram.module.main.newhome;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.model.NewHomeBannerModel;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal;

import java.util.ArrayList;
import java.util.List;

public class GameAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and is only changed through addData, which copies items in rather than keeping
     * the caller's list.
     */
    List<NewHomeBannerModel.DataBean> datas = new ArrayList<>();
    /**
     * Used for inflating, for Glide and for opening the detail screen; the detail call casts it to
     * Activity, so it must be one.
     */
    Context context;

    public GameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout and holder class, whatever getItemViewType
        // returned.
        return new MobileGameHolder(LayoutInflater.from(context).inflate(R.layout.new_home_item1, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewHomeBannerModel.DataBean item = datas.get(position);
        // Rows bound to a Holder get the fixed download label; every other holder is filled by
        // doItem4.
        if (holder instanceof Holder) {
            Holder myHolder = (Holder) holder;
            Glide.with(context).load(item.getImg()).into(myHolder.img_bg);
            Glide.with(context).load(item.getGame_icon()).into(myHolder.img_icon);
            myHolder.name.setText(item.getGame_name());
            myHolder.game_des.setText(item.getShort_desc());
            myHolder.item_type_name.setText(item.getTag());
            myHolder.play.setText("下载");
            doItemOnclick(myHolder.itemView, item);
        } else {
            doItem4(holder, item);
        }
    }

    /**
     * Casts to MobileGameHolder, which is the holder onCreateViewHolder always creates.
     */
    private void doItem4(final RecyclerView.ViewHolder holder, final NewHomeBannerModel.DataBean item) {
        MobileGameHolder myHolder = (MobileGameHolder) holder;
        LogHelper.e("", "item " + item.getGame_id() + " " + item.getGame_name() + " " + item.getImg());
        Glide.with(context).load(item.getImg()).into(myHolder.img_bg);
        Glide.with(context).load(item.getGame_icon()).into(myHolder.img_icon);
        myHolder.name.setText(item.getGame_name());
        myHolder.game_des.setText(item.getShort_desc());
        // Appending to a string literal turns the star value into text, so a numeric value is
        // shown as characters rather than passed to setText as a resource id.
        myHolder.game_fen.setText(item.getStar() + "");
        myHolder.game_down_num.setText(item.getDownload_num());
        myHolder.item_type_name.setText(item.getTag());
        doItemOnclick(myHolder.itemView, item);
    }

    private void setTag(LinearLayout linearLayout, List<String> tag) {
    }

    /**
     * The click report is sent without waiting: its callback ignores the response and the detail
     * screen opens straight away, whether or not the report succeeds.
     */
    private void doItemOnclick(View view, final NewHomeBannerModel.DataBean data) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestHelper.getInstance().clickPRecommendGame(data.getPid(), new IHttpCallback<RNormal>() {
                    @Override
                    public void onCallback(RNormal rNormal) {

                    }
                });
                ActivityUtil.toGameDetailActivity((Activity) context, data.getGame_id());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null or non-numeric type string throws NumberFormatException here, which stops the row
        // from being laid out.
        return Integer.parseInt(datas.get(position).getType());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A null list returns before anything else, so even with needClear true the old items stay.
     * needClear true replaces the list, for example on refresh; false appends, for example when
     * the next page loads.
     */
    public void addData(List<NewHomeBannerModel.DataBean> list, boolean needClear) {
        if (list == null) {
            return;
        }
        if (needClear) {
            datas.clear();
        }
        for (NewHomeBannerModel.DataBean data : list) {
            datas.add(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Row views for the plain layout, including the play label that onBindViewHolder sets to the
     * download text.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView item_type_name;
        LinearLayout tags;
        ImageView img_bg;
        ImageView img_icon;
        TextView name;
        TextView game_des;

        TextView play;

        public Holder(View itemView) {
            super(itemView);
            tags = itemView.findViewById(R.id.tags);
            item_type_name = itemView.findViewById(R.id.item_type_name);
            img_icon = itemView.findViewById(R.id.img_icon);
            img_bg = itemView.findViewById(R.id.img_bg);
            play = itemView.findViewById(R.id.play);
            game_des = itemView.findViewById(R.id.game_des);
            name = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Row views for the scored layout, adding the star rating and download count to the shared
     * fields.
     */
    class MobileGameHolder extends RecyclerView.ViewHolder {
        TextView item_type_name;
        LinearLayout tags;
        ImageView img_bg;
        ImageView img_icon;
        TextView name;
        TextView game_des;
        TextView game_fen;
        TextView game_down_num;

        public MobileGameHolder(View itemView) {
            super(itemView);
            tags = itemView.findViewById(R.id.tags);
            item_type_name = itemView.findViewById(R.id.item_type_name);
            img_bg = itemView.findViewById(R.id.img_bg);
            img_icon = itemView.findViewById(R.id.img_icon);
            game_down_num = itemView.findViewById(R.id.game_down_num);
            game_fen = itemView.findViewById(R.id.game_fen);
            game_des = itemView.findViewById(R.id.game_des);
            name = itemView.findViewById(R.id.name);
        }
    }
}
