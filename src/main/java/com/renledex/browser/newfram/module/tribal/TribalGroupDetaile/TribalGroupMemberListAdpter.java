/*
 * Lists group members in a RecyclerView and tracks which rows are selected for deletion in edit
 * mode. list and selectList are kept parallel: setData and addData add one false per row, a tap
 * toggles that row's flag, getSeleteDelete joins the ids of flagged rows, and removeSeleteDelete
 * drops those rows from both lists. setEdit shows or hides the selection icons and clears all
 * flags when edit mode ends.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;

import java.util.ArrayList;
import java.util.List;

public class TribalGroupMemberListAdpter extends RecyclerView.Adapter<TribalGroupMemberListAdpter.ItemHolderView>{
    Context mContext;

    /**
     * Row models; selectList holds the selection flag for the row at the same index.
     */
    List<TribalGroupMemberListModel.DataBean.MemberListBean> list = new ArrayList<>();
    List<Boolean> selectList = new ArrayList<>();

    public TribalGroupMemberListAdpter(Context context){
        mContext = context;
    }
    boolean isEdit = false;
    /**
     * Leaving edit mode resets every flag to false, so the next edit session starts with nothing
     * selected.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if(selectList!=null){
            if(!isEdit){
                for(int i=0; i<selectList.size(); i++){
                    selectList.set(i,false);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * A null list is ignored and the current rows stay; otherwise the caller's list becomes the
     * row list and every flag starts false.
     */
    public void setData(List<TribalGroupMemberListModel.DataBean.MemberListBean> listBeanList) {
        if (listBeanList == null) {
            return;
        }
        list = listBeanList;
        selectList = new ArrayList<>();
        for (int i = 0; i < listBeanList.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }
    /**
     * Appends a page and gives each new row a false flag so both lists keep the same length.
     */
    public void addData(List<TribalGroupMemberListModel.DataBean.MemberListBean> listBeanList) {
        if (listBeanList == null) {
            return;
        }
        list.addAll(listBeanList);
        for (int i = 0; i < listBeanList.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }
    /**
     * Joins the ids of flagged rows with commas and strips the trailing one: rows 0 and 2 with ids
     * 5 and 9 give "5,9", and no selection gives an empty string.
     */
    public String getSeleteDelete() {
        StringBuilder sb = new StringBuilder("");
        for(int i=0 ;i<selectList.size(); i++){
            if (selectList.get(i)) {
                sb.append(list.get(i).getMember_list_id()).append(",");
            }
        }
        if(sb.lastIndexOf(",")>0){
            return sb.substring(0,sb.lastIndexOf(","));
        }else{
            return  sb.toString();
        }
    }
    /**
     * After a removal the index steps back so the row shifted into that slot is checked too; with
     * flags [true, true, false] both first rows go.
     */
    public void removeSeleteDelete() {
       for(int i=0; i<selectList.size(); i++){
            if (selectList.get(i)) {
                list.remove(i);
                selectList.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public ItemHolderView onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.tribal_group_member_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, final int position) {
        final TribalGroupMemberListModel.DataBean.MemberListBean bean = list.get(position);
        holder.name_text.setText(bean.getNickname());
        holder.topic_text.setText("话题："+bean.getPost_sum());
        if(!TextUtils.isEmpty(bean.getHead_img())){
            Glide.with(mContext).load(bean.getHead_img())
                    .placeholder(R.drawable.ic_default)
                    .into(holder.icon_img);
        } else {
            Glide.with(mContext).load(R.drawable.ic_default).into(holder.icon_img);
        }
        // In edit mode both the icon and the whole row toggle the flag, and the icon shows the
        // current state.
        if (isEdit) {
            holder.deleteSelectImg.setVisibility(View.VISIBLE);
            if (selectList.get(position)) {
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_select);
            } else {
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_default);
            }
            holder.deleteSelectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectList.set(position, !selectList.get(position));
                    // A full rebind redraws the icon with the new flag.
                    notifyDataSetChanged();
                }

            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectList.set(position, !selectList.get(position));
                    notifyDataSetChanged();
                }
            });
        } else {
            // Outside edit mode the row click is removed so taps do nothing.
            holder.deleteSelectImg.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Caches the item layout's views so binding does no lookups.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
       public ImageView deleteSelectImg;
        public ImageView icon_img;
        public TextView name_text, topic_text;
        public ItemHolderView(View itemView) {
            super(itemView);
            deleteSelectImg = (ImageView) itemView.findViewById(R.id.delete_select_img);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            topic_text = (TextView) itemView.findViewById(R.id.topic_text);
        }
    }
}
