/*
 * Shows MyFeedbackModel records in a RecyclerView, reusing MyCommentAdapter's row layout and
 * ItemHolderView. Each row shows the record's content, avatar and feedback_time, with a fixed HTML
 * header. Tapping a row opens CustomerFeedbackActivity. Long-pressing asks for confirmation, then
 * passes the record to the LongClick listener. The list given to the constructor is kept by
 * reference and changed in place by addData and clearData.
 */
package com.renledex.browser.newfram.module.main.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.MyFeedbackModel;

import java.util.List;

/**
 * Binds MyCommentAdapter.ItemHolderView, so that class's view IDs and this adapter's layout must
 * stay in step.
 */
public class MyFeedbackAdapter extends RecyclerView.Adapter<MyCommentAdapter.ItemHolderView> {
    Context mContext;
    List<MyFeedbackModel.DataBean> list;

    private LongClick longClick;

    public void setLongClick(LongClick longClick) {
        this.longClick = longClick;
    }

    public MyFeedbackAdapter(Context context, List<MyFeedbackModel.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Appends to the shared list in place and calls no notify method here.
     */
    public void addData(List<MyFeedbackModel.DataBean> list){
        this.list.addAll(list);
    }

    @Override
    public MyCommentAdapter.ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCommentAdapter.ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.my_comment_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyCommentAdapter.ItemHolderView holder, int position) {
        final  MyFeedbackModel.DataBean data = list.get(position);
        holder.contentText.setText("- " + data.getContent());
        //头像
        if (!TextUtils.isEmpty(data.getAvatar())){
            // A non-empty avatar URL is loaded with Glide. A null or empty one falls back to the
            // launcher icon below, which also clears a recycled row's old image.
            Glide.with(mContext).load(data.getAvatar()).into(holder.roundImg);
        }else {
            holder.roundImg.setImageResource(R.mipmap.ic_launcher);
        }
        holder.nameText.setText(Html.fromHtml("<font color='#00B3FE'>管理员 </font>在<font color='#FF4E3E'> 客服反馈 </font>中回复你"));
        // feedback_time is shown as the raw string, with no seconds-to-date conversion.
        holder.datetimeText.setText(data.getFeedback_time() );

        //条目点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the screen with no extras, so every row leads to the same place.
                Intent mIntent = new Intent(mContext, CustomerFeedbackActivity.class);
                mContext.startActivity(mIntent);
            }
        });

        //条目长按，是否删除
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ConfirmationDialog dialog = new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                    @Override
                    public void onSureClick() {
                        if (longClick != null) {
                            longClick.longClick(data);
                        }
                    }

                    @Override
                    public void cancelClick() {
                    }
                },"是否删除本条消息");
                dialog.showDialog();
                // Returning true consumes the long press, so the row click does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Empties the shared list and redraws.
     */
    public void clearData(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up the same four view IDs as MyCommentAdapter.ItemHolderView.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView nameText, contentText,datetimeText;
        public ImageView roundImg;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_Text);
            contentText = (TextView) itemView.findViewById(R.id.content_Text);
            datetimeText = (TextView) itemView.findViewById(R.id.date_Text);
            roundImg = (ImageView) itemView.findViewById(R.id.round_Img);
        }
    }

    /**
     * Package-private listener that receives the record whose deletion was confirmed.
     */
    interface LongClick{
        void longClick(MyFeedbackModel.DataBean dataBean);
    }
}
