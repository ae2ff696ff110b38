/*
 * Renders a thread's comments, one row each, showing the author's avatar, nickname, formatted
 * creation time, the comment text in an HtmlTextView, and a floor label. The avatar is loaded with
 * Glide, which shows a default avatar resource while loading or on failure and crops the result to
 * a circle with RoundBitmapTransformation. The floor label comes from the row's adapter position,
 * not from the comment data. Rows have no click handling; each holder looks up its five child
 * views once by resource name when inflated.
 */
package com.renledex.game7724.hezi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.renledex.game7724.hezi.business.entity.result.ThreadComment;
import com.renledex.game7724.hezi.ui.widget.HtmlTextView;
import com.renledex.game7724.hezi.utils.ImageUtil;
import com.renledex.game7724.hezi.utils.TimeUtil;

import java.util.List;

/**
 * 帖子评论列表适配器
 */

public class ThreadCommentAdapter extends CommonAdapter<ThreadComment> {

    public ThreadCommentAdapter(Context context, List<ThreadComment> list) {
        super(context, list, "item_list_thread_comment");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolderView itemHolderView = new ItemHolderView(parent);
        return itemHolderView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemHolderView) {
            ItemHolderView itemHolderView = (ItemHolderView) holder;
            ThreadComment itemData = getItem(position);
            // The same default avatar is used both as the loading placeholder and as the image
            // shown when loading fails.
            Glide.with(context)
                    .load(itemData.getHeadImg())
                    .placeholder(getResId("hezhi_user_avatar"))
                    .error(getResId("hezhi_user_avatar"))
                    .transform(new RoundBitmapTransformation(context, itemData.getHeadImg()))
                    .into(itemHolderView.iviewHead);
            itemHolderView.tviewNickName.setText(itemData.getNickName());
            itemHolderView.tviewCreateTime.setText(TimeUtil.formatTime(itemData.getCreateTime()));
            itemHolderView.tviewComment.setText(itemData.getContent());
            // Floors are numbered from 1 by position: position 0 shows "1楼", position 4 shows
            // "5楼"; inserting items above a comment changes its number.
            itemHolderView.tviewOrder.setText((position + 1) + "楼");
        }
    }

    private class ItemHolderView extends RecyclerView.ViewHolder {
        private ImageView iviewHead;//头像
        private TextView tviewNickName;//昵称
        private TextView tviewCreateTime;//评论时间
        private HtmlTextView tviewComment;//评论
        private TextView tviewOrder;//楼层

        public ItemHolderView(ViewGroup parent) {
            // Inflated with the parent but not attached, so the root's layout parameters hold and
            // RecyclerView attaches the row itself.
            super(LayoutInflater.from(context).inflate(mItemLayoutId, parent, false));
            iviewHead = (ImageView) itemView.findViewById(getResId("item_list_thread_comment_iview_head"));
            tviewNickName = (TextView) itemView.findViewById(getResId("item_list_thread_comment_tview_nickname"));
            tviewCreateTime = (TextView) itemView.findViewById(getResId("item_list_thread_comment_tview_createTime"));
            tviewComment = (HtmlTextView) itemView.findViewById(getResId("item_list_thread_comment_tview_comment"));
            tviewOrder = (TextView) itemView.findViewById(getResId("item_list_thread_comment_tview_order"));
        }
    }

    /**
     * Crops avatar bitmaps to circles for Glide; getId supplies the key Glide uses to tell
     * transformation results apart.
     */
    private class RoundBitmapTransformation extends BitmapTransformation {
        private String id;

        public RoundBitmapTransformation(Context context, String id) {
            super(context);
            this.id = id;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            if (toTransform == null) {
                return null;
            }
            // The pool and target size are not used; the whole decoded bitmap is passed to
            // ImageUtil.toCircleImage.
            return ImageUtil.toCircleImage(toTransform);
        }

        @Override
        public String getId() {
            return id;
        }
    }
}
