/*
 * Feeds a RecyclerView with up to two sections: an optional block of upcoming-game previews from
 * soonList and a block of playable games from list, each preceded by a title row. Callers push
 * data through setSoonList and addData, and each call triggers a full refresh. getItemCount,
 * getItemViewType and the two item getters all derive positions from the current sizes of both
 * lists, so they must stay consistent with each other. onCreateViewHolder picks one of three
 * holder types by view type, and onBindViewHolder fills it, building tag chips on the fly and
 * wiring clicks to open a game detail screen through the hosting Activity.
 */
package com.renledex.browser.newfram.module.game.newg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.drawables.TagbgDrawable;
import com.renledex.browser.newfram.model.GameNewModel;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.List;

public class GameNewAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * View type codes where only their distinctness matters; onCreateViewHolder inflates any code
     * other than the header or preview value as a regular game row.
     */
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME_PREVIEW = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_GAME = TYPE_ITEM_GAME_PREVIEW + 1;

    List<RecommendationModel> list = new ArrayList<>();
    /**
     * Upcoming-game section; when it is null or empty, the section and its header disappear and
     * the game block starts at position 1.
     */
    List<GameNewModel.DataBean> soonList ;

    public GameNewAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    public void addData(List<RecommendationModel> content) {
        addData(content, false);
    }

    /**
     * Appends content to the game section, or replaces it when shouldClean is true; a null content
     * leaves the adapter untouched and does not refresh. The whole dataset is redrawn because the
     * game header may appear for the first time.
     */
    public void addData(List<RecommendationModel> content, boolean shouldClean) {
        if (content == null) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        if (shouldClean) {
            list.clear();
        }
        list.addAll(content);
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list reference and refreshes everything, since a change in its size shifts
     * the second header and every game row.
     */
    public void setSoonList(List<GameNewModel.DataBean> soonList){
        this.soonList = soonList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == TYPE_ITEM_HEADER) {
            vh = new ItemHeaderHolderView(
                    LayoutInflater.from(mContext).inflate(
                            R.layout.game_service_layout_sticky_header_view, parent, false));
        } else if (viewType == TYPE_ITEM_GAME_PREVIEW) {
            vh = new PreviewItemHolderView(
                    LayoutInflater.from(mContext).inflate(
                            R.layout.game_new_preview_list_itemview, parent, false));
        } else {
            vh = new ItemHolderView(
                    LayoutInflater.from(mContext).inflate(
                            R.layout.game_rank_comment_list_itemview, parent, false));
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ItemHeaderHolderView){
            ItemHeaderHolderView headerView = (ItemHeaderHolderView) holder;
            // The row at 0 carries the preview title only when previews exist; otherwise it heads
            // the game section. The header at soonList.size()+1 always carries the game section
            // title.
            if(position == 0){
                if(soonList != null && !soonList.isEmpty()){
                    headerView.textView.setText("新游预告");
                }else {
                    headerView.textView.setText("新游上线");
                }
            }else {
                headerView.textView.setText("新游上线");
            }
        }else if(holder instanceof  PreviewItemHolderView){
            PreviewItemHolderView view = (PreviewItemHolderView) holder;
            // Preview rows occupy positions 1..soonList.size(), so the lookup subtracts one; a
            // null result leaves the recycled row showing its previous content.
            final GameNewModel.DataBean data = getSoonListPositonItem(position);
            if(data != null){
                view.nameText.setText(data.getGame_name());
                // Shows the type name, then the send time rendered in orange through an HTML font
                // tag.
                view.type_text.setText(Html.fromHtml(data.getGame_type_name() + " | <font color='#f38f00'>" + data.getSend_time() + "</font>"));
                view.desc_text.setText(data.getShort_desc());

                // Empty logo strings become null, so Glide gets no model and the placeholder image
                // is what shows.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(data.getGame_logo()) ? null : data.getGame_logo())
                        .placeholder(R.drawable.ic_default)
                        .into(view.img);
                view.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cast requires the adapter to be built with an Activity context; any
                        // other Context type would throw ClassCastException on click.
                        ActivityUtil.toGameDetailActivity((Activity) mContext, data.getGame_id());
                    }
                });

            }
        }else {
            ItemHolderView holderView = (ItemHolderView) holder;
            final RecommendationModel data = getListPositonItem(position);
            if(data != null){
                // The tag carries the bound item to the play listener registered once in the
                // ItemHolderView constructor, so the listener acts on the current row even after
                // recycling.
                holderView.btnPlay.setTag(data);
                holderView.btnPlay.setDownloadInfo(!SysDownloadUtil.isMobileGame(data.getWy_dj_flag()),
                        mContext, data.game_id, data.game_name, data.getGame_logo(),
                        data.game_url_android, data.getAndroid_bundleid(), data.getSize(), data.getWydjflag());
                holderView.tviewName.setText(data.game_name);
                // Holders are recycled, so the chips from the previous item must be cleared before
                // new ones are added.
                holderView.viewTags.removeAllViews();
                // split never returns null. An empty ext_tag yields one empty piece, which adds no
                // tag view.
                String[] tags = data.getExt_tag().split(",");
                if (tags != null && tags.length > 0) {
                    // index counts only chips actually added, so skipped empty pieces do not shift
                    // margins: for "a,,b", chip a gets margin 0 and chip b gets 6dp.
                    int index = 0;
                    int padding = DensityUtil.dip2px(mContext,2);
                    int paddingV = DensityUtil.dip2px(mContext,1.3f);
                    for (String tag : tags) {
                        if (TextUtils.isEmpty(tag))
                            continue;
                        TextView viewTag = new TextView(mContext);
                        viewTag.setText(tag);
                        viewTag.setTextColor(Color.parseColor("#2bbbc1"));
                        viewTag.setTextSize(10);
                        viewTag.setLines(1);
                        viewTag.setPadding(padding, paddingV, padding, paddingV);
                        viewTag.setBackground(new TagbgDrawable(Color.parseColor("#defeff"), DensityUtil.dip2px(mContext,2)));

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        if(index == 0) {
                            params.leftMargin = 0;
                        }else {
                            params.leftMargin = DensityUtil.dip2px(mContext, 6);
                        }

                        viewTag.setLayoutParams(params);
                        holderView.viewTags.addView(viewTag);
                        index ++;
                    }
                }

                // Shows the category tag, then the visit count formatted by NumUtil.getMun with a
                // player-count suffix.
                holderView.type_text.setText(data.tag + " | " + NumUtil.getMun(data.rand_visits) + "人在玩");
                holderView.desc_text.setText(data.short_desc);

                Glide.with(mContext)
                        .load(TextUtils.isEmpty(data.getGame_logo()) ? null : data.getGame_logo())
                        .placeholder(R.drawable.ic_default)
                        .into(holderView.img);
                holderView.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtil.toGameDetailActivity((Activity) mContext, data.game_id);
                    }
                });

            }
        }
    }

    // Each non-empty section contributes its items plus one header row
    @Override
    public int getItemCount() {
        // Example: 3 previews and 5 games give 3+1+5+1 = 10 rows; with no previews, the same 5
        // games give 6 rows.
        int count = 0;
        if(soonList != null && !soonList.isEmpty()){
            count += soonList.size();
            count += 1;
        }
        if(list != null && !list.isEmpty()){
            count += list.size() + 1;
        }
        return count;
    }

    /**
     * Maps an adapter position to a game item. With n previews, the game rows start at n+2 (two
     * headers plus the previews), so index = position - n - 2; for example, n = 3 and position 5
     * give index 0. Without previews only one header precedes them, so index = position - 1.
     * Positions outside those ranges return the first game.
     */
    public RecommendationModel getListPositonItem(int position) {
        if(soonList != null && !soonList.isEmpty()){
            if(list != null && !list.isEmpty() && position > 0 && position > soonList.size() + 1){
                return list.get(position - soonList.size() - 2);
            }
        }else {
            if(list != null && !list.isEmpty() && position > 0 && position <= list.size()){
                return list.get(position - 1);
            }
        }

        return list.get(0);
    }

    /**
     * Returns null for the header at position 0, for positions past the preview block, and
     * whenever there are no previews.
     */
    public GameNewModel.DataBean getSoonListPositonItem(int position) {
        if(soonList != null && !soonList.isEmpty() && position > 0 && position <= soonList.size()){
            return soonList.get(position - 1);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a header. With n previews, positions 1..n are previews, n+1 is the
        // second header and anything later is a game row; without previews, every position after 0
        // is a game row.
        if(position == 0){
            return TYPE_ITEM_HEADER;
        }
        if(soonList != null && !soonList.isEmpty()){
            if(soonList != null && !soonList.isEmpty()){
                if(position == soonList.size() + 1){
                    return TYPE_ITEM_HEADER;
                }else if(position <= soonList.size()){
                    return TYPE_ITEM_GAME_PREVIEW;
                }
            }
       }
        return TYPE_ITEM_GAME;
    }


    /**
     * Title row whose text onBindViewHolder chooses from the position and from whether previews
     * exist.
     */
    public static class ItemHeaderHolderView extends RecyclerView.ViewHolder {
        public TextView textView;

        public ItemHeaderHolderView(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.title_text);
        }
    }

    public static class PreviewItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView btn_text;
        public TextView desc_text;
        public TextView type_text;
        public ImageView img;

        public PreviewItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            type_text = (TextView) itemView.findViewById(R.id.type_text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
    /**
     * Inner rather than static so the play listener can reach the adapter's mContext; the listener
     * is attached once here and reads the current item from the button's tag set during binding.
     */
    public class ItemHolderView extends RecyclerView.ViewHolder {
        TextView tviewName;
        LinearLayout viewTags;
        public TextView desc_text;
        public TextView type_text;
        public ImageView img;
        OnlineDownloadButton btnPlay;
        public ItemHolderView(View view){
            super(view);
            tviewName = (TextView) view.findViewById(R.id.box7724_game_item_tview_name);
            viewTags = (LinearLayout) view.findViewById(R.id.box7724_game_item_view_tags);
            desc_text = (TextView) view.findViewById(R.id.desc_text);
            type_text = (TextView) view.findViewById(R.id.type_text);
            img = (ImageView) view.findViewById(R.id.img);
            btnPlay = (OnlineDownloadButton) view.findViewById(R.id.game_rank_comment_list_itemview_btn_play);
            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecommendationModel game = (RecommendationModel) view.getTag();
                    if (game == null) return;
                    // Only items whose wy_dj_flag is not a mobile game start a web game here; for
                    // mobile games this listener does nothing. Binding passes the negation of the
                    // same test as the first argument of setDownloadInfo.
                    if (!SysDownloadUtil.isMobileGame(game.getWy_dj_flag())) {
                        ActivityUtil.playWebGame((Activity) mContext, game.game_id, game.url, game.style, false,game.getIs_jump() == 1 );
                    }
                }
            });
            // The online-game title view inside this layout is hidden for every row in this list.
            view.findViewById(R.id.box7724_item_online_game_title_view).setVisibility(View.GONE);
        }
    }

}
