/*
 * Shows a game ranking list in a RecyclerView: the first three entries of the list fill a single
 * header view, and every later entry gets its own row. getItemCount, getItemViewType and
 * getItemPositon share one mapping between adapter positions and list indices. Under that mapping,
 * adapter position 0 is the header and row position p reads list index p + 2. onBindViewHolder
 * fills each holder from the shared list. Its click listeners either start the game through
 * StartGameActivityUtils or open its detail page through ActivityUtil, and they are set again on
 * every bind.
 */
package com.renledex.browser.newfram.module.game.rank;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.utils.NumUtil;

import java.util.List;

public class GameRankOnlineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view types are 1000 for the header and 1001 for rows. onCreateViewHolder checks only
     * for the header value, so any other type gets the row layout.
     */
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;
    Context mContext;
    /**
     * The adapter holds this list by reference and addData changes it in place. Indices 0 to 2
     * feed the header and indices 3 and up feed the rows.
     */
    List<RecommendationModel> list;

    public GameRankOnlineAdapter(Context context, List<RecommendationModel> data) {
        mContext = context;
        this.list = data;
    }


    /**
     * New entries go to the end of the list, so the three header entries stay the same and the row
     * count grows by the size of the new data. notifyDataSetChanged rebinds every visible holder,
     * including the header.
     */
    public void addData(List<RecommendationModel> data) {
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_HEADER) {
            return new ItemHeaderHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_online_list_headerview, parent, false));
        }
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_itemview_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemHeaderHolderView) {
            final ItemHeaderHolderView viewHolder = (ItemHeaderHolderView) holder;

            // The header reads indices 0, 1 and 2 directly, so the list must hold at least three
            // entries whenever the header is bound.
            final RecommendationModel data_1 = list.get(0);
            viewHolder.name_text_1.setText(data_1.game_name);
            // Glide is called only when a logo URL is present, and an empty logo leaves the image
            // view untouched. The same check repeats for the other two slots and for the rows.
            if (!TextUtils.isEmpty(data_1.getGame_logo())) {
                Glide.with(mContext).load(data_1.getGame_logo()).into(viewHolder.img_1);
            }
            // Within each slot the button starts the game and the surrounding container opens its
            // detail page.
            viewHolder.btn_text_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartGameActivityUtils.jump2GamePlay(mContext, data_1);
                }
            });

            viewHolder.view_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtil.toGameDetailActivity((Activity) mContext, data_1.game_id);
                }
            });


            final RecommendationModel data_2 = list.get(1);
            viewHolder.name_text_2.setText(data_2.game_name);
            if (!TextUtils.isEmpty(data_2.getGame_logo())) {
                Glide.with(mContext).load(data_2.getGame_logo()).into(viewHolder.img_2);
            }
            viewHolder.btn_text_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartGameActivityUtils.jump2GamePlay(mContext, data_2);
                }
            });

            viewHolder.view_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtil.toGameDetailActivity((Activity) mContext, data_2.game_id);
                }
            });

            final RecommendationModel data_3 = list.get(2);
            viewHolder.name_text_3.setText(data_3.game_name);
            if (!TextUtils.isEmpty(data_3.getGame_logo())) {
                Glide.with(mContext).load(data_3.getGame_logo()).into(viewHolder.img_3);
            }
            viewHolder.btn_text_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartGameActivityUtils.jump2GamePlay(mContext, data_3);
                }
            });

            viewHolder.view_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtil.toGameDetailActivity((Activity) mContext, data_3.game_id);
                }
            });
        } else if (holder instanceof ItemHolderView) {

            ItemHolderView viewHolder = (ItemHolderView) holder;
            // The rank shown is the position plus 3, which matches the list index plus 1. For
            // example, row position 1 reads index 3 and shows "4", just after the three header
            // entries ranked 1 to 3.
            viewHolder.position_text.setText((position + 3) + "");
            final RecommendationModel data = list.get(getItemPositon(position));
            viewHolder.nameText.setText(data.game_name);
            viewHolder.type_text.setText(data.tag);
            // The popularity count is wrapped in HTML and passed through Html.fromHtml, so only
            // the number is drawn in red after the label.
            viewHolder.desc_text.setText(Html.fromHtml("人气: <font color='red'>" + NumUtil.getMun(data.rand_visits) + "</font>"));
            if (!TextUtils.isEmpty(data.getGame_logo())) {
                Glide.with(mContext).load(data.getGame_logo()).into(viewHolder.img);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.toGameDetailActivity((Activity) mContext, data.game_id);
                }
            });
            viewHolder.btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartGameActivityUtils.jump2GamePlay(mContext, data);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The count is one header for the first three entries plus one row for each remaining
        // entry. For example, 10 entries give 10 - 2 = 8, which is 1 header and 7 rows. A null
        // list gives 0.
        return list == null ? 0 : list.size() - 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the header type, and every other position is a plain row.
        if (position == 0) {
            return TYPE_ITEM_HEADER;
        } else {
            return TYPE_ITEM_GAME;
        }
    }

    /**
     * Converts a row's adapter position into its list index. Position 1 maps to index 3, and the
     * last position, size - 3, maps to index size - 1.
     */
    public int getItemPositon(int position) {
        return position + 2;
    }

    /**
     * Holds three parallel slots, one per top entry. Each slot has a name, a play button, a logo
     * image and a container view that opens the detail page.
     */
    public static class ItemHeaderHolderView extends RecyclerView.ViewHolder {
        public TextView name_text_1;
        public TextView btn_text_1;
        public View view_1;
        public ImageView img_1;
        public TextView name_text_2;
        public TextView btn_text_2;
        public View view_2;
        public ImageView img_2;
        public TextView name_text_3;
        public TextView btn_text_3;
        public View view_3;
        public ImageView img_3;

        public ItemHeaderHolderView(View view) {
            super(view);

            name_text_1 = (TextView) view.findViewById(R.id.name_text_1);
            btn_text_1 = (TextView) view.findViewById(R.id.btn_text_1);
            img_1 = (ImageView) view.findViewById(R.id.img_1);
            view_1 = (View) view.findViewById(R.id.view_1);


            name_text_2 = (TextView) view.findViewById(R.id.name_text_2);
            btn_text_2 = (TextView) view.findViewById(R.id.btn_text_2);
            img_2 = (ImageView) view.findViewById(R.id.img_2);
            view_2 = (View) view.findViewById(R.id.view_2);

            name_text_3 = (TextView) view.findViewById(R.id.name_text_3);
            btn_text_3 = (TextView) view.findViewById(R.id.btn_text_3);
            img_3 = (ImageView) view.findViewById(R.id.img_3);
            view_3 = (View) view.findViewById(R.id.view_3);
        }

    }

    /**
     * Holds one row's views: rank number, name, tag, popularity line, logo and play button.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView btn_text;
        public TextView desc_text;
        public TextView position_text;
        public TextView type_text;
        public ImageView img;

        public ItemHolderView(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.name_text);
            btn_text = (TextView) view.findViewById(R.id.btn_text);
            desc_text = (TextView) view.findViewById(R.id.desc_text);
            type_text = (TextView) view.findViewById(R.id.type_text);
            position_text = (TextView) view.findViewById(R.id.position_text);
            img = (ImageView) view.findViewById(R.id.img);
        }

    }


}
