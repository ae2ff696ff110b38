/*
 * Shows a game ranking in a RecyclerView. The first three entries of the list fill one header row,
 * and each later entry gets its own row with its rank number. The header layout is chosen by the
 * value given to setType. Adapter positions are offset from list indexes: position 0 is the
 * header, and position p of 1 or more reads list index p + 2 (see getItemPositon), which is why
 * getItemCount subtracts two. On each tap mContext is cast to Activity, so the adapter must be
 * built with an Activity.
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

public class GameRankNewAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids: getItemViewType returns the header id for position 0 and the game id for
     * every other position, and onCreateViewHolder checks only for the header id, so the two
     * values just have to differ.
     */
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;
    /**
     * Kept by reference, not copied: addData appends into the same list object the constructor
     * received.
     */
    List<RecommendationModel> list; // 列表数据
    Context mContext;
    /**
     * Selects the header layout: 1, 2 and 3 each pick their own layout, and any other value falls
     * back to the type 1 layout. It is read in onCreateViewHolder, so it must be set before the
     * adapter is attached; the fragment calls setType right after construction.
     */
    int type = 0;

    public GameRankNewAdapter(Context context,
            List<RecommendationModel> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * New entries go at the end, so earlier rows keep their positions and rank numbers; the whole
     * list is redrawn.
     */
    public void addData(List<RecommendationModel> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM_HEADER) {
            if (type == 1) {
                return new ItemHeaderHolderView(
                        LayoutInflater.from(mContext)
                                .inflate(
                                        R.layout.game_rank_new_list_headerview,
                                        parent, false));

            } else if (type == 2) {
                return new ItemHeaderHolderView(
                        LayoutInflater.from(mContext)
                                .inflate(
                                        R.layout.game_rank_online_list_headerview,
                                        parent, false));
            } else if (type == 3) {
                return new ItemHeaderHolderView(
                        LayoutInflater.from(mContext)
                                .inflate(
                                        R.layout.game_rank_alone_list_headerview,
                                        parent, false));
            }
            // Fallback for type 0 or any value outside 1 to 3; it uses the same layout as type 1.
            return new ItemHeaderHolderView(
                    LayoutInflater.from(mContext)
                            .inflate(
                                    R.layout.game_rank_new_list_headerview,
                                    parent, false));
        }
        // Every position other than 0 shares this single row layout.
        return new ItemHolderView(
                LayoutInflater.from(mContext)
                        .inflate(
                                R.layout.game_rank_comment_list_itemview_1,
                                parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
            final int position) {
        // The header binds list indexes 0, 1 and 2 into three fixed slots, so the list must hold
        // at least three entries whenever the header is bound. Each slot follows the same steps:
        // set the name, load the logo, make the button launch the game and make the card open the
        // detail page.
        if (holder instanceof ItemHeaderHolderView) {
            ItemHeaderHolderView view
                    = (ItemHeaderHolderView) holder;
            // 列表前三个数据显示在头布局
            final RecommendationModel data_1 = list.get(0);
            view.name_text_1.setText(data_1.game_name);
            // The logo is loaded only when it is non-empty; otherwise the image view keeps
            // whatever it already shows.
            if (!TextUtils.isEmpty(data_1.getGame_logo())) {
                Glide.with(mContext).load(data_1.getGame_logo())
                        .placeholder(R.drawable.ic_default)
                        .into(view.img_1);
            }
            view.btn_text_1
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toStartGame(data_1);
                        }
                    });
            view.view_1
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityUtil.toGameDetailActivity(
                                    (Activity) mContext,
                                    data_1.game_id);
                        }
                    });
            final RecommendationModel data_2 = list.get(1);
            view.name_text_2.setText(data_2.game_name);
            //图片
            if (!TextUtils.isEmpty(data_2.getGame_logo())) {
                Glide.with(mContext).load(data_2.getGame_logo())
                        .placeholder(R.drawable.ic_default)
                        .into(view.img_2);
            }
            view.btn_text_2
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toStartGame(data_2);
                        }
                    });
            view.view_2
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityUtil.toGameDetailActivity(
                                    (Activity) mContext,
                                    data_2.game_id);
                        }
                    });
            final RecommendationModel data_3 = list.get(2);
            view.name_text_3.setText(data_3.game_name);
            if (!TextUtils.isEmpty(data_3.getGame_logo())) {
                Glide.with(mContext).load(data_3.getGame_logo())
                        .placeholder(R.drawable.ic_default)
                        .into(view.img_3);
            }
            view.btn_text_3
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toStartGame(data_3);
                        }
                    });
            view.view_3
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityUtil.toGameDetailActivity(
                                    (Activity) mContext,
                                    data_3.game_id);
                        }
                    });

        } else if (holder instanceof ItemHolderView) {
            ItemHolderView view = (ItemHolderView) holder;
            // Rank label is position + 3 because ranks 1 to 3 sit in the header. For example,
            // position 1 shows 4 and reads index 3, and position 5 shows 8 and reads index 7.
            view.position_text.setText((position + 3) + "");
            final RecommendationModel data = list
                    .get(getItemPositon(position));
            view.nameText.setText(data.game_name);
            // The empty case clears the text explicitly, so a recycled row does not keep the
            // previous game's tags.
            if (!TextUtils.isEmpty(data.ext_tag)) {
                view.tag_text.setText(
                        TagUtil.toTagSpannableStringBuilder(
                                data.ext_tag));
            } else {
                view.tag_text.setText("");
            }
            // Builds the line from the tag, a bar, the visit count formatted by NumUtil.getMun,
            // and a Chinese phrase meaning "people playing".
            view.type_text.setText(data.tag + " | " + NumUtil
                    .getMun(data.rand_visits) + "人在玩");
            view.desc_text.setText(data.short_desc);
            // Glide is still called, with null, when the logo is empty, so the placeholder
            // replaces any image left in a recycled row.
            Glide.with(mContext).load(TextUtils.isEmpty(data.getGame_logo()) ? null : data.getGame_logo())
                    .placeholder(R.drawable.ic_default)
                    .into(view.img);
            // A tap on the whole row opens game detail, while the button below launches the game
            // directly.
            view.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtil.toGameDetailActivity(
                            (Activity) mContext,
                            data.game_id);
                }
            });
            view.btn_text
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toStartGame(data);
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        // The three header entries collapse into one position, which removes two from the count.
        // For example, a list of 10 gives 8 positions: the header plus 7 rows for indexes 3 to 9.
        return list == null ? 0 : list.size() - 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position is a ranked game row.
        if (0 == position) {
            return TYPE_ITEM_HEADER;
        }
        return TYPE_ITEM_GAME;
    }

    //启动游戏逻辑
    private void toStartGame(RecommendationModel data) {

        // The last argument turns is_jump into a boolean that is true only when it equals 1. The
        // false before it is always passed as is.
        ActivityUtil
                .playWebGame(
                        (Activity) mContext,
                        data.game_id,
                        data.url,
                        data.style, false,
                        data.getIs_jump() == 1);
    }

    /**
     * Maps an adapter position to a list index. The offset is 2 because position 0 is the header
     * but uses indexes 0 to 2, so position 1 maps to index 3.
     */
    public int getItemPositon(int i) {
        return i + 2;
    }

    /**
     * 头布局
     */
    public static class ItemHeaderHolderView
            extends RecyclerView.ViewHolder {

        /**
         * Three parallel slots whose suffixes 1 to 3 match list indexes 0 to 2. Each slot has a
         * name, a launch button, a logo and a clickable card.
         */
        public TextView name_text_1, name_text_2, name_text_3;
        public TextView btn_text_1, btn_text_2, btn_text_3;
        public ImageView img_1, img_2, img_3;
        public View view_1, view_2, view_3;

        /**
         * Looks up all twelve slot views once, so binding does not search the view tree again.
         */
        public ItemHeaderHolderView(View view) {
            super(view);
            name_text_1 = (TextView) view
                    .findViewById(R.id.name_text_1);
            btn_text_1 = (TextView) view
                    .findViewById(R.id.btn_text_1);
            img_1 = (ImageView) view.findViewById(R.id.img_1);
            view_1 = view.findViewById(R.id.view_1);

            name_text_2 = (TextView) view
                    .findViewById(R.id.name_text_2);
            btn_text_2 = (TextView) view
                    .findViewById(R.id.btn_text_2);
            img_2 = (ImageView) view.findViewById(R.id.img_2);
            view_2 = view.findViewById(R.id.view_2);

            name_text_3 = (TextView) view
                    .findViewById(R.id.name_text_3);
            btn_text_3 = (TextView) view
                    .findViewById(R.id.btn_text_3);
            img_3 = (ImageView) view.findViewById(R.id.img_3);
            view_3 = view.findViewById(R.id.view_3);
        }
    }

    /**
     * Holder for the ranked rows from rank 4 onward; its views are looked up once in the
     * constructor and reused on every bind.
     */
    public static class ItemHolderView
            extends RecyclerView.ViewHolder {

        public TextView nameText, position_text, type_text,
                desc_text, btn_text, tag_text;
        public ImageView img;

        public ItemHolderView(View view) {
            super(view);
            nameText = (TextView) view
                    .findViewById(R.id.name_text);
            btn_text = (TextView) view
                    .findViewById(R.id.btn_text);
            desc_text = (TextView) view
                    .findViewById(R.id.desc_text);
            type_text = (TextView) view
                    .findViewById(R.id.type_text);
            position_text = (TextView) view
                    .findViewById(R.id.position_text);
            tag_text = (TextView) view.findViewById(R.id.tag_text);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }
}
