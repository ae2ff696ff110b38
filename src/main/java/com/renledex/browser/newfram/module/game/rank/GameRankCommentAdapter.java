/*
 * Binds a ranked list of games to a RecyclerView in which row 0 is a header showing the first
 * three games side by side, and every later row shows one game from the fourth onward.
 * getItemViewType picks the header type for position 0, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder maps each other row to a list index through getItemPositon. In both
 * row kinds, a tap on the game area opens the detail screen and a tap on the button goes to
 * toStartGame. The list is shared with the caller and grows through addData.
 */
package com.renledex.browser.newfram.module.game.rank;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.newfram.utils.TagUtil;

import java.util.List;

public class GameRankCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes are 1000 for the header row and 1001 for each game row; getItemViewType
     * returns one of them and onCreateViewHolder tests only for the header value.
     */
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;

    Context mContext;
    /**
     * Backing list held by reference, not copied, so the entries addData appends also appear in
     * the caller's list.
     */
    List<RecommendationModel> list;

    public GameRankCommentAdapter(Context context, List<RecommendationModel> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Appends a further page after the games already held, so the new games take the following
     * ranks; notifyDataSetChanged then rebinds every row, including the header.
     */
    public void addData(List<RecommendationModel> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_HEADER) {// 头部
            return new ItemHeaderHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_headerview, parent, false));
        }
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_itemview_1, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHeaderHolderView) {
            final ItemHeaderHolderView headerHolder = (ItemHeaderHolderView) holder;
            // The header reads indices 0, 1 and 2 directly; getItemCount yields a header row only
            // once the list holds at least three games, so these reads stay in range.
            final RecommendationModel game_1 = list.get(0);
            headerHolder.name_text_1.setText(game_1.game_name);
            // Glide is started only when a logo URL is present; an empty one leaves the ImageView
            // untouched.
            if (!TextUtils.isEmpty(game_1.getGame_logo())) {
                Glide.with(mContext)
                        .load(game_1.getGame_logo())
                        .placeholder(R.drawable.ic_default)
                        .into(headerHolder.img_1);
            }
            headerHolder.btn_text_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toStartGame(game_1);
                }
            });
            headerHolder.view_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires mContext to be an Activity; the fragment in this package
                    // passes its activity.
                    ActivityUtil.toGameDetailActivity((Activity) mContext, game_1.game_id);
                }
            });

            // The second and third slots repeat the first slot's binding with indices 1 and 2 and
            // their own set of views.
            final RecommendationModel game_2 = list.get(1);
            headerHolder.name_text_2.setText(game_2.game_name);
            if (!TextUtils.isEmpty(game_2.getGame_logo())) {
                Glide.with(mContext)
                        .load(game_2.getGame_logo())
                        .placeholder(R.drawable.ic_default)
                        .into(headerHolder.img_2);
            }
            headerHolder.btn_text_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toStartGame(game_2);
                }
            });
            headerHolder.view_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.toGameDetailActivity((Activity) mContext, game_2.game_id);
                }
            });


            final RecommendationModel game_3 = list.get(2);
            headerHolder.name_text_3.setText(game_3.game_name);
            if (!TextUtils.isEmpty(game_3.getGame_logo())) {
                Glide.with(mContext)
                        .load(game_3.getGame_logo())
                        .placeholder(R.drawable.ic_default)
                        .into(headerHolder.img_3);
            }
            headerHolder.btn_text_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toStartGame(game_3);
                }
            });
            headerHolder.view_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.toGameDetailActivity((Activity) mContext, game_3.game_id);
                }
            });
        } else if (holder instanceof ItemHolderView) {
            final ItemHolderView itemHolder = (ItemHolderView) holder;
            // The header row stands in for indices 0 to 2, so row position p reads index p + 2;
            // for example, row 1 reads index 3.
            final RecommendationModel data = list.get(getItemPositon(position));
            // The displayed rank is 1-based: row 1 holds index 3, the fourth game, so 1 + 3 gives
            // 4.
            itemHolder.position_text.setText((position + 3) + "");
            itemHolder.nameText.setText(data.game_name);
            if (!TextUtils.isEmpty(data.ext_tag)) {
                itemHolder.tag_text.setText(TagUtil.toTagSpannableStringBuilder(data.ext_tag));
            } else {
                // Clearing the text keeps a recycled row from still showing the tags of the game
                // it was last bound to.
                itemHolder.tag_text.setText("");
            }
            // Joins the game's tag, the result of NumUtil.getMun on rand_visits and the suffix 人在玩
            // into one line.
            itemHolder.type_text.setText(data.tag + " | " + NumUtil.getMun(data.rand_visits) + "人在玩");
            itemHolder.desc_text.setText(data.short_desc);
            // An empty logo is passed as null rather than skipping the call, so a request is still
            // made on this view and a recycled row gets the placeholder instead of an earlier
            // game's image.
            Glide.with(mContext)
                    .load(TextUtils.isEmpty(data.getGame_logo()) ? null : data.getGame_logo())
                    .placeholder(R.drawable.ic_default)
                    .into(itemHolder.img);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtil.toGameDetailActivity((Activity) mContext, data.game_id);
                }
            });
            itemHolder.btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toStartGame(data);
                }
            });
        }
    }

    /**
     * Passes the game's id, url and style, a fixed false, and a last flag that is true only when
     * is_jump equals 1; like the detail-screen calls, it needs mContext to be an Activity.
     */
    private void toStartGame(RecommendationModel recommendationModel) {
        ActivityUtil.playWebGame((Activity) mContext, recommendationModel.game_id, recommendationModel.url,
                recommendationModel.style, false, recommendationModel.getIs_jump() == 1);
    }

    @Override
    public int getItemCount() {
        // One header row covers three entries, so rows = 1 + (size - 3) = size - 2; for example,
        // 10 games give 8 rows. A null list, or one with fewer than three games, gives no rows.
        return list == null ? 0 : Math.max(0, list.size() - 2);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a game row.
        if (position == 0) {
            return TYPE_ITEM_HEADER;
        } else {
            return TYPE_ITEM_GAME;
        }
    }

    /**
     * Converts an adapter position into a list index for game rows; position 0 would give 2, but
     * that row is the header and never reaches this call.
     */
    public int getItemPositon(int position) {
        return position + 2;
    }

    /**
     * Holder for a single-game row; it looks up its views once in the
     * game_rank_comment_list_itemview_1 layout.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText, btn_text, desc_text, type_text,
                position_text, tag_text;
        public ImageView img;

        public ItemHolderView(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name_text);
            btn_text = (TextView) view.findViewById(R.id.btn_text);
            desc_text = (TextView) view.findViewById(R.id.desc_text);
            type_text = (TextView) view.findViewById(R.id.type_text);
            position_text = (TextView) view.findViewById(R.id.position_text);
            tag_text = (TextView) view.findViewById(R.id.tag_text);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }

    /**
     * Holds three parallel sets of name, button, image and clickable area, one for each header
     * slot, filled by onBindViewHolder from list indices 0, 1 and 2.
     */
    public static class ItemHeaderHolderView extends RecyclerView.ViewHolder {
        public TextView name_text_1, btn_text_1;
        public ImageView img_1;
        public View view_1;

        public TextView name_text_2, btn_text_2;
        public ImageView img_2;
        public View view_2;

        public TextView name_text_3, btn_text_3;
        public ImageView img_3;
        public View view_3;

        public ItemHeaderHolderView(View view) {
            super(view);
            name_text_1 = (TextView) view.findViewById(R.id.name_text_1);
            btn_text_1 = (TextView) view.findViewById(R.id.btn_text_1);
            img_1 = (ImageView) view.findViewById(R.id.img_1);
            view_1 = view.findViewById(R.id.view_1);

            name_text_2 = (TextView) view.findViewById(R.id.name_text_2);
            btn_text_2 = (TextView) view.findViewById(R.id.btn_text_2);
            img_2 = (ImageView) view.findViewById(R.id.img_2);
            view_2 = view.findViewById(R.id.view_2);

            name_text_3 = (TextView) view.findViewById(R.id.name_text_3);
            btn_text_3 = (TextView) view.findViewById(R.id.btn_text_3);
            img_3 = (ImageView) view.findViewById(R.id.img_3);
            view_3 = view.findViewById(R.id.view_3);
        }
    }
}
