/*
 * Binds each group row: name, member and post counts with fixed labels, intro text, a rank badge
 * and an icon loaded through Glide. A tap opens the group's detail screen through ActivityUtil.
 * The adapter reads and grows the very list passed to its constructor, and addData appends pages
 * from TribalGroupActivity into it.
 */
package com.renledex.browser.newfram.module.tribal.hotTribalGroup;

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
import com.renledex.browser.newfram.model.HotGroupModel;

import java.util.List;

public class TribalGroupAdapter extends RecyclerView.Adapter<TribalGroupAdapter.ItemViewHolder> {

    private List<HotGroupModel.DataBean> beans;
    private Context mAct;
    int type=1;

    public TribalGroupAdapter(Context act, List<HotGroupModel.DataBean> beans) {
        this.beans = beans;
        this.mAct = act;
    }

    /**
     * Appends into the constructor's list, so that list must accept additions.
     * notifyDataSetChanged then rebinds every row, including the rank badges.
     */
    public void addData(List<HotGroupModel.DataBean> datas) {
        beans.addAll(datas);
        notifyDataSetChanged();
    }

    public void setType(int type){
        this.type=type;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
          final HotGroupModel.DataBean dataBean = beans.get(position);
           holder.name_text.setText(dataBean.getGroup_name());
           holder.focus_text.setText("关注："+dataBean.getMember_sum());
           holder.topic_text.setText("话题："+dataBean.getPost_sum());
           holder.describe_text.setText(dataBean.getGroup_intro());
       // Positions 0 to 2 show image badges, and later rows show the one-based rank as text, so
       // position 3 shows "4". Every branch sets both visibilities because a recycled holder may
       // still hold the other state from its previous row.
       if (position==0){
           holder.index_imageview.setVisibility(View.VISIBLE);
           holder.index_text.setVisibility(View.GONE);
           holder.index_imageview.setImageResource(R.drawable.index_imageview_one);
       }else if (position==1){
           holder.index_imageview.setVisibility(View.VISIBLE);
           holder.index_text.setVisibility(View.GONE);
           holder.index_imageview.setImageResource(R.drawable.index_imageview_two);
       }else if (position==2){
           holder.index_imageview.setVisibility(View.VISIBLE);
           holder.index_text.setVisibility(View.GONE);
           holder.index_imageview.setImageResource(R.drawable.index_imageview_three);
       }else {
           holder.index_imageview.setVisibility(View.GONE);
           holder.index_text.setVisibility(View.VISIBLE);
           holder.index_text.setText((position+1)+"");
       }

       // Glide loads only a non-null, non-empty icon URL; otherwise the default icon is set.
       if(dataBean.getGroup_icon()!=null && !"".equals(dataBean.getGroup_icon())){
           Glide.with(mAct).load(dataBean.getGroup_icon()).placeholder(R.drawable.ic_default).into(holder.icon_img);
       }else {
           // Clearing cancels any Glide load still pending on this recycled view, so an icon
           // requested for an earlier row cannot replace the default.
           Glide.clear(holder.icon_img);
           holder.icon_img.setImageResource(R.drawable.ic_default);
       }

       // The listener captures this row's dataBean, and every rebind replaces it, so a tap always
       // opens the group now shown.
       holder.itemView.setOnClickListener(new OnClickWithStatist() {
           @Override
           public void onClick(View v) {
               ActivityUtil.toTribeDetailActivity(mAct,dataBean.getGroup_id(),dataBean.getGroup_name());
           }
       });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Looks up each row's views once per inflated layout, so binding only sets their content.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name_text;
        public ImageView icon_img;
        public ImageView index_imageview;
        public RelativeLayout item;
        public TextView index_text;
        public TextView focus_text;
        public TextView topic_text;
        public TextView describe_text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            index_imageview = (ImageView) itemView.findViewById(R.id.index_imageview);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            index_text = (TextView) itemView.findViewById(R.id.index_text);
            focus_text = (TextView) itemView.findViewById(R.id.focus_text);
            topic_text = (TextView) itemView.findViewById(R.id.topic_text);
            describe_text = (TextView) itemView.findViewById(R.id.describe_text);
        }
    }
}
