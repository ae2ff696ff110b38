/*
 * Shows friends' red packets followed by one trailing add entry. getItemCount reports the packet
 * count plus one, getItemViewType marks the last position as the add entry, and the create and
 * bind methods choose the holder and layout from that type. A packet row shows a countdown while
 * rest_time is above zero. The CountDownText listener writes the remaining time back into the list
 * and rebinds the row at zero, which switches it to the claimable state. Taps on a claimable,
 * unopened packet go to IReceiveRedCard with the friend's uid and position.
 */
package com.renledex.browser.newfram.module.red;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class RedMainFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //正常的item
    private int TYPE_ITEM_NORMAL = 1000;
    //全部
    private int TYPE_ITEM_ALL = TYPE_ITEM_NORMAL + 1;
    Context mContext;
    /**
     * Held by reference from setList and changed in place by refreshData and the countdown
     * listener; null means no packets, leaving only the add entry.
     */
    List<RedCardListModel.DataBeanX.DataBean> list;

    View.OnClickListener addClickListener;

    /**
     * 设置添加点击事件
     *
     * @param addClickListener
     */
    public void setAddClickListener(View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    IReceiveRedCard mIReceiveRedCard;

    public void setIReceiveRedCard(IReceiveRedCard mIReceiveRedCard) {
        this.mIReceiveRedCard = mIReceiveRedCard;
    }

    /**
     * Receives the tapped view, the packet's uid and its adapter position.
     */
    public interface IReceiveRedCard {
        void receiveRedCard(View view, String friendId, int position);
    }


    /**
     * With the list null, getItemCount stays at 1, so the add entry is still shown.
     */
    public void removeData() {
        list = null;
        notifyDataSetChanged();
    }

    /**
     * 更新某一个数据
     *
     * @param bean
     * @param position
     */
    public void refreshData(RedCardListModel.DataBeanX.DataBean bean, int position) {
        // The list must be non-null and position must be in 0..size-1; the add entry's position
        // (size) is not a valid index here.
        list.set(position, bean);
        notifyItemChanged(position);
    }

    /**
     * 获取某一个数据
     *
     * @param position
     * @return
     */
    public RedCardListModel.DataBeanX.DataBean getData(int position) {
        return list.get(position);
    }

    public RedMainFriendAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(List<RedCardListModel.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * 正常item
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView centerRoundImageView;

        private ImageView redReceiveImg;

        private CountDownProgressBar horizontalProgressBar;

        private CountDownText timeText;
        private View whiteImg;

        private View contentView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            centerRoundImageView = (RoundedImageView) itemView.findViewById(R.id.center_round_imageView);
            redReceiveImg = (ImageView) itemView.findViewById(R.id.red_receive_img);
            horizontalProgressBar = (CountDownProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
            timeText = (CountDownText) itemView.findViewById(R.id.time_text);
            whiteImg = (View) itemView.findViewById(R.id.bg_red_packet_white_img);
            contentView = itemView.findViewById(R.id.content_view);
        }

    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {

        private TextView text;

        public AddViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//TYPE_ITEM_NORMAL = 1000  TYPE_ITEM_ALL = TYPE_ITEM_NORMAL + 1;
        if (viewType == TYPE_ITEM_NORMAL) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.red_main_my_red_itemview, parent, false));
        } else {
            return new AddViewHolder(LayoutInflater.from(mContext).inflate(R.layout.red_main_add_itemview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {//TYPE_ITEM_NORMAL = 1000  TYPE_ITEM_ALL = TYPE_ITEM_NORMAL + 1;
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // position is below list.size() here because only the last position holds the add
            // entry.
            final RedCardListModel.DataBeanX.DataBean dataBean = list.get(position);

            // Cancels any pending load on this recycled holder, so a late image for an earlier
            // friend cannot land on this row.
            Glide.clear(itemViewHolder.centerRoundImageView);
            if (!TextUtils.isEmpty(dataBean.getFace_img()))
                Glide.with(mContext).load(dataBean.getFace_img()).into(itemViewHolder.centerRoundImageView);
            else
                itemViewHolder.centerRoundImageView.setImageResource(R.drawable.user_avatar);

            // The position is kept as a tag so the click handler reads the list entry as it is at
            // tap time, rather than the dataBean captured at bind time.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {//领取好友红包
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();

                    // The claim goes ahead only when open_status is 0 and rest_time is exactly 0;
                    // a positive rest_time or an opened packet makes the tap do nothing.
                    if (list.get(tag).getOpen_status() == 0) {//==0未开启
                        if (list.get(tag).getRest_time() == 0) {//倒计时结束才可以领取
                            if (mIReceiveRedCard != null) {
                                mIReceiveRedCard.receiveRedCard(v, list.get(tag).getUid(), tag);
                            }
                        }
                    }
                }
            });

            if (dataBean.getOpen_status() == 0) {//0(小红包未被开启),1(小红包已开启)
                if (dataBean.getRest_time() > 0) {//倒计时中，不可领取
                    // Example: open_time 60 and rest_time 20 give max 60 and progress 40, so the
                    // bar is two-thirds full.
                    itemViewHolder.horizontalProgressBar.setMax(dataBean.getOpen_time());
                    itemViewHolder.horizontalProgressBar.setProgress(list.get(position).getOpen_time() - list.get(position).getRest_time());
                    itemViewHolder.horizontalProgressBar.setCountDownTime(list.get(position).getRest_time());
                    // The tag lets countDownFinish find the list entry through the view it is
                    // given.
                    itemViewHolder.timeText.setTag(position);
                    itemViewHolder.timeText.setICountDownListener(
                            list.get(position).getRest_time(), new CountDownText.ICountDownListener() {
                                @Override
                                public void countDownFinish(View view, int rest_time) {
                                    int tag = (int) view.getTag();
                                    // The list may have been set to null or replaced by a shorter
                                    // one while the countdown was running.
                                    if (list != null && tag < list.size()) {
                                        // Once zero is stored by the next line, a rebind takes the
                                        // claimable branch and the click handler accepts the tap.
                                        if (rest_time == 0) {
                                            notifyItemChanged(tag);
                                        }
                                        // Each reported value is stored, so a rebind restarts the
                                        // countdown from the remaining time, not the original one.
                                        list.get(tag).setRest_time(rest_time);
                                    }
                                }
                            }
                    );
                    itemViewHolder.horizontalProgressBar.setVisibility(View.VISIBLE);
                    itemViewHolder.redReceiveImg.setVisibility(View.GONE);
                    itemViewHolder.whiteImg.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.horizontalProgressBar.setVisibility(View.GONE);
                    itemViewHolder.redReceiveImg.setImageResource(R.mipmap.ic_red_receive);
                    itemViewHolder.redReceiveImg.setVisibility(View.VISIBLE);
                    itemViewHolder.timeText.setText(dataBean.getNickname());
                    itemViewHolder.whiteImg.setVisibility(View.GONE);
                    itemViewHolder.contentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_scale));
                }
            } else {
                itemViewHolder.horizontalProgressBar.setVisibility(View.GONE);
                itemViewHolder.redReceiveImg.setImageResource(R.mipmap.ic_red_receive);
                itemViewHolder.redReceiveImg.setVisibility(View.VISIBLE);
                itemViewHolder.timeText.setText(dataBean.getNickname());
                itemViewHolder.whiteImg.setVisibility(View.VISIBLE);
            }
        } else {
            // Every holder that is not an ItemViewHolder is the add entry.
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.text.setText("奖励现金红包");
            // Without a listener set, the add entry gets none; it picks one up only when rebound
            // after setAddClickListener.
            if (addClickListener != null) {
                addViewHolder.itemView.setOnClickListener(addClickListener);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 packets getItemCount is 6, so position 5 is the add entry; with a null
        // list, position 0 is.
        if (position == getItemCount() - 1) {//最后一项
            return TYPE_ITEM_ALL;
        } else {
            return TYPE_ITEM_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
            // The extra 1 is the trailing add entry.
            return list != null ? list.size() + 1 : 1;
    }

}
