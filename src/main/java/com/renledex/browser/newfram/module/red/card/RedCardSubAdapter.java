/*
 * Fills one row's grid of cards. Each card shows an image, a background chosen by its type, and
 * one of three states: bought and counting down (progress bar and countdown text), bought with the
 * countdown finished (receive icon and a scale animation), or not bought (buy icon, name and
 * gold). Clicks and binds are reported through IReceiveRedCard, and each report includes
 * parentPosition so the listener can find the card in the outer adapter. The list is the same
 * object the outer adapter holds for that row. The countdown writes the remaining time back into
 * it, so the outer data keeps the time even after the grid is rebuilt.
 */
package com.renledex.browser.newfram.module.red.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedCardListModel;
import com.renledex.browser.newfram.widget.CountDownProgressBar;
import com.renledex.browser.newfram.widget.CountDownText;

import java.util.List;

/**
 * RedCardSubAdapter
 */

public class RedCardSubAdapter extends RecyclerView.Adapter<RedCardSubAdapter.ViewHolder> {
    Context mContext;
    /**
     * Shared with the outer adapter's row data, so changes made here, such as rest_time, are
     * visible there too.
     */
    List<RedCardListModel.DataBeanX.DataBean> list;
    IReceiveRedCard mIReceiveRedCard;
    /**
     * The index of this grid's row in the outer list, sent with every callback.
     */
    int parentPosition;

    public RedCardSubAdapter(Context context, List<RedCardListModel.DataBeanX.DataBean> list, int parentPosition) {
        this.mContext = context;
        this.list = list;
        this.parentPosition = parentPosition;
    }

    public List<RedCardListModel.DataBeanX.DataBean> getList() {
        // Returns the list reference itself, not a copy.
        return list;
    }

    public void setIReceiveRedCard(IReceiveRedCard IReceiveRedCard) {
        mIReceiveRedCard = IReceiveRedCard;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.red_card_list_sub_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RedCardListModel.DataBeanX.DataBean model = list.get(position);
        // An empty or null URL clears the image, so a recycled cell does not keep the previous
        // card's picture.
        if (!TextUtils.isEmpty(model.getFace_img())) {
            Glide.with(mContext)
                    .load(model.getFace_img())
                    .into(holder.centerRoundImageView);
        } else {
            holder.centerRoundImageView.setImageDrawable(null);
        }
        // The tag holds the position, and the click handler reads it back to index the list at
        // click time.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bought (buy_status 1) with rest_time 0 calls receiveRedCard with r_id. Bought
                // with time left does nothing. Any other buy_status calls buyRedCard with card_id.
                // After either call, getList hands over this list and the row.
                int tag = (int) v.getTag();
                if (list.get(tag).getBuy_status() == 1) {
                    if (list.get(tag).getRest_time() == 0) {
                        if (mIReceiveRedCard != null) {
                            mIReceiveRedCard.receiveRedCard(v, list.get(tag).getR_id(), parentPosition, tag);
                            mIReceiveRedCard.getList(list, parentPosition);

                        }
                    }
                } else {
                    if (mIReceiveRedCard != null) {
                        mIReceiveRedCard.buyRedCard(v, list.get(tag).getCard_id(), parentPosition, tag);
                        mIReceiveRedCard.getList(list, parentPosition);
                    }
                }
            }
        });
        if (mIReceiveRedCard != null) {
            // Runs on every bind, so the listener sees each card view together with its row and
            // position.
            mIReceiveRedCard.getSubItemView(holder.itemView, parentPosition, position);
        }

        // Types 1 to 4 pick matching backgrounds, and any other value uses the default background.
        if (model.getType() == 1) {
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_1);
        } else if (model.getType() == 2) {
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_2);
        } else if (model.getType() == 3) {
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_3);
        } else if (model.getType() == 4) {
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_4);
        } else {
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets);
        }
        // A bought card with rest_time above 0 counts down, while 0 or below shows the receive
        // state.
        if (list.get(position).getBuy_status() == 1) {
            if (model.getRest_time() > 0) {
                // The progress bar shows elapsed time. With open_time 60 and rest_time 15, max is
                // 60, progress is 45 and the countdown starts at 15.
                holder.horizontalProgressBar.setMax(model.getOpen_time());
                holder.horizontalProgressBar.setProgress(list.get(position).getOpen_time() - list.get(position).getRest_time());
                holder.horizontalProgressBar.setCountDownTime(list.get(position).getRest_time());
                // Tagged so the countdown callback can find the card's position from the view it
                // receives.
                holder.timeText.setTag(position);
                // Each tick stores restTime into the list entry. At 0 it also requests a rebind of
                // this cell, which then reads rest_time 0 and takes the receive branch.
                holder.timeText.setICountDownListener(model.getRest_time(), new CountDownText.ICountDownListener() {
                    @Override
                    public void countDownFinish(View tv, int restTime) {
                        int tag = (int) tv.getTag();
                        if (restTime == 0) {
                            notifyItemChanged(tag);
                        }
                        list.get(tag).setRest_time(restTime);
                    }
                });
                holder.horizontalProgressBar.setVisibility(View.VISIBLE);
                holder.redReceiveImg.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.whiteImg.setVisibility(View.VISIBLE);
            } else {
                // Ready to receive: the receive icon replaces the progress and timer, and the
                // scale animation restarts every time the cell binds in this state.
                holder.horizontalProgressBar.setVisibility(View.GONE);
                holder.redReceiveImg.setImageResource(R.mipmap.ic_red_receive);
                holder.redReceiveImg.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);
                holder.whiteImg.setVisibility(View.GONE);

                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale);
                holder.contentView.startAnimation(animation);
            }
            // Name and gold are hidden in both bought states.
            holder.goldText.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
        } else {//未购买
            // Not bought: shows the buy icon with the card's name and gold price.
            holder.horizontalProgressBar.setVisibility(View.GONE);
            holder.redReceiveImg.setImageResource(R.mipmap.ic_red_bug);
            holder.redReceiveImg.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.GONE);
            holder.nameText.setText(model.getName());
            // Concatenating "" turns the gold value into a String. Passing an int to setText would
            // be read as a string resource id.
            holder.goldText.setText(model.getGold() + "");

            holder.whiteImg.setVisibility(View.VISIBLE);
            holder.goldText.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Caches the card's views once per inflated cell.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CountDownProgressBar horizontalProgressBar;
        private RoundedImageView centerRoundImageView;
        private CountDownText timeText;
        private ImageView redReceiveImg;
        private TextView nameText, goldText;
        private View contentView, whiteImg;


        public ViewHolder(View itemView) {
            super(itemView);
            centerRoundImageView = (RoundedImageView) itemView.findViewById(R.id.center_round_imageView);
            redReceiveImg = (ImageView) itemView.findViewById(R.id.red_receive_img);
            horizontalProgressBar = (CountDownProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
            timeText = (CountDownText) itemView.findViewById(R.id.time_text);
            whiteImg = itemView.findViewById(R.id.bg_red_packet_white_img);
            contentView = itemView.findViewById(R.id.content_view);
            goldText = (TextView) itemView.findViewById(R.id.gold_text);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
        }
    }

    /**
     * receiveRedCard gets the card's r_id and buyRedCard its card_id. getSubItemView fires on
     * every bind, and getList fires after each receive or buy click.
     */
    public interface IReceiveRedCard {
        void receiveRedCard(View v, String value, int parentPosition, int position);

        void buyRedCard(View v, String cardId, int parentPosition, int position);

        void getSubItemView(View view, int parentPosition, int position);

        void getList(List<RedCardListModel.DataBeanX.DataBean> list, int parentPosition);
    }
}
