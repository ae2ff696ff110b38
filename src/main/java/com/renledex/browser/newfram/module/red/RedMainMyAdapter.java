/*
 * Lists the user's own red packets, capped at eight unless show-more is on. allList holds every
 * packet and list is what is displayed. setShowMore points list either at allList or at a subList
 * view of its first eight entries, and setAllList and the two-argument constructor reapply the
 * current state. Bought packets show a countdown until rest_time reaches zero and then become
 * claimable; unbought ones show their name and gold and a tap asks to buy. Taps route to
 * IReceiveRedCard, and each packet's type picks its background.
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

public class RedMainMyAdapter extends RecyclerView.Adapter<RedMainMyAdapter.ItemViewHolder> {

    //正常的item
    private int TYPE_ITEM_NORMAL = 1000;
    //全部
    private int TYPE_ITEM_ALL = TYPE_ITEM_NORMAL + 1;

    Context mContext;
    /**
     * Either allList itself or a subList view of it, so set calls made through list, as in
     * refreshData, also change allList.
     */
    List<RedCardListModel.DataBeanX.DataBean> list;
    // 所有数据
    List<RedCardListModel.DataBeanX.DataBean> allList;

    // 是否展示全部数据
    boolean isShowMore = false;

    IReceiveRedCard mIReceiveRedCard;

    /**
     * Reapplies the current show-more state to the new list.
     */
    public void setAllList(List<RedCardListModel.DataBeanX.DataBean> list) {
        this.allList = list;
        setShowMore(isShowMore);
    }

    public interface IReceiveRedCard {
        void showMore();

        /**
         * buyRedCard is passed the card_id of an unbought packet; receiveRedCard is passed the
         * r_id of a bought, ready one.
         */
        void buyRedCard(View view, String cardId, int position);

        void receiveRedCard(View view, String friendId, int position);
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {

        private TextView text;

        public AddViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

    /**
     * Both lists become null, so getItemCount returns 0 until setAllList provides data again.
     */
    public void removeData() {
        list = null;
        allList = null;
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

        private TextView nameText;

        private TextView goldText;

        private View contentView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            centerRoundImageView = (RoundedImageView) itemView.findViewById(R.id.center_round_imageView);
            redReceiveImg = (ImageView) itemView.findViewById(R.id.red_receive_img);
            horizontalProgressBar = (CountDownProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
            timeText = (CountDownText) itemView.findViewById(R.id.time_text);
            whiteImg = (View) itemView.findViewById(R.id.bg_red_packet_white_img);
            contentView = itemView.findViewById(R.id.content_view);
            goldText = (TextView) itemView.findViewById(R.id.gold_text);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
        }

    }

    public void setIReceiveRedCard(IReceiveRedCard mIReceiveRedCard) {
        this.mIReceiveRedCard = mIReceiveRedCard;
    }

    public RedCardListModel.DataBeanX.DataBean getData(int position) {
        return list.get(position);
    }

    /**
     * The list must be non-null and position must be within the displayed list, which may be the
     * capped subList.
     */
    public void refreshData(RedCardListModel.DataBeanX.DataBean bean, int position) {
        list.set(position, bean);
        notifyItemChanged(position);
    }

    public RedMainMyAdapter(Context mContext, List<RedCardListModel.DataBeanX.DataBean> allList) {
        this.mContext = mContext;
        this.allList = allList;
        setShowMore(isShowMore);
    }


    /**
     * Both lists stay null and nothing is shown until setAllList is called.
     */
    public RedMainMyAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean isShowMore) {
        this.isShowMore = isShowMore;
        if (isShowMore) {
            // Each displayed entry is written back into allList at the same index before list
            // switches to allList, so changes made through refreshData carry over to the expanded
            // view.
            if (list != null)
                for (int i = 0; i < list.size(); i++) {
                    allList.set(i, list.get(i));
                }

            list = allList;
        } else {
            // Example: with 12 packets and show-more off, list is allList.subList(0, 8); with 8 or
            // fewer, or null, list is allList itself.
            if (allList != null && allList.size() > 8)
                list = allList.subList(0, 8);// 截取前8个
            else
                list = allList;
        }
        // A full refresh is needed because the item count can change, for example from 8 to 12.
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One layout serves every position; viewType is not consulted.
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.red_card_list_sub_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        // An empty face_img sets no drawable, so a recycled holder does not keep a previous
        // packet's avatar.
        if (!TextUtils.isEmpty(list.get(position).getFace_img()))
            Glide.with(mContext).load(list.get(position).getFace_img()).into(holder.centerRoundImageView);
        else
            holder.centerRoundImageView.setImageDrawable(null);

        // The tag lets the click handler read the list entry as it is at tap time.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                //buy_status = 购买状态(1,已购买,2未购买)
                if (list.get(tag).getBuy_status() == 1) {
                    // Claiming needs rest_time to be exactly 0; any buy_status other than 1 falls
                    // to the buy branch.
                    if (list.get(tag).getRest_time() == 0) {
                        if (mIReceiveRedCard != null) {
                            mIReceiveRedCard.receiveRedCard(v, list.get(tag).getR_id(), tag);
                        }
                    }
                } else {//购买小红包
                    if (mIReceiveRedCard != null) {
                        mIReceiveRedCard.buyRedCard(v, list.get(tag).getCard_id(), tag);
                    }
                }
            }
        });

        if (list.get(position).getBuy_status() == 1) {//buy_status = 购买状态(1,已购买,2未购买)
            if (list.get(position).getRest_time() > 0) {//倒计时中，不可领取
                holder.horizontalProgressBar.setMax(list.get(position).getOpen_time());
                // Example: open_time 30 and rest_time 10 give progress 20 out of 30.
                holder.horizontalProgressBar.setProgress(list.get(position).getOpen_time() - list.get(position).getRest_time());
                holder.horizontalProgressBar.setCountDownTime(list.get(position).getRest_time());
                // The tag lets countDownFinish find the list entry through the view it is given.
                holder.timeText.setTag(position);
                holder.timeText.setICountDownListener(
                        list.get(position).getRest_time(), new CountDownText.ICountDownListener() {
                            @Override
                            public void countDownFinish(View view, int rest_time) {
                                int tag = (int) view.getTag();
                                // The list may have been set to null or swapped for a shorter one
                                // while the countdown was running.
                                if (list != null && tag < list.size()) {
                                    // Rebinding after rest_time is stored as 0 moves the row to
                                    // the claimable branch, and the click handler then accepts the
                                    // claim.
                                    if (rest_time == 0) {
                                        notifyItemChanged(tag);
                                    }
                                    list.get(tag).setRest_time(rest_time);
                                }
                            }
                        }
                );
                holder.horizontalProgressBar.setVisibility(View.VISIBLE);
                holder.redReceiveImg.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.whiteImg.setVisibility(View.VISIBLE);
            } else {
                holder.horizontalProgressBar.setVisibility(View.GONE);
                holder.redReceiveImg.setImageResource(R.mipmap.ic_red_receive);
                holder.redReceiveImg.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);
                holder.whiteImg.setVisibility(View.GONE);
                holder.contentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_scale));//*** 放大缩小动画设置 ***
            }

            // Name and gold are hidden for every bought packet, whether counting down or ready.
            holder.goldText.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.horizontalProgressBar.setVisibility(View.GONE);
            holder.redReceiveImg.setImageResource(R.mipmap.ic_red_bug);
            holder.redReceiveImg.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.GONE);
            holder.nameText.setText(list.get(position).getName());
            // The gold value becomes text by concatenation, e.g. 50 becomes "50".
            holder.goldText.setText("" + list.get(position).getGold());
            holder.whiteImg.setVisibility(View.VISIBLE);
            holder.goldText.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);
        }

        // Types 1 to 4 each get their own background; any other value, 0 included, gets the
        // default one.
        if (list.get(position).getType() == 1) {//背景图片判断
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_1);
        } else if (list.get(position).getType() == 2) {
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_2);
        } else if (list.get(position).getType() == 3) {
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_3);
        } else if (list.get(position).getType() == 4) {
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets_4);
        } else {
            holder.contentView.setBackgroundResource(R.mipmap.bg_red_packets);
        }
    }

    @Override
    public int getItemCount() {
        // No trailing entry here; a null list shows nothing.
        return list == null ? 0 : list.size();
    }

}
