/*
 * Backs a RecyclerView that shows group avatars followed by one trailing action row. Position 0 is
 * the admin avatar, positions 1 to n are the entries of the member list, and position n + 1 is the
 * bottom row. getItemCount, getItemViewType and onBindViewHolder all rely on this same offset
 * layout. The bottom row opens the login screen for signed-out users; otherwise it opens the group
 * share screen with the group's intro fields and id. Both models are held by reference and read at
 * bind or click time, so neither may be null.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.newfram.model.TribalGroupIntroModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;
import com.renledex.browser.newfram.module.tribal.ShareTribalGroup.ShareTribalGroupActivity;
import com.renledex.browser.newfram.widget.GlideCircleTransform;

public class TribalGroupMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private TribalGroupMemberListModel.DataBean mTribalGroupMember;
    Context mContext;
    private TribalGroupIntroModel mTribalGroupIntroModel;
    /**
     * TYPE_ITEM_HEADER marks every avatar row, admin and members alike, and TYPE_ITEM_BOTTOM, one
     * above it, marks the trailing row; the two values only need to differ.
     */
    private int TYPE_ITEM_HEADER = 10000;
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_HEADER + 1;
    private int group_id;


    public TribalGroupMembersAdapter(Context mContext, TribalGroupMemberListModel.DataBean mTribalGroupMember, TribalGroupIntroModel mTribalGroupIntroModel, int group_id) {
        this.mContext = mContext;
        this.mTribalGroupMember = mTribalGroupMember;
        this.mTribalGroupIntroModel = mTribalGroupIntroModel;
        this.group_id = group_id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_ITEM_HEADER gets the avatar layout; any other view type falls to the bottom
        // layout.
        if (viewType == TYPE_ITEM_HEADER) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_group_member_item_view, parent, false));
        } else {
            return new BottomHolderView(LayoutInflater.from(mContext).inflate(R.layout.tribalgroup_member_bottom_item_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemviewholder = (ItemViewHolder) holder;
            // Position 0 reads the admin's head image and is circle-cropped; later positions shift
            // down by one, so position 1 reads member 0 and is loaded without the circle
            // transform.
            if (position == 0) {
                String icon_img = mTribalGroupMember.getAdmin_list().getHead_img();
                // Recycled holders may still show an older avatar, so an empty or null URL sets
                // the default drawable explicitly instead of leaving the image untouched.
                if (!TextUtils.isEmpty(icon_img)) {
                    Glide.with(mContext).load(icon_img).centerCrop().transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(itemviewholder.icon_img);
                } else {
                    itemviewholder.icon_img.setImageResource(R.drawable.ic_default);
                }
            } else {
                TribalGroupMemberListModel.DataBean.MemberListBean beans = mTribalGroupMember.getMember_list().get(position - 1);
                if (!TextUtils.isEmpty(beans.getHead_img())) {
                    Glide.with(mContext).load(beans.getHead_img()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(itemviewholder.icon_img);
                } else {
                    itemviewholder.icon_img.setImageResource(R.drawable.ic_default);
                }

            }
        } else {
            // The listener is set on every bind and replaces the one from any earlier bind of the
            // same holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!UserInfo.isLogin()) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ShareTribalGroupActivity.class);
                        // The intro fields are read when the row is clicked, not when it is bound,
                        // so the intro model must hold data by then.
                        intent.putExtra("KEY_BG_PIC", mTribalGroupIntroModel.getData().getGroup_bgimg());
                        intent.putExtra("KEY_LOGO_PIC", mTribalGroupIntroModel.getData().getGroup_icon());
                        intent.putExtra("KEY_GROUP_NAME", mTribalGroupIntroModel.getData().getGroup_name());
                        intent.putExtra("KEY_GROUP_INTTRO", mTribalGroupIntroModel.getData().getGroup_intro());
                        intent.putExtra("KEY_GROUP_ID", group_id);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 members and a non-null admin flag, 3 + 1 = 4 > position holds for positions 0 to
        // 3 (avatars), and position 4 is the bottom row. When getIs_admin() returns null, every
        // position, 0 included, is the bottom type.
        if (mTribalGroupMember.getIs_admin() != null && mTribalGroupMember.getMember_list().size() + 1 > position) {
            return TYPE_ITEM_HEADER;
        } else {
            return TYPE_ITEM_BOTTOM;
        }
    }

    @Override
    public int getItemCount() {
        int memberCount = 0;
        if (mTribalGroupMember.getMember_list().size() == 0) {
            memberCount = 0;
        } else {
            memberCount = mTribalGroupMember.getMember_list().size();
        }
        // Both branches yield the member count n, and the two extra rows are the admin avatar and
        // the bottom row. With no members the count is 2.
        return memberCount + 1 + 1;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon_img;

        public ItemViewHolder(View view) {
            super(view);
            icon_img = (ImageView) view.findViewById(R.id.icon_img);
        }
    }

    public static class BottomHolderView extends RecyclerView.ViewHolder {
        public BottomHolderView(View itemView) {
            super(itemView);
        }
    }
}
