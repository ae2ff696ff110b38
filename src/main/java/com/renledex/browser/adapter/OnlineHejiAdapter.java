/*
 * Shows an online game collection as a RecyclerView list. Position 0 is a header with a background
 * image, title, browser text and introduction, and every later position is a game from datas,
 * shifted by one. setHeadData only stores the header strings without notifying the list, so they
 * appear on the next bind, such as the one setGames triggers through notifyDataSetChanged. When a
 * game row is bound, it gets a top, middle, bottom or single background depending on its index,
 * and its Data is stored in view tags. The click listeners read that Data back: a row tap reports
 * the click and opens the detail screen, and a play tap starts the web game.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal;
import com.renledex.browser.request.ROnlineHeji;
import com.renledex.browser.widget.NameTagsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线游戏合集
 *
 */
public class OnlineHejiAdapter extends MyBaseAdapter {

    private Context mContext;
    /**
     * The header type is 0 and the game type is 1; getItemViewType returns the header type only
     * for position 0.
     */
    private int TYPE_ITEM_HEADER = 0;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;

    /**
     * Backs the game rows only; adapter position p maps to index p - 1 here because the header
     * takes position 0.
     */
    private final List<ROnlineHeji.Data> datas = new ArrayList<>();
    private String bgImageUrl;
    private String title;
    private String browser;
    private String introduce;

