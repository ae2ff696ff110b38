/*
 * Adapter for the player-message rows: avatar, nickname, formatted creation time, message text and
 * post title. A tap opens PostDetailActivity with the row's group and post ids converted to ints.
 * A long press asks for confirmation and, on yes, passes the row's bean to the LongClick the owner
 * set. The list given to the constructor is kept and changed in place: addData appends to it and
 * clearData empties it.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupMsg;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.Ipaynow.game7724.utils.DateUtil;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.PlayerMessegeModel;
import com.renledex.browser.newfram.module.tribal.post.PostDetailActivity;

import java.util.List;

/**
 * 玩家信息的Adapter
 */
public class TribalGroupMsgAdapter extends RecyclerView.Adapter<TribalGroupMsgAdapter.ItemViewHolder> {
    /**
     * The constructor's list, held by reference; addData and clearData change this same list
     * object.
     */
    private List<PlayerMessegeModel.DataBean> beans;
    private Context mAct;
    int type = 1;

    public TribalGroupMsgAdapter(Context mAct, List<PlayerMessegeModel.DataBean> beans) {
        this.beans = beans;
        this.mAct = mAct;
    }

    public void clearData(){
        // Does not notify, so the RecyclerView can still show the removed rows until the caller
        // redraws or replaces the adapter.
        beans.clear();
    }
    /**
     * Optional; while it is null, confirming a delete does nothing.
     */
    private LongClick longClick;
    public  void setLongClick(LongClick longClick){
        this.longClick=longClick;
    }
    public void addData(List<PlayerMessegeModel.DataBean> beans) {
        // Appends to the held list, then redraws every row rather than only the added range.
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the row root's layout_* attributes are not resolved against the
        // RecyclerView.
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_msg_list_itemview, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final PlayerMessegeModel.DataBean bean = beans.get(position);
        holder.nickname_text.setText(bean.getNickname());

        //图片
        if (bean.getHead_img()!=null && !bean.getHead_img().isEmpty())
            Glide.with(mAct)
                    .load(bean.getHead_img())
                    .placeholder(R.drawable.ic_default)
                    .into(holder.icon_img);
        else
            Glide.with(mAct)
                    .load((String) null)
                    .placeholder(R.drawable.ic_default)
                    .into(holder.icon_img);

        //创建时间
        String createtime = DateUtil.getFormatDateWithTime(bean.getCreatetime(), null);
        holder.createtime_text.setText(createtime);
        holder.content_text.setText(bean.getContent());
        holder.post_title_text.setText(bean.getPost_title());

        //点击事件
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                //点击跳转帖子详情
                Intent mIntent = new Intent(mAct, PostDetailActivity.class);
                // Integer.parseInt throws NumberFormatException when the id string is null or not
                // a plain integer, so both ids must be numeric for the tap to open the post.
                mIntent.putExtra("groupId", Integer.parseInt(bean.getGroup_id()));//部落ID
                mIntent.putExtra("postId", Integer.parseInt(bean.getPost_id()));//文章ID
                mAct.startActivity(mIntent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                // A new dialog opens for each long press; bean is this row's data, and it is
                // passed on only after confirmation.
                new ConfirmationDialog(mAct, new ConfirmationDialogCallback() {
                    @Override
                    public void onSureClick() {
                        if(longClick!=null)
                        longClick.longClick(bean);
                    }

                    @Override
                    public void cancelClick() {

                    }
                }, "是否删除本条消息").showDialog();


                // Returning true consumes the long press, so the tap listener does not also fire
                // and open the post.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero when no list was given, so binding never indexes a null list.
        return beans != null ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon_img;
        public TextView nickname_text;
        public TextView createtime_text;
        public TextView content_text;
        public TextView post_title_text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            nickname_text = (TextView) itemView.findViewById(R.id.nickname_text);
            createtime_text = (TextView) itemView.findViewById(R.id.createtime_text);
            content_text = (TextView) itemView.findViewById(R.id.content_text);
            post_title_text = (TextView) itemView.findViewById(R.id.post_title_text);
        }
    }
    /**
     * Set by the owner to act on a confirmed delete; its argument is the row's data bean.
     */
    interface LongClick{
        public void longClick(PlayerMessegeModel.DataBean position);
    }
}
