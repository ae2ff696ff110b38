/*
 * Shows at most four hot tribal groups as cards. Each card sizes its image from the screen width,
 * loads the group background with Glide or falls back to a default picture, and opens the group's
 * detail page on tap. The list is stored without copying, so the caller's later changes appear
 * once the caller notifies the adapter.
 */
package com.renledex.browser.newfram.module.tribal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.model.HotGroupModel;

import java.util.List;

/**
 * 部落圈热门精选子适配器
 */

public class MainHotTribalGroupSubAdapter extends RecyclerView.Adapter<MainHotTribalGroupSubAdapter.ItemViewHolder>{

    Context mContext;

    private List<HotGroupModel.DataBean > list;
    public MainHotTribalGroupSubAdapter(Context context, List<HotGroupModel.DataBean > list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public MainHotTribalGroupSubAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MainHotTribalGroupSubAdapter.ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hot_tribal_group_sub_itemview,
                viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MainHotTribalGroupSubAdapter.ItemViewHolder viewHolder, int i) {
        final HotGroupModel.DataBean data = list.get(i);
        viewHolder.tv_group_name.setText(data.getGroup_name());

        // Width is half the screen minus 80 pixels and height is a quarter of the screen; on a
        // 1080-pixel-wide screen that gives 460 by 270.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(OptManager.getInstance().getScreenWidth()/2 - 80, OptManager.getInstance().getScreenWidth()/4);
        viewHolder.img.setLayoutParams(layoutParams);

        if (!TextUtils.isEmpty(data.getGroup_bgimg())){
            Glide.with(mContext).load(data.getGroup_bgimg()).placeholder(R.drawable.tribal_defult).error(R.drawable.tribal_defult).into(viewHolder.img);
        }else{
            // Clearing cancels any Glide load still pending for a recycled view, so an earlier
            // group's image can't replace the default afterwards.
            Glide.clear(viewHolder.img);
            viewHolder.img.setImageResource(R.drawable.tribal_defult);
        }


        // The listener is replaced on each bind and captures this row's group id and name.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toTribeDetailActivity(mContext, data.group_id, data.group_name);
            }
        });
    }

    /**
     * A null list gives 0 and a list of six gives 4; smaller lists show every item.
     */
    @Override
    public int getItemCount() {
        // 最多显示4项
        return list != null ? list.size() > 4 ? 4 : list.size() : 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView tv_group_name;
        private LinearLayout ll_item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            tv_group_name = itemView.findViewById(R.id.tv_group_name);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }
}
