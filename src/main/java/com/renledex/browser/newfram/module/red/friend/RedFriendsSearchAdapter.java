/*
 * Shows user search and recommendation results as a list, one row per user, with avatar, nickname,
 * level, gender icon and an add-friend button whose look follows the row's apply status. The host
 * supplies the rows through setList, addList or addData, and supplies two click listeners. Each
 * row's clickable views carry their adapter position as a tag, so a shared listener can call
 * getData on that tag to find the user. After a friend request, setData marks that one row as
 * applied and redraws only that row.
 */
package com.renledex.browser.newfram.module.red.friend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedFriendRecommentModel;

import java.util.ArrayList;
import java.util.List;

public class RedFriendsSearchAdapter extends RecyclerView.Adapter<RedFriendsSearchAdapter.ItemViewHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Stays null until setList or addList runs; getItemCount treats null as an empty list, so the
     * view shows no rows.
     */
    List<RedFriendRecommentModel.DataBean> list;
    //加好友事件
    View.OnClickListener addClickListener;
    //进入详情事件
    View.OnClickListener detailClickListener;

    public RedFriendsSearchAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Sets apply_status to 1 so that onBindViewHolder takes the applied branch for this row; the
     * list must already hold an item at this position.
     */
    public void setData(int position) {
        list.get(position).setApply_status(1);
        notifyItemChanged(position);
    }

    public RedFriendRecommentModel.DataBean getData(int position) {
        return list.get(position);
    }

    public void setAddClickListener(View.OnClickListener onClickListener) {
        this.addClickListener = onClickListener;
    }

    public void setDetailClickListener(View.OnClickListener onClickListener) {
        this.detailClickListener = onClickListener;
    }

    public void setList(List<RedFriendRecommentModel.DataBean> list) {
        this.list = list;
    }

    /**
     * Creates the list on first use, but does not notify the adapter, so the host must refresh the
     * view itself after adding.
     */
    public void addList(RedFriendRecommentModel.DataBean list) {
        if (this.list == null) {
            this.list = new ArrayList<RedFriendRecommentModel.DataBean>();
        }
        this.list.add(list);
    }

    /**
     * Appends to the existing list and redraws every row; the list must already have been set by
     * setList or addList.
     */
    public void addData(List<RedFriendRecommentModel.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder viewHolder = new ItemViewHolder(layoutInflater.inflate(R.layout.red_friends_search_itemview, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final RedFriendRecommentModel.DataBean data = list.get(position);
        // For an empty avatar URL, any pending Glide load on this recycled holder is cleared
        // first, so an earlier row's image cannot arrive late and replace the default avatar.
        if (!TextUtils.isEmpty(data.getHead_img())) {
            Glide.with(mContext).load(data.getHead_img()).placeholder(R.drawable.user_avatar).into(holder.avatarImg);
        } else {
            Glide.clear(holder.avatarImg);
            holder.avatarImg.setImageResource(R.drawable.user_avatar);
        }
        holder.nameText.setText(data.getNickname());
        holder.levelText.setText("等级：" + data.getLevel());
        // Only status 0 shows the add button; any other value, such as the 1 set by setData, shows
        // the applied state.
        if (data.getApply_status() == 0) {
            holder.addImg.setImageResource(R.mipmap.ic_red_friend_add);
            holder.addText.setText("加好友");
        } else {
            holder.addImg.setImageResource(R.mipmap.ic_red_friend_add_had);
            holder.addText.setText("已申请");
        }
        if (data.getSex() == 2) {//2表示女，其余显示为男
            holder.genderImg.setImageResource(R.mipmap.ic_red_friend_female);
        } else {
            holder.genderImg.setImageResource(R.mipmap.ic_red_friend_male);
        }

        // The position is stored as a tag so the one listener shared by all rows can read which
        // row was tapped; the tag is set only when a listener exists.
        if (detailClickListener != null) {
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(detailClickListener);
        }

        if (addClickListener != null) {
            holder.addView.setTag(position);
            holder.addView.setOnClickListener(addClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's child views once, so each later bind reuses them.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarImg;
        private TextView nameText;
        private ImageView genderImg;
        private TextView levelText;
        private LinearLayout addView;
        private ImageView addImg;
        private TextView addText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            avatarImg = (ImageView) itemView.findViewById(R.id.avatar_img);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            genderImg = (ImageView) itemView.findViewById(R.id.gender_img);
            levelText = (TextView) itemView.findViewById(R.id.level_text);
            addView = (LinearLayout) itemView.findViewById(R.id.add_view);
            addImg = (ImageView) itemView.findViewById(R.id.add_img);
            addText = (TextView) itemView.findViewById(R.id.add_text);
        }
    }

}
