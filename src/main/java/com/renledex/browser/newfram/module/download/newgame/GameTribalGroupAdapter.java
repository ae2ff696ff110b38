/*
 * Binds a list of game group entries to rows showing the group name, follower count, topic count
 * and icon, and opens the tribe detail screen for a row when it is tapped. The list is held by
 * reference: setModels swaps in a new list and addData appends into that same list, so setModels
 * must be called with a non-null list before any addData call. Both methods refresh every row
 * through notifyDataSetChanged.
 */
package com.renledex.browser.newfram.module.download.newgame;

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
import com.renledex.browser.newfram.model.GameGroupListModel;

import java.util.List;

public class GameTribalGroupAdapter extends RecyclerView.Adapter<GameTribalGroupAdapter.ItemViewHolder> {

    /**
     * Null until setModels is first called; getItemCount reports 0 rows in that state.
     */
    private List<GameGroupListModel.DataBean.LsitDataBean> beans;
    private Context mAct;

    public GameTribalGroupAdapter(Context act) {
        this.mAct = act;
    }
    public void setModels(List<GameGroupListModel.DataBean.LsitDataBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }
    /**
     * Appends into the list given to setModels, so a null list there makes this call fail.
     */
    public void addData(List<GameGroupListModel.DataBean.LsitDataBean> list) {
        beans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mAct);
        // Inflated with a null root, so no parent is used to apply the item root's layout_
        // attributes.
        return new ItemViewHolder(inflater.inflate(R.layout.search_tribal_group_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        // Rows are recycled, so every field below is set again for each bind and no value from a
        // previous row survives.
        final GameGroupListModel.DataBean.LsitDataBean bean = beans.get(position);

        holder.name_text.setText(bean.getGroup_name());
        holder.size_text.setText("关注：" + bean.getMember_sum());
        holder.download_sum_text.setText("话题" + bean.getPost_sum());
        // The icon URL is loaded only when it is non-null and non-empty; otherwise the default is shown.
        if (bean.getGroup_icon() != null && !bean.getGroup_icon().isEmpty()) {
            Glide.with(mAct).load(bean.getGroup_icon()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            // A null load still clears the recycled view and shows the default, so an icon from an
            // earlier row is never left in place.
            Glide.with(mAct).load((String) null).placeholder(R.drawable.ic_default).into(holder.icon_img);
        }

        // A new listener is set on each bind so the captured bean always matches the row currently
        // shown.
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toTribeDetailActivity(mAct,bean.getGroup_id(),bean.getGroup_name());
            }
        });




    }

    @Override
    public int getItemCount() {
        // Zero rows until a list is set, so binding never runs against a null list.
        return beans != null ? beans.size() : 0;
    }



    /**
     * Looks up each child view once when the holder is created, so binding only sets values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView name_text;
        public TextView size_text;
        public TextView goto_Btn_Text;
        public TextView download_sum_text;
        public ImageView icon_img;
        public RelativeLayout item;

        public ItemViewHolder(View view) {
            super(view);

            name_text = (TextView) view.findViewById(R.id.name_text);
            size_text = (TextView) view.findViewById(R.id.size_text);
            goto_Btn_Text = (TextView) view.findViewById(R.id.goto_Btn_Text);
            download_sum_text = (TextView) view.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) view.findViewById(R.id.icon_img);
            item = (RelativeLayout) view.findViewById(R.id.item);

        }

    }
}
