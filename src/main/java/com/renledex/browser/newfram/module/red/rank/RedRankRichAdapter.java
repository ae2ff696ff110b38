/*
 * Binds ranking rows into a RecyclerView, one ItemViewHolder per ranklist entry. Each row gets an
 * avatar loaded with Glide or a default image, the nickname, a medal image for the first three
 * positions or the numeric rank below that, and an amount whose field depends on the type set
 * through setType. The list handed to the constructor is the backing store; addData appends to it
 * and redraws every row.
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

import java.util.List;

public class RedRankRichAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private LayoutInflater layoutInflater;
    List<RedRankRichModel.DataBean.RanklistBean> list;

    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_HEADER = TYPE_ITEM_NORMAL + 1;

    /**
     * Set by setType. A value of 2 makes rows show money_amount; any other value, including the
     * default 0, shows gold_amount.
     */
    int type;

    public RedRankRichAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public RedRankRichAdapter(Context context, List<RedRankRichModel.DataBean.RanklistBean> list) {
        mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Appends to the same list object that was given to the constructor, then notifyDataSetChanged
     * rebinds all rows, so ranks continue from the old end. For example, appending 10 rows after
     * 20 makes the new first row show 21.
     */
    public void addData(List<RedRankRichModel.DataBean.RanklistBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses this one layout, which is why onBindViewHolder can cast any holder
        // to ItemViewHolder.
        return new ItemViewHolder(layoutInflater.inflate(R.layout.red_rank_rich_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder mItemViewHolder = (ItemViewHolder) holder;
        RedRankRichModel.DataBean.RanklistBean mRanklistBean = list.get(position);

        if (!TextUtils.isEmpty(mRanklistBean.getHeam_img())) {
            Glide.with(mContext).load(mRanklistBean.getHeam_img()).into(mItemViewHolder.userImg);
        } else {
            // Clearing first stops a pending Glide load from a recycled row drawing another user's
            // avatar over the default image.
            Glide.clear(mItemViewHolder.userImg);
            mItemViewHolder.userImg.setImageResource(R.drawable.user_avatar);
        }
        mItemViewHolder.nicknameText.setText(mRanklistBean.getNickname());
        // The rank comes from the adapter position, not from the data, so the list order sets the
        // ranking.
        if (position == 0) {
            mItemViewHolder.rankImg.setVisibility(View.VISIBLE);
            mItemViewHolder.rankImg.setImageResource(R.mipmap.ic_rank_1);
            mItemViewHolder.rankText.setVisibility(View.GONE);
        } else if (position == 1) {
            mItemViewHolder.rankImg.setVisibility(View.VISIBLE);
            mItemViewHolder.rankImg.setImageResource(R.mipmap.ic_rank_2);
            mItemViewHolder.rankText.setVisibility(View.GONE);
        } else if (position == 2) {
            mItemViewHolder.rankImg.setVisibility(View.VISIBLE);
            mItemViewHolder.rankImg.setImageResource(R.mipmap.ic_rank_3);
            mItemViewHolder.rankText.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the medal's layout space while the text rank shows. Position 3
            // displays 4.
            mItemViewHolder.rankImg.setVisibility(View.INVISIBLE);
            mItemViewHolder.rankText.setVisibility(View.VISIBLE);
            // Concatenating with an empty string passes text to setText, because an int argument
            // would be read as a resource id.
            mItemViewHolder.rankText.setText((position + 1) + "");
        }

        mItemViewHolder.nicknameText.setText(mRanklistBean.getNickname());
        if (type == 2) {
            mItemViewHolder.numText.setText(mRanklistBean.getMoney_amount());
        } else {
            mItemViewHolder.numText.setText(mRanklistBean.getGold_amount());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {


        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView rankImg;
        private TextView rankText;
        private RoundedImageView userImg;
        private TextView nicknameText;
        private TextView numText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rankImg = (ImageView) itemView.findViewById(R.id.rank_img);
            rankText = (TextView) itemView.findViewById(R.id.rank_text);
            userImg = (RoundedImageView) itemView.findViewById(R.id.user_img);
            nicknameText = (TextView) itemView.findViewById(R.id.nickname_text);
            numText = (TextView) itemView.findViewById(R.id.num_text);
        }
    }
}
