/*
 * Binds joined groups to grid tiles, plus, depending on a create-button status from the server,
 * one extra tile after them that opens the group-creation screen. The activity sets the list and
 * the status separately, and each setter redraws the whole grid. getItemCount decides whether the
 * extra slot exists, and getItemViewType sends every position past the list to the bottom layout.
 */
package com.renledex.browser.newfram.module.tribal.MyTribalGroup;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup.CreateMyTribalGroupActivity;

import java.util.List;

/**
 * Desc: ${我的部落小组adapter}
 * <p>
 */

public class MyTribalGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    /**
     * Holds the caller's list by reference; addData appends straight into the list given to
     * setMyJoinGroupData.
     */
    private List<MyJoinGroupModel.DataBean> list;
    /**
     * View type for group tiles; TYPE_ITEM_BOTTOM is the next value and marks the extra create
     * tile.
     */
    private int TYPE_ITEM_HEADER = 10000;

    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_HEADER + 1;

    public MyTribalGroupAdapter(Context context) {
        this.mContext = context;

    }

    public void setMyJoinGroupData(List<MyJoinGroupModel.DataBean> mDatas) {
        this.list = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Null until the first status arrives; while it is null, or its result is 0, no extra tile is
     * counted.
     */
    EnterGroupModel.DataBean mCreateButtonStatus;

    public void setCreateButtonStatus(EnterGroupModel.DataBean mData) {
        this.mCreateButtonStatus = mData;
        notifyDataSetChanged();
    }


    public void addData(List<MyJoinGroupModel.DataBean> mDatas) {
        this.list.addAll(mDatas);
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than TYPE_ITEM_HEADER inflates the bottom create tile.
        if (viewType == TYPE_ITEM_HEADER) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_mytribalgroup_item_view, parent, false));
        } else {
            return new BottomHolderView(LayoutInflater.from(mContext).inflate(R.layout.tribal_mytribalgroup_bottom_item_view, parent, false));
        }
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder  = (ItemViewHolder) viewHolder;
            // Only positions below list.size() reach this branch, because getItemViewType gives
            // the group type just to those.
            final MyJoinGroupModel.DataBean data = list.get(i);
            itemViewHolder.text.setText(data.getGroup_name());


            // An empty icon URL shows the default image directly; otherwise Glide shows the
            // default image while loading and on error.
            if (!TextUtils.isEmpty(data.getGroup_icon())){
                Glide.with(mContext).load(data.getGroup_icon()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(itemViewHolder.icon_img);
            }else {
                itemViewHolder.icon_img.setImageResource(R.drawable.ic_default);
            }



            // Tags "1", "2" and "3" pick a label image, and any other non-empty tag hides the
            // label but keeps its space. An empty tag hides the label in the same way.
            if (!TextUtils.isEmpty(data.getGroup_tag())){
                if (data.getGroup_tag().equals("1")){
                    itemViewHolder.im_lable.setVisibility(View.VISIBLE);
                    itemViewHolder.im_lable.setImageResource(R.drawable.mygroup_me);
                }else if (data.getGroup_tag().equals("2")){
                    itemViewHolder.im_lable.setVisibility(View.VISIBLE);
                    itemViewHolder.im_lable.setImageResource(R.drawable.mygroup_hot);
                }else if (data.getGroup_tag().equals("3")){
                    itemViewHolder.im_lable.setVisibility(View.VISIBLE);
                    itemViewHolder.im_lable.setImageResource(R.drawable.mygroup_recommended);
                }else {
                    itemViewHolder.im_lable.setVisibility(View.INVISIBLE);
                }
            }else {
                itemViewHolder.im_lable.setVisibility(View.INVISIBLE);
            }




            // Opens the group detail screen with the id and name captured for this position.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.toTribeDetailActivity(mContext,data.getGroup_id(),data.getGroup_name());
                }
            });

        }

        else {
            // The bottom tile opens the group-creation screen.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mContext.startActivity(new Intent(mContext, CreateMyTribalGroupActivity.class));

                }
            });
        }
    }



    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        private ImageView icon_img;

        private ImageView im_lable;

        private TextView text;


        public ItemViewHolder(View itemView) {
            super(itemView);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            im_lable = (ImageView) itemView.findViewById(R.id.im_lable);

            text = (TextView) itemView.findViewById(R.id.tv_group_name);

        }
    }

    public static class BottomHolderView extends RecyclerView.ViewHolder {

        public BottomHolderView(View itemView) {
            super(itemView);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 groups, positions 0 to 4 are group tiles and position 5 is the bottom tile.
        if (list != null && list.size() > position) {
            return TYPE_ITEM_HEADER;
        } else {
            return TYPE_ITEM_BOTTOM;
        }
    }
    /**
     * With 5 groups and a status result of 1 the count is 6; with result 0 or no status yet it is
     * 5. With no list and a nonzero result the count is 1, so only the create tile shows.
     */
    @Override
    public int getItemCount() {

        if (mCreateButtonStatus != null){
            if (mCreateButtonStatus.getResult() == 0){
                return list == null ? 0:list.size();
            }else {
                int count  = list == null ? 0:list.size();
                return count+1;
            }
        }else {
            return list == null ? 0:list.size();
        }
    }
}
