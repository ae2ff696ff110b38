/*
 * Supplies fixed-size cards for new-game trial entries, each showing a logo, a larger image, the
 * game name, the game type and the star level, with both images loaded through Glide. setDatas
 * copies the given entries into the adapter's own list and redraws everything. Each bound entry is
 * stored as its item view's tag, and the single click listener created in the holder reads it
 * back. A click sends a report request and then opens the game's detail screen.
 */
package com.renledex.browser.fragments.home.biwan;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：  newgame_tiyan
 */
public class NewGameTiyanAdapter extends RecyclerView.Adapter {

    /**
     * Final, so setDatas always refills this same list and never keeps the caller's list.
     */
    private final List<RNewgameTiyan.Data> datas = new ArrayList<>();
    private Activity activity;

    public NewGameTiyanAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.box7724_main_tab_fragment_home_tab_biwan_xyty_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemHolderView(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolderView itemHolderView = (ItemHolderView) holder;
        RNewgameTiyan.Data data = datas.get(position);
        LogHelper.i("logo", "logo NewGameTiyanAdapter " + data.getGame_logo());
        Glide.with(activity)
                .load(data.getGame_logo())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(itemHolderView.iviewIcon);

        LogHelper.i("logo", "getAd_image NewGameTiyanAdapter " + data.getImg());
        Glide.with(activity)
                .load(data.getImg())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(itemHolderView.iviewImage);

        itemHolderView.tviewName.setText(data.getGame_name());
        itemHolderView.tviewTag.setText(data.getGame_type());
        // Concatenating with an empty string passes text to setText, so the value is shown as text
        // rather than taken for a resource ID.
        itemHolderView.tviewFen.setText("" + data.getStar_level());

        // The click listener reads this tag, and rebinding replaces it, so a recycled card always
        // reports the entry it currently shows.
        itemHolderView.itemView.setTag(data);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Returns the same count as getItemCount.
     */
    public int getDataSize() {
        return datas.size();
    }

    /**
     * A null or empty list leaves the adapter empty but still notifies, so old cards disappear.
     */
    public void setDatas(List<RNewgameTiyan.Data> datas) {
        this.datas.clear();
        if (datas == null || datas.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public class ItemHolderView extends RecyclerView.ViewHolder {

        ImageView iviewImage;
        ImageView iviewIcon;
        TextView tviewName;
        TextView tviewTag;
        TextView tviewFen;

        public ItemHolderView(View itemView) {
            super(itemView);
            iviewImage = (ImageView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_xyty_item_image);
            iviewIcon = (ImageView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_xyty_item_iview_game_logo);
            tviewName = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_xyty_item_tview_game_name);
            tviewTag = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_xyty_item_tview_tag);
            tviewFen = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_xyty_item_tview_fen);

            // The card width is 51.6% of the screen width, and the height is 1.295 times that
            // width. On a 1080-pixel-wide screen, the width is 557 (1080 × 0.516 = 557.28) and the
            // height is 721 (557 × 1.295 = 721.3).
            int parentWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.516f);
            itemView.getLayoutParams().width = parentWidth;
            itemView.getLayoutParams().height = (int) (parentWidth * 1.295f);
            itemView.requestLayout();
            // The report request's reply is ignored, and the detail screen opens immediately
            // without waiting for it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RNewgameTiyan.Data data = (RNewgameTiyan.Data) v.getTag();
                    RequestHelper.getInstance().clickOnlineTopRecommendGame(data.getPid(), data.getCat_id(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal rNormal) {

                        }
                    });
                    ActivityUtil.toGameDetailActivity(activity, data.getGame_id());
                }
            });
        }
    }
}
