/*
 * Lists invite rankings, one row per ranked user, and ends with a single footer row. Each row
 * shows the rank, avatar, nickname, invite count and reward image. getItemCount always counts one
 * more than the list, and getItemViewType gives the last position to the footer, so rows map
 * straight to list indexes. The footer has a QQ-group link and a content area that runs the
 * listener set through setOnClickListener.
 */
package com.renledex.browser.newfram.module.red.rank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedRankRichModel;
import com.renledex.browser.newfram.utils.QQUtil;

import java.util.List;

public class RedPullNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;

    /**
     * The two view types; the footer type is always one more than the normal type, 1001.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_FOOT = TYPE_ITEM_NORMAL + 1;

    /**
     * May stay null when the one-argument constructor is used; the adapter then shows only the
     * footer.
     */
    List<RedRankRichModel.DataBean.RanklistBean> list;

    View.OnClickListener onClickListener;

    public RedPullNewAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public RedPullNewAdapter(Context context, List<RedRankRichModel.DataBean.RanklistBean> list) {
        mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Appends to the same list object given to the constructor and redraws everything; the list
     * must not be null.
     */
    public void addData(List<RedRankRichModel.DataBean.RanklistBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The footer gets its own layout and holder type, and every other position gets a ranking
        // row.
        if (viewType == TYPE_ITEM_FOOT) {
            viewHolder = new FootViewHolder(layoutInflater.inflate(R.layout.red_rank_pull_new_footview, parent, false));
        } else {
            viewHolder = new ItemViewHolder(layoutInflater.inflate(R.layout.red_rank_pull_new_itemview, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // The footer is always last, so every item position from 0 to size minus 1 is a valid
            // list index.
            RedRankRichModel.DataBean.RanklistBean data = list.get(position);

            if (!TextUtils.isEmpty(data.getHeam_img())) {
                Glide.with(mContext).load(data.getHeam_img()).into(itemViewHolder.userImg);
            } else {
                // Clears any pending load on the recycled view so an old avatar cannot replace the
                // default one.
                Glide.clear(itemViewHolder.userImg);
                itemViewHolder.userImg.setImageResource(R.drawable.user_avatar);
            }

            if (!TextUtils.isEmpty(data.getAward_img())) {
                Glide.with(mContext).load(data.getAward_img()).into(itemViewHolder.rewardImg);
            } else {
                itemViewHolder.rewardImg.setImageResource(R.drawable.ic_default);
            }
            itemViewHolder.nicknameText.setText(data.getNickname());

            // The first three positions show medal images and hide the number. Later positions
            // show position plus 1 as text, so position 3 shows "4". The medal view becomes
            // INVISIBLE, not GONE, so it keeps its space and the row layout stays the same.
            if (position == 0) {
                itemViewHolder.rankImg.setVisibility(View.VISIBLE);
                itemViewHolder.rankImg.setImageResource(R.mipmap.ic_rank_1);
                itemViewHolder.rankText.setVisibility(View.GONE);
            } else if (position == 1) {
                itemViewHolder.rankImg.setVisibility(View.VISIBLE);
                itemViewHolder.rankImg.setImageResource(R.mipmap.ic_rank_2);
                itemViewHolder.rankText.setVisibility(View.GONE);
            } else if (position == 2) {
                itemViewHolder.rankImg.setVisibility(View.VISIBLE);
                itemViewHolder.rankImg.setImageResource(R.mipmap.ic_rank_3);
                itemViewHolder.rankText.setVisibility(View.GONE);
            } else {
                itemViewHolder.rankImg.setVisibility(View.INVISIBLE);
                itemViewHolder.rankText.setVisibility(View.VISIBLE);
                itemViewHolder.rankText.setText((position + 1) + "");
            }
            itemViewHolder.nicknameText.setText(data.getNickname());
            itemViewHolder.numText.setText(data.getInvite_num());
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer's QQ-group view opens a fixed group key through QQUtil.
            footViewHolder.qqGroupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QQUtil.joinQQGroup(mContext, "YOUR_QQ_GROUP_KEY");
                }
            });

            // The content area is wired only if the host set a listener before this bind.
            if (onClickListener != null) {
                footViewHolder.contentView.setOnClickListener(onClickListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the footer; for example, 10 ranked users give 11 items, with the footer at
        // position 10.
        return list != null ? list.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, so an empty or null list gives a single footer row
        // at position 0.
        if (position == getItemCount() - 1) {
            return TYPE_ITEM_FOOT;
        } else {
            return TYPE_ITEM_NORMAL;
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView rankImg;
        private TextView rankText;
        private RoundedImageView userImg;
        private TextView nicknameText;
        private TextView numText;
        private ImageView rewardImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rankImg = (ImageView) itemView.findViewById(R.id.rank_img);
            rankText = (TextView) itemView.findViewById(R.id.rank_text);
            userImg = (RoundedImageView) itemView.findViewById(R.id.user_img);
            nicknameText = (TextView) itemView.findViewById(R.id.nickname_text);
            numText = (TextView) itemView.findViewById(R.id.num_text);
            rewardImg = (ImageView) itemView.findViewById(R.id.reward_img);
        }
    }

    protected class FootViewHolder extends RecyclerView.ViewHolder {
        View qqGroupView;
        View contentView;

        public FootViewHolder(View itemView) {
            super(itemView);
            qqGroupView = itemView.findViewById(R.id.qq_group_view);
            contentView = itemView.findViewById(R.id.content_view);
        }
    }

}
