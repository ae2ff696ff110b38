/*
 * RecyclerView adapter that shows tribal groups as rows with name, follower count, topic count and
 * icon. Tapping a row opens that group's detail screen through ActivityUtil with the group id and
 * name. addData swaps in a whole new list rather than appending, and deleteLookTribalGroupHisAll
 * empties the current list in place. The item count stays zero until a list is set, so the view
 * can be attached before any data arrives.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupMsg;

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
import com.renledex.browser.newfram.model.TribalGroupDetailModel;

import java.util.List;

/**
 * 看过的部落row的适配器
 */
public class LookTribalGroupAdapter extends RecyclerView.Adapter<LookTribalGroupAdapter.ItemViewHolder> {
    /**
     * Kept by reference, not copied, so clearing it also empties the list object the caller passed
     * to addData.
     */
    private List<TribalGroupDetailModel.DataBean> beans;
    private Context mAct;

    public LookTribalGroupAdapter(Context act) {
        this.mAct = act;
    }

    public void addData(List<TribalGroupDetailModel.DataBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    //清空数据
    public void deleteLookTribalGroupHisAll(){
        // No list exists before the first addData, so the null check lets a clear run early; the
        // redraw still happens.
        if(beans != null)
            beans.clear();
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_* attributes are not resolved
        // against the RecyclerView.
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.search_tribal_group_list_item,null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        //数据
        final TribalGroupDetailModel.DataBean bean = beans.get(position);
        //赋值
        holder.name_text.setText(bean.getGroup_name());
        holder.size_text.setText("关注："+bean.getMember_sum());
        holder.download_sum_text.setText("话题"+bean.getPost_sum());
        // Rows are recycled, so with no icon URL any pending Glide request on this ImageView is
        // cleared first; otherwise an earlier row's image could still land here over the default.
        if(bean.getGroup_icon()!=null && !bean.getGroup_icon().isEmpty())
            Glide.with(mAct)
                    .load(bean.getGroup_icon())
                    .placeholder(R.drawable.ic_default)
                    .into(holder.icon_img);
        else {
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }

        //点击事件
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // bean is captured per bind, so each row's listener opens the group that row was
                // last bound to.
                ActivityUtil.toTribeDetailActivity(mAct, bean.getGroup_id(), bean.getGroup_name());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero while no list has been set, which keeps onBindViewHolder from indexing a
        // null list.
        return beans != null ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView name_text;
        public TextView size_text;
        public TextView goto_Btn_Text;
        public TextView download_sum_text;
        public ImageView icon_img;
        public RelativeLayout item;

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
