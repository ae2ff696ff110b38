/*
 * Shows a friend list in which every row is driven by the item's user_status. Status 1 shows
 * accept and reject buttons, 2 shows an animated red-card button, 3 shows a countdown, 4 shows an
 * offline label, and any other value hides all of them. One footer row always comes after the
 * items. It offers a group-join action and a share action. Row actions go to the IFriendManage
 * listener with the tapped view, and the position stored in that view's tag identifies the row.
 * The list is changed through setData, removeData and addData, and the matching notify calls come
 * from separate methods, so callers must pair each change with a refresh.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedFriendListModel;
import com.renledex.browser.newfram.utils.QQUtil;
import com.renledex.browser.newfram.widget.CountDownText;

import java.util.List;

public class RedFriendsManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two view-type values are compared in onCreateViewHolder. The footer value is always
     * one more than the normal value, so the two never collide.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_FOOT = TYPE_ITEM_NORMAL+1;

    private LayoutInflater layoutInflater;
    /**
     * Stays null until setList is called. In that state only the footer row is shown.
     */
    List<RedFriendListModel.DataBean> list;
    private Context mContext;
    View.OnClickListener mOnClickListener;

    IFriendManage mIFriendManage;

    public RedFriendsManageAdapter(Context context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setIFriendManage(IFriendManage mIFriendManage) {
        this.mIFriendManage = mIFriendManage;
    }

    public RedFriendListModel.DataBean getData(int position){
        return list.get(position);
    }

    /**
     * Changes the data without notifying. The caller must follow it with refreshData for the row
     * to redraw.
     */
    public void setData(int position,RedFriendListModel.DataBean bean){
        list.set(position,bean);
    }

    public void refreshData(int position){
        notifyItemChanged(position);
    }

    /**
     * The full refresh after the removal rebinds every row. Without it, rows below the removed one
     * would keep tags that point one place too far.
     */
    public void refreshRemoveData(int position){
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Shifts every later item down by one. The caller must follow it with refreshRemoveData.
     */
    public void removeData(int position){
        list.remove(position);
    }

    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Stores the given list by reference and redraws everything.
     */
    public void setList(List<RedFriendListModel.DataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Requires setList to have been called first, because addAll on a null list throws.
     */
    public void addData(List<RedFriendListModel.DataBean> addList){
        list.addAll(addList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the last position gets the footer layout; every other position gets the friend row
        // layout.
        if (viewType == TYPE_ITEM_FOOT){
            return new FootViewHolder(layoutInflater.inflate(R.layout.red_friends_manage_invite_itemview, parent, false));
        }
        return new ItemViewHolder(layoutInflater.inflate(R.layout.red_friends_manage_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder){
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            RedFriendListModel.DataBean bean = list.get(position);

            // When there is no avatar URL, Glide.clear cancels any load still pending on a
            // recycled view. Without it, that load could replace the default avatar after it is
            // set.
            if (!TextUtils.isEmpty(bean.getHead_img())) {
                Glide.with(mContext)
                        .load(bean.getHead_img())
                        .placeholder(R.drawable.user_avatar)
                        .into(itemHolder.avatarImg);
            }else {
                Glide.clear(itemHolder.avatarImg);
                itemHolder.avatarImg.setImageResource(R.drawable.user_avatar);
            }

            itemHolder.nameText.setText(bean.getNickname());
            // The level is shown after a fixed text prefix.
            itemHolder.levelText.setText("等级："+bean.getLevel());

            // Only type 1 shows the type badge. Sex 2 uses the female icon, and every other value
            // uses the male icon.
            if (bean.getType() == 1){
                itemHolder.typeImg.setVisibility(View.VISIBLE);
            }else {
                itemHolder.typeImg.setVisibility(View.GONE);
            }
            if (bean.getSex() == 2){
                itemHolder.genderImg.setImageResource(R.mipmap.ic_red_friend_female);
            }else {
                itemHolder.genderImg.setImageResource(R.mipmap.ic_red_friend_male);
            }

            // Each status branch sets the visibility of all five state views, so a recycled holder
            // never keeps a view from its previous status.
            if (bean.getUser_status() == 1){
                itemHolder.acceptView.setVisibility(View.VISIBLE);
                itemHolder.rejectView.setVisibility(View.VISIBLE);
                itemHolder.redCardView.setVisibility(View.GONE);
                itemHolder.offLineView.setVisibility(View.GONE);
                itemHolder.countDownView.setVisibility(View.GONE);
            }else if (bean.getUser_status() == 2){
                itemHolder.acceptView.setVisibility(View.GONE);
                itemHolder.rejectView.setVisibility(View.GONE);
                itemHolder.redCardView.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale);
                itemHolder.redCardView.startAnimation(anim);
                itemHolder.offLineView.setVisibility(View.GONE);
                itemHolder.countDownView.setVisibility(View.GONE);
            }else if (bean.getUser_status() == 3){
                itemHolder.acceptView.setVisibility(View.GONE);
                itemHolder.rejectView.setVisibility(View.GONE);
                itemHolder.redCardView.setVisibility(View.GONE);
                itemHolder.offLineView.setVisibility(View.GONE);
                itemHolder.countDownView.setVisibility(View.VISIBLE);
                itemHolder.countDownText.setTag(position);
                // Every tick stores the remaining time into the item, so a rebind resumes from
                // that value. The size check skips ticks for rows whose index is now past the end
                // of the list.
                itemHolder.countDownText.setICountDownListener(bean.getRest_time(), new CountDownText.ICountDownListener() {
                    @Override
                    public void countDownFinish(View v, int time) {
                        int mposition = (int) v.getTag();
                        if (mposition < list.size()){
                            list.get(mposition).setRest_time(time);
                            // When the countdown ends, the row moves to status 2 and is rebound.
                            // It then shows the animated red-card button.
                            if (time == 0){
                                list.get(mposition).setUser_status(2);
                                notifyItemChanged(mposition);
                            }
                        }
                    }
                });
            }else if (bean.getUser_status() == 4){
                itemHolder.acceptView.setVisibility(View.GONE);
                itemHolder.rejectView.setVisibility(View.GONE);
                itemHolder.redCardView.setVisibility(View.GONE);
                itemHolder.offLineView.setVisibility(View.VISIBLE);
                itemHolder.countDownView.setVisibility(View.GONE);
            }else {
                itemHolder.acceptView.setVisibility(View.GONE);
                itemHolder.rejectView.setVisibility(View.GONE);
                itemHolder.redCardView.setVisibility(View.GONE);
                itemHolder.offLineView.setVisibility(View.GONE);
                itemHolder.countDownView.setVisibility(View.GONE);
            }

            // The row tag and both the click and long-click listeners are set only when
            // mOnClickListener is non-null. Without it, the row has no long-press delete.
            if (mOnClickListener != null){
                itemHolder.itemView.setTag(position);
                itemHolder.itemView.setOnClickListener(mOnClickListener);
                itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = (int) v.getTag();
                        // Rows that are still waiting for accept or reject ignore a long press.
                        // Returning false lets the press pass on to other handlers.
                        if (list.get(position).getUser_status() == 1){
                            return false;
                        }
                        if (mIFriendManage != null) {
                            mIFriendManage.deleteFriend(v);
                            return true;
                        }
                        return false;
                    }
                });
            }
            // The button tags carry the row position, so the listener can read it from the view it
            // receives.
            itemHolder.redCardView.setTag(position);
            itemHolder.redCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIFriendManage != null)
                        mIFriendManage.getRedCard(v);
                }
            });
            itemHolder.acceptView.setTag(position);
            itemHolder.acceptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The accept button passes type 1, and the reject button below passes type 2.
                    if (mIFriendManage != null)
                        mIFriendManage.acceptOrRejectFriend(v,1);
                }
            });
            itemHolder.rejectView.setTag(position);
            itemHolder.rejectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIFriendManage != null)
                        mIFriendManage.acceptOrRejectFriend(v,2);
                }
            });
        }else {
            // Any holder that is not a friend row is the footer, because getItemViewType returns
            // the footer type only for the last position.
            FootViewHolder footHolder = (FootViewHolder) holder;
            footHolder.qqGroupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the context and a fixed key string to QQUtil.joinQQGroup.
                    QQUtil.joinQQGroup(mContext,"YOUR_QQ_GROUP_KEY");
                }
            });
            footHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIFriendManage != null)
                        mIFriendManage.share();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer, and still reports one row when the list is null.
        return list != null ? list.size()+1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three friends the count is 4, so position 3 is the footer and positions 0 to 2 are
        // friend rows.
        if (position == getItemCount()-1){
            return TYPE_ITEM_FOOT;
        }
        return TYPE_ITEM_NORMAL;
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to its adapter.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder{

        private ImageView avatarImg;
        private TextView nameText;
        private ImageView genderImg;
        private ImageView typeImg;
        private TextView levelText;
        private LinearLayout rejectView;
        private LinearLayout acceptView;
        private ImageView redCardView;
        private LinearLayout countDownView;
        private CountDownText countDownText;
        private TextView offLineView;

        public ItemViewHolder(View inflate) {
            super(inflate);
            avatarImg = (ImageView) inflate.findViewById(R.id.avatar_img);
            nameText = (TextView) inflate.findViewById(R.id.name_text);
            genderImg = (ImageView) inflate.findViewById(R.id.gender_img);
            typeImg = (ImageView) inflate.findViewById(R.id.type_img);
            levelText = (TextView) inflate.findViewById(R.id.level_text);
            rejectView = (LinearLayout) inflate.findViewById(R.id.reject_view);
            acceptView = (LinearLayout) inflate.findViewById(R.id.accept_view);
            redCardView = (ImageView) inflate.findViewById(R.id.red_card_view);
            countDownView = (LinearLayout) inflate.findViewById(R.id.countDown_view);
            offLineView = (TextView) inflate.findViewById(R.id.off_line_view);
            countDownText = (CountDownText) inflate.findViewById(R.id.countDownText);
        }
    }

    protected class FootViewHolder extends RecyclerView.ViewHolder{

        View qqGroupView;
        View contentView;
        public FootViewHolder(View inflate) {
            super(inflate);
            qqGroupView = inflate.findViewById(R.id.qq_group_view);
            contentView = inflate.findViewById(R.id.content_view);
        }
    }

    /**
     * deleteFriend, getRedCard and acceptOrRejectFriend receive the view whose tag holds the row
     * position. share is called only from the footer.
     */
    public interface IFriendManage{
        void deleteFriend(View v);

        void acceptOrRejectFriend(View v,int type);

        void getRedCard(View v);

        void share();
    }

}
