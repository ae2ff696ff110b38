/*
 * Lists recommended tribal groups with an icon, a name and a follow button, over a list stored
 * without copying. Groups whose is_member value is "0" get an active follow button. A logged-out
 * user who taps it is sent to LoginActivity, while for a logged-in user the group id and row
 * position go to the supplied callback, which does the actual follow. Other groups show a followed
 * label with no button action, and tapping the row opens the group's detail page.
 */
package com.renledex.browser.newfram.module.tribal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.model.RecommendGroupModel;

import java.util.List;

/**
 * 部落圈推荐子适配器
 */

public class MainRecommendTribalGroupSubAdapter extends RecyclerView.Adapter<MainRecommendTribalGroupSubAdapter.ItemViewHolder>{

    Context mContext;
    /**
     * Receives follow requests; when it is null, the follow button does nothing.
     */
    IsMiantribalGroupCommentData mIsendtribalGroupCommentData;

    private List<RecommendGroupModel.DataBean > list;
    public MainRecommendTribalGroupSubAdapter(Context context, List<RecommendGroupModel.DataBean > list, IsMiantribalGroupCommentData isendtribalGroupCommentData) {
        this.mContext = context;
        this.list = list;
        mIsendtribalGroupCommentData = isendtribalGroupCommentData;
    }

    @Override
    public MainRecommendTribalGroupSubAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MainRecommendTribalGroupSubAdapter.ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_recommend_group_item_view,
                viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MainRecommendTribalGroupSubAdapter.ItemViewHolder viewHolder, final int pos) {
        final RecommendGroupModel.DataBean data = list.get(pos);

        viewHolder.tv_group_name.setText(data.getGroup_name());

        if (!TextUtils.isEmpty(data.getGroup_icon())) {
            Glide.with(mContext).load(data.getGroup_icon())
                    .centerCrop().placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(viewHolder.icon_img);
        } else {
            // Clearing stops a pending icon load from an earlier item reaching this recycled view
            // before the default icon is set.
            Glide.clear(viewHolder.icon_img);
            viewHolder.icon_img.setImageResource(R.drawable.ic_default);
        }

        // Only the exact string "0" counts as not a member; any other value shows the followed
        // label.
        if (data.getIs_member().equals("0")){
            viewHolder.btn_text.setText("关注");
            viewHolder.btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsendtribalGroupCommentData != null) {
                        // Login is checked at tap time, not at bind time, so logging in after the
                        // list is shown takes effect without rebinding.
                        if (!UserInfo.isLogin()) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            // The group id goes out as a string, together with the position this
                            // row had when it was bound.
                            mIsendtribalGroupCommentData.praiseCommentData(data.getGroup_id()+"", pos);
                        }
                    }
                }
            });
        }else{
            viewHolder.btn_text.setText("已关注");
            // 复用的视图可能残留上一项的关注监听
            viewHolder.btn_text.setOnClickListener(null);
        }

        viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toTribeDetailActivity(mContext, data.getGroup_id(), data.getGroup_name());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows; otherwise every item is shown.
        return list != null ? list.size(): 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView icon_img;
        private TextView tv_group_name, btn_text;
        private RelativeLayout rl_item;


        public ItemViewHolder(View itemView) {
            super(itemView);
            icon_img = itemView.findViewById(R.id.icon_img);
            tv_group_name = itemView.findViewById(R.id.tv_group_name);
            btn_text = itemView.findViewById(R.id.btn_text);
            rl_item = itemView.findViewById(R.id.rl_item);
        }
    }
}
