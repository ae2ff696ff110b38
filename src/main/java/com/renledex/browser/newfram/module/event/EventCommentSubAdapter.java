/*
 * Shows the replies under one comment. Each row has a circular avatar, an HTML-coloured line
 * reading "user: content" or "user 回复 target：content", and a time. The reply list is the parent
 * row's own list object, kept by reference. A tap on a reply sends its pid, id and author,
 * together with the parent row's index, to the IsendCommentData callback.
 */
package com.renledex.browser.newfram.module.event;

import android.content.Context;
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
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.EventCommentListModel;

import java.util.List;

public class EventCommentSubAdapter extends RecyclerView.Adapter<EventCommentSubAdapter.ItemHolderView> {


    Context mContext;
    IsendCommentData mIsendCommentData;
    List<EventCommentListModel.DataBean.ReplyBean> list;
    /**
     * The parent comment's index in EventCommentAdapter. It is only passed back on tap so the
     * caller knows which row to update.
     */
    int parentPosition = 0;

    public EventCommentSubAdapter(Context context, List<EventCommentListModel.DataBean.ReplyBean> list, int parentPosition) {
        this.mContext = context;
        // The list is kept as given, so addData below appends to the parent row's data as well.
        this.list = list;
        this.parentPosition = parentPosition;
    }

    public void setmIsendCommentData(IsendCommentData mIsendCommentData) {
        this.mIsendCommentData = mIsendCommentData;
    }

    public void addData(List<EventCommentListModel.DataBean.ReplyBean> list) {
        // No notify call follows, so the caller must refresh the list for new rows to appear.
        this.list.addAll(list);
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.event_comment_sub_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, int position) {
        final EventCommentListModel.DataBean.ReplyBean data = list.get(position);

        // With no avatar URL the default icon is set directly. Otherwise Glide loads a bitmap and
        // shows the placeholder until it arrives.
        if (!TextUtils.isEmpty(data.getUser_avatar())) {
            Glide.with(mContext).
                    load(data.getUser_avatar())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ic_default)
                    .into(new BitmapImageViewTarget(holder.headicon) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the loaded bitmap in a drawable made circular before showing
                            // it.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.headicon.setImageDrawable(circularBitmapDrawable);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // After a failed load the default icon replaces whatever the base
                            // target set.
                            holder.headicon.setImageResource(R.drawable.ic_default);
                        }
                    });
        } else {
            holder.headicon.setImageResource(R.drawable.ic_default);
        }
        // Without a reply target the line reads "name:content"; with one it reads
        // "name回复target：content". Names are shown in blue in both forms.
        if (TextUtils.isEmpty(data.getReply_username())) {
            // Every user value goes through htmlText, so "<b>" in a comment is shown as literal
            // text and not as markup.
            holder.contentText.setText(Html.fromHtml("<font color='#00B3FE'>" + htmlText(data.getUsername()) + "</font>:" + htmlText(data.getContent())));
        } else {
            holder.contentText.setText(Html.fromHtml("<font color='#00B3FE'>" + htmlText(data.getUsername()) + "</font>回复<font color='#00B3FE'>" + htmlText(data.getReply_username()) + "</font>：" + htmlText(data.getContent())));
        }
        holder.datetimeText.setText(data.getCreate_time_str());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mIsendCommentData)
                    mIsendCommentData.sendCommentData(data.getPid(),
                            data.getId(), data.getUsername(), "",parentPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    private static String htmlText(String text) {
        // String.valueOf turns a null value into the text "null" before it reaches htmlEncode.
        return TextUtils.htmlEncode(String.valueOf(text));
    }


    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView contentText;
        public TextView datetimeText;
        ImageView headicon;

        public ItemHolderView(View itemView) {
            super(itemView);
            headicon = (ImageView) itemView.findViewById(R.id.head_icon);
            contentText = (TextView) itemView.findViewById(R.id.replay_content_text);
            datetimeText = (TextView) itemView.findViewById(R.id.date_text);
        }
    }
}
