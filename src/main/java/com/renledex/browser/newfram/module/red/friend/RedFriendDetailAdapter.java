/*
 * Shows a friend's red packets as a list of cards, each card in one of three display states taken
 * from the item's open_status and rest_time fields. Cards that are still counting down show a
 * progress bar and a CountDownText. When that countdown reaches zero, the card rebinds into the
 * receivable state. A click on a receivable card goes to the IReceiveRedCard listener with the
 * item's r_id and position. The adapter keeps the caller's list by reference. refreshData and the
 * countdown callback write into that list, so the owner sees the same changes.
 */
package com.renledex.browser.newfram.module.red.friend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedCardListModel;
import com.renledex.browser.newfram.widget.CountDownProgressBar;
import com.renledex.browser.newfram.widget.CountDownText;

import java.util.List;

public class RedFriendDetailAdapter extends RecyclerView.Adapter<RedFriendDetailAdapter.ViewHolder> {

    Context mContext;
    /**
     * The list is the caller's own instance, not a copy. Every read in onBindViewHolder and in the
     * listeners goes through this field at the time it runs.
     */
    List<RedCardListModel.DataBeanX.DataBean> list;
    IReceiveRedCard mIReceiveRedCard;

    public RedFriendDetailAdapter(Context mContext, List<RedCardListModel.DataBeanX.DataBean> dataBeanList) {
        this.mContext = mContext;
        this.list = dataBeanList;
    }

    public void setIReceiveRedCard(IReceiveRedCard mIReceiveRedCard) {
        this.mIReceiveRedCard = mIReceiveRedCard;
    }

    /**
     * Uses plain List.get, so an out-of-range position throws instead of returning null.
     */
    public RedCardListModel.DataBeanX.DataBean getData(int position){
        return list.get(position);
    }

    /**
     * Replaces the item in place and rebinds only that row, so the other rows keep their running
     * countdowns.
     */
    public void refreshData(RedCardListModel.DataBeanX.DataBean bean,int position){
        list.set(position,bean);
        notifyItemChanged(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.red_main_my_red_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // An empty face_img is passed to Glide as null rather than as an empty string.
        Glide.with(mContext)
                .load(TextUtils.isEmpty(list.get(position).getFace_img()) ? null : list.get(position).getFace_img())
                .into(holder.centerRoundImageView);

        // The position is stored on the view and read back at click time. The listener therefore
        // acts on whatever row the recycled holder was last bound to.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mposition = (int) v.getTag();
                // Only a card that is unopened and has exactly zero seconds left is passed to the
                // listener; clicks on any other card do nothing.
                if (list.get(mposition).getOpen_status() == 0 && list.get(mposition).getRest_time() == 0){
                    if (mIReceiveRedCard != null)
                        mIReceiveRedCard.receiveRedCard(v,list.get(mposition).getR_id(),mposition);
                }
            }
        });

        // Each branch sets the visibility of all four views. Recycled holders keep their previous
        // state, so a branch that left one view untouched would show stale content.
        if (list.get(position).getOpen_status() == 0){
            if (list.get(position).getRest_time() > 0){
                holder.horizontalProgressBar.setMax(list.get(position).getOpen_time());
                // The progress is the elapsed time. For example, with open_time 60 and rest_time
                // 20 the bar gets max 60 and progress 40.
                holder.horizontalProgressBar.setProgress(list.get(position).getOpen_time() - list.get(position).getRest_time());
                holder.horizontalProgressBar.setCountDownTime(list.get(position).getRest_time());

                holder.timeText.setTag(position);
                // The tag lets the callback find the row by position. On every tick it stores the
                // remaining time back into the item, so a later rebind resumes from that value
                // rather than from the original one.
                holder.timeText.setICountDownListener(list.get(position).getRest_time(), new CountDownText.ICountDownListener() {
                    @Override
                    public void countDownFinish(View v, int time) {
                        int mposition = (int) v.getTag();
                        if (list != null && mposition < list.size()){
                            // At zero the row is rebound, and onBindViewHolder then falls through
                            // to the receivable branch.
                            if (time == 0){
                                notifyItemChanged(mposition);
                            }
                            list.get(mposition).setRest_time(time);
                        }
                    }
                });
                holder.horizontalProgressBar.setVisibility(View.VISIBLE);
                holder.redReceiveImg.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.whiteImg.setVisibility(View.VISIBLE);
            }else {
                holder.horizontalProgressBar.setVisibility(View.GONE);
                holder.redReceiveImg.setImageResource(R.mipmap.ic_red_receive);
                holder.redReceiveImg.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);
                holder.whiteImg.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale);
                holder.contentView.startAnimation(anim);
            }
        }else {
            holder.horizontalProgressBar.setVisibility(View.GONE);
            holder.redReceiveImg.setImageResource(R.mipmap.ic_red_receive);
            holder.redReceiveImg.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.GONE);
            holder.whiteImg.setVisibility(View.VISIBLE);
        }

        // Types 1 to 4 each have their own background, and any other value falls back to the plain
        // packet background.
        if (list.get(position).getType() == 1){
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_1);
        }else if (list.get(position).getType() == 2){
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_2);
        }else if (list.get(position).getType() == 3){
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_3);
        }else if (list.get(position).getType() == 4){
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_4);
        }else {
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets);
        }

    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the adapter can be attached before any data exists.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does no view searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        private RoundedImageView centerRoundImageView;
        private ImageView redReceiveImg;
        private CountDownProgressBar horizontalProgressBar;
        private CountDownText timeText;
        private View whiteImg;
        private View contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            centerRoundImageView = (RoundedImageView) itemView.findViewById(R.id.center_round_imageView);
            redReceiveImg = (ImageView) itemView.findViewById(R.id.red_receive_img);
            horizontalProgressBar = (CountDownProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
            timeText = (CountDownText) itemView.findViewById(R.id.time_text);
            whiteImg = itemView.findViewById(R.id.bg_red_packet_white_img);
            contentView = itemView.findViewById(R.id.content_view);
        }
    }

    /**
     * Gets the clicked card view, the packet's r_id and its adapter position.
     */
    public interface IReceiveRedCard{
        void receiveRedCard(View v,String r_id,int position);
    }

}