    public OnlineHejiAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    /**
     * Replaces the contents rather than appending; null just empties the list, which leaves the
     * header as the only row.
     */
    public void setGames(List<ROnlineHeji.Data> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the values; nothing is redrawn until the header row is bound again.
     */
    public void setHeadData(String bgImageUrl, String title, String browser, String introduce) {
        this.bgImageUrl = bgImageUrl;
        this.title = title;
        this.browser = browser;
        this.introduce = introduce;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than the header gets the game layout; both are inflated against
        // parent with attachToRoot false so the XML layout params are kept.
        if (viewType == TYPE_ITEM_HEADER) {
            viewHolder = new HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.box7724_activity_online_heji_item_head, parent, false));
        } else {
            viewHolder = new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.box7724_activity_online_heji_item_game, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder viewHolder = (HeadViewHolder) holder;
            // The same default drawable serves as both the placeholder and the error image for the
            // header background.
            Glide.with(mContext).load(bgImageUrl).error(R.drawable.tribal_defult).placeholder(R.drawable.tribal_defult).into(viewHolder.iviewImage);
            viewHolder.tviewTitle.setText(title);
            viewHolder.tviewBrowser.setText(browser);
            viewHolder.tviewDes.setText(introduce);
        } else if (holder instanceof ItemHolderView) {
            final ItemHolderView viewHolder = (ItemHolderView) holder;
            // Removes the header offset, so adapter position 1 reads datas index 0.
            int pIndex = position - 1;
            final ROnlineHeji.Data data = datas.get(pIndex);
            LogHelper.i("logo", "logo normal " + data.getGame_logo());
            // With no logo, the pending Glide load is cleared first so a recycled holder's earlier
            // request cannot replace the default icon later.
            if (!TextUtils.isEmpty(data.getGame_logo())) {
                Glide.with(mContext).load(data.getGame_logo()).error(R.drawable.ic_default).placeholder(R.drawable.ic_default).into(viewHolder.iviewIcon);
            } else {
                Glide.clear(viewHolder.iviewIcon);
                viewHolder.iviewIcon.setImageResource(R.drawable.ic_default);
            }
            // The tag prefix is added only when it has non-whitespace text: tag "RPG" gives "RPG |
            // <count>人在玩", while a blank tag gives just "<count>人在玩".
            if (data.tag != null && !data.tag.trim().isEmpty()) {
                viewHolder.tviewType.setText(data.tag + " | " + NumUtil.getMun(data.rand_visits) + "人在玩");
            } else {
                viewHolder.tviewType.setText(NumUtil.getMun(data.rand_visits) + "人在玩");
            }
            viewHolder.nameTagsView.setNameAndTags(data.getGame_name(), data.ext_tag);
            // The listeners in ItemHolderView read this Data back with getTag, so both tags must
            // be reset on every bind because holders are recycled between rows.
            viewHolder.itemView.setTag(data);
            viewHolder.tviewPlay.setTag(data);
            //根据数量设置背景
            printMessage("pIndex= " + pIndex + " game_name= " + data.game_name);
            // With 3 games, index 0 gets the top background, index 1 the middle one and index 2
            // the bottom one plus the visible spacer; a single game gets the all background. Every
            // branch sets the spacer visibility because a recycled holder keeps its old state.
            if (pIndex == 0) {
                viewHolder.tviewSpacev.setVisibility(View.GONE);
                if (datas.size() == 1) {
                    viewHolder.rootView.setBackgroundResource(R.drawable.box7724_online_game_heji_all_bg);
                } else {
                    viewHolder.rootView.setBackgroundResource(R.drawable.box7724_online_game_heji_top_bg);
                }
            } else if (pIndex == datas.size() - 1) {
                viewHolder.rootView.setBackgroundResource(R.drawable.box7724_online_game_heji_bottom_bg);
                viewHolder.tviewSpacev.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rootView.setBackgroundResource(R.drawable.box7724_online_game_heji_middle_bg);
                viewHolder.tviewSpacev.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so an empty game list still yields one row.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ITEM_HEADER;
        }
        return TYPE_ITEM_GAME;
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    /**
     * One game row; its listeners are attached once when the holder is created and find the
     * current game through the clicked view's tag.
     */
    public class ItemHolderView extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iviewIcon;
        public NameTagsView nameTagsView;
        public TextView tviewSpacev;
        public TextView tviewType;
        public TextView tviewPlay;

        public ItemHolderView(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.box7724_activity_online_heji_item_game_view);
            iviewIcon = (ImageView) itemView.findViewById(R.id.box7724_activity_online_heji_item_game_iview_icon);
            nameTagsView = (NameTagsView) itemView.findViewById(R.id.box7724_activity_online_heji_item_game_NameTagsView);
            tviewType = (TextView) itemView.findViewById(R.id.box7724_activity_online_heji_item_game_tview_type);
            tviewPlay = (TextView) itemView.findViewById(R.id.box7724_activity_online_heji_item_game_tview_play);
            tviewSpacev = (TextView) itemView.findViewById(R.id.box7724_activity_online_heji_item_game_tview_space_v);
            nameTagsView.setNameBold();
            nameTagsView.setNameColor(Color.parseColor("#a2aacb"));
            // Fires a click report with id and cat_id whose callback ignores the reply, then opens
            // the detail screen with game_id right away; mContext is cast to Activity, so the
            // adapter needs an Activity context.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ROnlineHeji.Data data = (ROnlineHeji.Data) v.getTag();
                    RequestHelper.getInstance().clickOnlineTopRecommendGame(data.getId(), data.getCat_id(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal data) {
                        }
                    });
                    //跳转
                    ActivityUtil.toGameDetailActivity((Activity) mContext, data.game_id);
                }
            });

            // Starts the web game with the row's url and style, passing true only when is_jump
            // equals 1.
            tviewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ROnlineHeji.Data data = (ROnlineHeji.Data) v.getTag();
                    ActivityUtil.playWebGame((Activity) mContext,
                            data.game_id,
                            data.url, data.style, false, data.getIs_jump() == 1);
                }
            });
        }
    }

    /**
     * Header holder; its constructor sizes the image's parent to a height proportional to the
     * screen width.
     */
    private class HeadViewHolder extends RecyclerView.ViewHolder {

        private ImageView iviewImage;
        private TextView tviewTitle;
        private TextView tviewBrowser;
        private TextView tviewDes;

        public HeadViewHolder(View itemView) {
            super(itemView);
            iviewImage = (ImageView) itemView.findViewById(R.id.box7724_activity_online_heji_item_head_iview_image);
            tviewTitle = (TextView) itemView.findViewById(R.id.box7724_activity_online_heji_item_head_tview_title);
            tviewBrowser = (TextView) itemView.findViewById(R.id.box7724_activity_online_heji_item_head_tview_browser);
            tviewDes = (TextView) itemView.findViewById(R.id.box7724_activity_online_heji_item_head_tview_des);
            View parentView = (View) iviewImage.getParent();
            ViewGroup.LayoutParams lParams = parentView.getLayoutParams();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            // For a 1080 px wide screen, the header height becomes (int)(1080 * 0.669) = 722 px.
            double dNum = 0.669;
            lParams.height = (int) (width * dNum);
            parentView.requestLayout();
        }
    }
}
