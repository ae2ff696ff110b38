/*
 * Shows a list of games as rows of four tiles. Each RecyclerView row covers four consecutive
 * entries of one flat list, and tapping a tile opens that game's detail screen. setDatas replaces
 * the list and refreshes it, and getItemCount turns the entry count into a row count. The holder's
 * setData(int) maps a row position back to entry indexes and fills or hides each tile. Each tile
 * stores its entry as its view tag, which the shared click listener reads back.
 */
package com.renledex.browser.activity.shengqianka;

import android.app.Activity;
import android.graphics.Outline;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class NotSupportGameAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Flat list of entries owned by the adapter; rows are windows of four over it, so an entry's
     * index is row * 4 + slot.
     */
    private final List<RNotSupportGame.Data> datas = new ArrayList<>();

    public NotSupportGameAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.box7724_item_save_money_sqk_not_support_games, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).setData(position);
    }

    /**
     * Row count is the entry count divided by four, rounded up: 0 entries give 0 rows, 4 give 1, 8
     * give 2, and 9 give 3, with the last row showing only its first tile.
     */
    @Override
    public int getItemCount() {
        if(datas.size() <= 0) return 0;
        if(datas.size() <= 4) return 1;
        if(datas.size() % 4 == 0) return datas.size() / 4;
        return datas.size() / 4 + 1;
    }

    public int getDataSize(){
        return datas.size();
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not seen here. Null or empty input leaves the adapter empty, and either way the whole
     * list is refreshed.
     */
    public void setDatas(List<RNotSupportGame.Data> datas) {
        this.datas.clear();
        if(null == datas || datas.size() == 0) {
            notifyDataSetChanged();
            return ;
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder{

        View viewChild1, viewChild2, viewChild3, viewChild4;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each row is stretched to the full screen width, overriding the width from the
            // inflated layout.
            itemView.getLayoutParams().width = activity.getResources().getDisplayMetrics().widthPixels;
            itemView.requestLayout();

            viewChild1 = itemView.findViewById(R.id.box7724_item_save_money_sqk_not_support_games_view_0);
            viewChild2 = itemView.findViewById(R.id.box7724_item_save_money_sqk_not_support_games_view_1);
            viewChild3 = itemView.findViewById(R.id.box7724_item_save_money_sqk_not_support_games_view_2);
            viewChild4 = itemView.findViewById(R.id.box7724_item_save_money_sqk_not_support_games_view_3);

            // Each tile gets 18.4% of the screen width, truncated to whole pixels; on a 1080 px
            // wide screen that is 198 px, so four tiles fill about 73% of the row.
            int w = (int)(0.184f * activity.getResources().getDisplayMetrics().widthPixels);

            viewChild1.getLayoutParams().width = w;
            viewChild1.requestLayout();
            viewChild2.getLayoutParams().width = w;
            viewChild2.requestLayout();
            viewChild3.getLayoutParams().width = w;
            viewChild3.requestLayout();
            viewChild4.getLayoutParams().width = w;
            viewChild4.requestLayout();

            viewChild1.setOnClickListener(onClickListener);
            viewChild2.setOnClickListener(onClickListener);
            viewChild3.setOnClickListener(onClickListener);
            viewChild4.setOnClickListener(onClickListener);
        }

        /**
         * One listener serves all four tiles and relies on the tag written by setData(Data, View)
         * to know which game was tapped.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RNotSupportGame.Data data = (RNotSupportGame.Data) v.getTag();
                ActivityUtil.toGameDetailActivity(activity, data.getGame_id());
            }
        };

        /**
         * Fills the four tiles of one row from entries position*4 through position*4+3. Tiles past
         * the end of the list are made INVISIBLE rather than GONE, so a partial last row keeps its
         * empty slots as blank space. With 9 entries, row 2 shows index 8 and hides the other
         * three.
         */
        public void setData(int position) {
            LogHelper.e("", "NotSupportGameAdapter position= "
                    + position + " getItemCount= "
                    + getItemCount()+ " getDataSize= "+ getDataSize());
            int i = position * 4;
            if(i <= datas.size() - 1) {
                // Visibility is set on every bind because a recycled holder may still have this
                // tile hidden from an earlier, shorter row.
                viewChild1.setVisibility(View.VISIBLE);
                setData(datas.get(i), viewChild1);
            }else {
                viewChild1.setVisibility(View.INVISIBLE);
            }

            ++i;
            if(i <= datas.size() - 1) {
                viewChild2.setVisibility(View.VISIBLE);
                setData(datas.get(i), viewChild2);
            }else {
                viewChild2.setVisibility(View.INVISIBLE);
            }

            ++i;
            if(i <= datas.size() - 1) {
                viewChild3.setVisibility(View.VISIBLE);
                setData(datas.get(i), viewChild3);
            }else {
                viewChild3.setVisibility(View.INVISIBLE);
            }

            ++i;
            if(i <= datas.size() - 1) {
                viewChild4.setVisibility(View.VISIBLE);
                setData(datas.get(i), viewChild4);
            }else {
                viewChild4.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Binds one entry into one tile and stores the entry as the tile's tag for the click
         * listener.
         */
        private void setData(RNotSupportGame.Data data,View root){
            ImageView iconIView = root.findViewById(R.id.box7724_item_save_money_sqk_not_support_games_0_iview_icon);
            // Clips the icon to a rectangle with 12 dp rounded corners, using the view's current
            // size each time the outline is requested.
            iconIView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            DensityUtil.dip2px(view.getContext(),12));
                }
            });
            iconIView.setClipToOutline(true);
            TextView nameTview = root.findViewById(R.id.box7724_item_save_money_sqk_not_support_games_0_tview_name);
            // An empty logo URL shows the launcher icon directly; otherwise Glide loads the URL
            // and shows the launcher icon while loading and on failure. getGame_logo() must not
            // return null here.
            if(data.getGame_logo().isEmpty()) iconIView.setImageResource(R.drawable.ic_launcher);
            else Glide.with(activity).load(data.getGame_logo())
                    .error(R.drawable.ic_launcher)
                    .placeholder(R.drawable.ic_launcher).into(iconIView);
            nameTview.setText(data.getGame_name());
            root.setTag(data);
        }
    }
}
