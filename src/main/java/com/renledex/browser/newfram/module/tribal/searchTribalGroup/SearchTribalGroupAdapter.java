/*
 * Renders tribal group search results. Each row shows the group name, member count, post count and
 * icon, and a tap opens that group's detail screen through ActivityUtil.toTribeDetailActivity with
 * its id and name. addData appends more results to the list given at construction.
 */
package com.renledex.browser.newfram.module.tribal.searchTribalGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.model.SearchTribalGroupModel;

import java.util.List;

public class SearchTribalGroupAdapter extends RecyclerView.Adapter<SearchTribalGroupAdapter.ItemViewHolder> {
    private Context mAct;
    /**
     * The same list object the caller passed in; addData writes into it.
     */
    private List<SearchTribalGroupModel.DataBean> beans;

    public SearchTribalGroupAdapter(Context context, List<SearchTribalGroupModel.DataBean> beans) {
        this.beans = beans;
        mAct = context;
    }

    public void addData(List<SearchTribalGroupModel.DataBean> data) {
        beans.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params on the item's XML root are not applied.
        return new ItemViewHolder(
                LayoutInflater.from(mAct).inflate(R.layout.search_tribal_group_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final SearchTribalGroupModel.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGroup_name());

        // Counts go straight after fixed labels, so a member_sum of 12 shows the follow label
        // followed by 12.
        holder.size_text.setText("关注：" + bean.getMember_sum());
        holder.download_sum_text.setText("话题" + bean.getPost_sum());
        // The icon is loaded only when the URL is non-null and non-empty; otherwise the default
        // icon is shown.
        if (bean.getGroup_icon() != null && !bean.getGroup_icon().isEmpty()) {
            Glide.with(mAct)
                    .load(bean.getGroup_icon())
                    .placeholder(R.drawable.ic_default)
                    .into(holder.icon_img);
        } else {
            // Loading the default through Glide, not setImageResource, also replaces any image
            // request still pending on a reused row.
            Glide.with(mAct).load(R.drawable.ic_default).into(holder.icon_img);
        }
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {

                ActivityUtil.toTribeDetailActivity(mAct, bean.getGroup_id(), bean.getGroup_name());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return beans != null ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name_text, size_text, download_sum_text, goto_Btn_Text;
        public RelativeLayout item;
        public ImageView icon_img;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
            goto_Btn_Text = (TextView) itemView.findViewById(R.id.goto_Btn_Text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
        }
    }
}
