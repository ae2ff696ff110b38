/*
 * Shows comment-reply records in a RecyclerView, one row per MyCommentModel.DataBean, with the
 * replier and game name as styled HTML, the content, the time and an avatar. create_time is read
 * as a count of seconds and multiplied by 1000 before formatting, so "1600" becomes 1600000 ms; a
 * non-numeric value makes Long.valueOf throw. Tapping a row opens CommentMoreActivity with the
 * record's gid, tid and id. Long-pressing asks for confirmation, then hands the record to the
 * registered LongClick listener. The list given to the constructor is kept by reference and
 * changed in place by addData and clearData.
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
import com.renledex.browser.common.utils.TimeUtils;
import com.renledex.browser.newfram.model.MyCommentModel;
import com.renledex.browser.newfram.module.event.CommentMoreActivity;

import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.ItemHolderView> {

    Context mContext;
    /**
     * Same list object the caller passed in, so appending or clearing here also changes the
     * caller's list.
     */
    List<MyCommentModel.DataBean> list;

    /**
     * Receives the record whose deletion was confirmed; while it is null, confirming the dialog
     * does nothing.
     */
    private LongClick longClick;

    public void setLongClick(LongClick longClick) {
        this.longClick = longClick;
    }

    public MyCommentAdapter(Context context, List<MyCommentModel.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Appends to the backing list in place and calls no notify method here.
     */
    public void addData(List<MyCommentModel.DataBean> list){
        this.list.addAll(list);
    }


    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.my_comment_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, int position) {
       // Declared final so the click and long-click listeners below can capture this row's record.
       final  MyCommentModel.DataBean data = list.get(position);
        holder.contentText.setText("- " + data.getContent());
        holder.nameText.setText(Html.fromHtml("<font color='#00B3FE'>" + data.getUsername() + "</font>在" +
                "<font color='#00B3FE'>" + data.getGame_name() + "</font>评论中回复你"));

        //获取时间
        holder.datetimeText.setText(TimeUtils.millis2String_yyyyMMddHHmm(Long.valueOf(data.getCreate_time()) * 1000));

        // TextUtils.isEmpty treats null and "" alike, and both show the bundled avatar. Setting
        // the image in both branches also replaces whatever a recycled row showed before.
        if (!TextUtils.isEmpty(data.getHead_img())) {
            Glide.with(mContext).load(data.getHead_img()).into(holder.roundImg);
        } else {
            holder.roundImg.setImageResource(R.drawable.user_avatar);
        }

        //条目点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, CommentMoreActivity.class);
                // The three extras are read by CommentMoreActivity under these exact keys.
                mIntent.putExtra("KEY",data.getGid());
                mIntent.putExtra("TID_KEY",data.getTid());
                mIntent.putExtra("COMMENT_ID_KEY",data.getId());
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
                // Returning true consumes the long press, so the row's click listener does not
                // also open the detail screen.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Empties the shared list and redraws, leaving an adapter with no rows.
     */
    public void clearData(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up the four row views once per inflated row; MyFeedbackAdapter also builds its rows
     * with this class.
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
     * Package-private, so only classes in this package, such as the fragment, can register for
     * deletions.
     */
    interface LongClick {
        void longClick(MyCommentModel.DataBean dataBean);
    }
}
