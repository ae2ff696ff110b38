/*
 * Lists the replies under one comment. addData appends reply beans and redraws. onBindViewHolder
 * shows a circular avatar, an HTML line with the author (plus the replied-to user when there is
 * one), and the time. A tap either passes numeric ids to the EventListener or, with no user logged
 * in, opens LoginActivity. The post id comes from setPid and the callback from setListener, and
 * both must be set before a tap.
 */
package com.renledex.browser.newfram.module.tribal.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.newfram.model.PostCommentListModel;

import java.util.ArrayList;
import java.util.List;

public class PostEventCommentSubAdapter extends RecyclerView.Adapter<PostEventCommentSubAdapter.ItemHolderView> {
    List<PostCommentListModel.DataBean.ListBean.ReplyBean> list = new ArrayList<>();
    Context mContext;
    int parentPosition = 0;
    /**
     * Kept as a String and parsed with Integer.parseInt on every tap, so it must hold a decimal
     * integer by then or the tap throws NumberFormatException.
     */
    private String pid;
    private EventListener listener;

    public PostEventCommentSubAdapter(Context mContext, int position) {
        this.mContext = mContext;
        this.parentPosition = position;
    }

    /**
     * Appends rather than replaces, so passing the same replies twice shows each one twice; the
     * whole list is then redrawn.
     */
    public void addData(List<PostCommentListModel.DataBean.ListBean.ReplyBean> commentBeanList) {
        list.addAll(commentBeanList);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(
                LayoutInflater.from(mContext).inflate(R.layout.event_comment_sub_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, int position) {
        final PostCommentListModel.DataBean.ListBean.ReplyBean data = list.get(position);
        if (!TextUtils.isEmpty(data.getHead_img())) {
            // The asBitmap path lets the decoded bitmap be wrapped in a circular
            // RoundedBitmapDrawable before display, while ic_default shows during loading.
            Glide.with(mContext)
                    .load(data.getHead_img())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ic_default)
                    .into(new BitmapImageViewTarget(holder.head_icon) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // After the superclass handles the failure, the default image is set
                            // so a failed avatar never stays blank.
                            view.setImageResource(R.drawable.ic_default);
                        }
                    });
        } else {
            // A null or empty URL skips Glide and sets the default directly, so a reused holder
            // does not keep the previous row's avatar.
            holder.head_icon.setImageResource(R.drawable.ic_default);
        }
        // With no reply target the line reads nickname, colon, content. With one, it reads
        // nickname, the reply word, the target nickname, a full-width colon, then content.
        // Html.fromHtml applies the font tags to both names.
        if (TextUtils.isEmpty(data.getReply_nickname())) {
            holder.contentText.setText(Html
                    .fromHtml("<font color='#00B3FE'>" + data.getNickname() + "</font>" + ":" + data.getContent()));
        } else {
            holder.contentText.setText(Html
                    .fromHtml("<font color='#00B3FE'>" + data.getNickname() + "</font>" + "回复" + "<font color='#00B3FE'>" + data.getReply_nickname() + "</font>" + "：" + data.getContent()));
        }
        holder.datetimeText.setText(data.getCreatetime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行登录判断
                if (UserInfo.isLogin()) {
                    if (listener != null) {
                        // comment_id and reply_uid arrive as strings and are parsed here. This
                        // row's own nickname is passed as reply_nickname, so the new reply is
                        // aimed at this row's author.
                        listener.postComent(Integer.parseInt(pid), Integer.parseInt(data.getComment_id()),
                                Integer.parseInt(data.getReply_uid()), data.getNickname());
                    }
                } else {
                    // A logged-out user is only sent to login and the reply callback is not
                    // called.
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public interface EventListener {
        void postComent(int pid, int comment_id,int reply_id,String reply_nickname);
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView contentText, datetimeText, name;
        public ItemHolderView(View itemView) {
            super(itemView);
            head_icon = (ImageView) itemView.findViewById(R.id.head_icon);
            name = (TextView) itemView.findViewById(R.id.name);
            contentText = (TextView) itemView.findViewById(R.id.replay_content_text);
            datetimeText = (TextView) itemView.findViewById(R.id.date_text);
        }

        ImageView head_icon;
    }
}
