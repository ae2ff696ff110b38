/*
 * Lists the comments (floors) of a forum post. Each row shows an avatar, nickname, floor number,
 * formatted time, HTML content in an expandable text view and a nested grid of images. Data
 * arrives through setData, which replaces the list, or addData, which puts a new page in front of
 * the current items. Each bind builds a fresh PostCommentSubImgAdapter for the row's images and
 * picks its layout from the image count. Expanding or collapsing a comment rebinds the whole list.
 */
package com.renledex.browser.newfram.module.tribal.post;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.renledex.browser.Ipaynow.game7724.utils.DateUtil;
import com.renledex.browser.newfram.model.PostCommentListModel;
import com.renledex.browser.newfram.widget.ExpandableTextView;

import java.util.List;

public class PostCommentListAdpter extends RecyclerView.Adapter<PostCommentListAdpter.ItemHolderView> {
    Context mContext;
    /**
     * In expressions such as PostCommentListModel.get(...) this name refers to the field, while in
     * type positions like PostCommentListModel.DataBean.ListBean it names the model class.
     */
    private List<PostCommentListModel.DataBean.ListBean> PostCommentListModel;

    public PostCommentListAdpter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<PostCommentListModel.DataBean.ListBean> postCommentListModel) {
        PostCommentListModel = postCommentListModel;
        notifyDataSetChanged();
    }

    /**
     * The first call adopts the passed list object itself; later calls insert the new items at
     * index 0, so a page [c, d] added to [a, b] gives [c, d, a, b]. Floor numbers come from
     * position, so they shift for every older row.
     */
    public void addData(List<PostCommentListModel.DataBean.ListBean> postCommentListModel) {
        if (PostCommentListModel==null){
            PostCommentListModel = postCommentListModel;
        }else {
            PostCommentListModel.addAll(0,postCommentListModel);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.post_detail_comment_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        PostCommentListModel.DataBean.ListBean postDetailModel = PostCommentListModel.get(position);
        if (!TextUtils.isEmpty(postDetailModel.getHead_img())) {
            Glide.with(mContext).load(postDetailModel.getHead_img()).placeholder(R.drawable.tribal_group_bg).error(R.drawable.tribal_group_bg).into(holder.userImg);
        }
        if (!TextUtils.isEmpty(postDetailModel.getHead_img())) {
            // This request crops the avatar and wraps it in a circular RoundedBitmapDrawable; on
            // failure ic_default is shown.
            Glide.with(mContext).load(postDetailModel.getHead_img()).asBitmap().centerCrop().placeholder(R.drawable.ic_default).into(new BitmapImageViewTarget(holder.userImg) {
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
                    view.setImageResource(R.drawable.ic_default);
                }
            });

        } else {
            holder.userImg.setImageResource(R.drawable.ic_default);
        }
        holder.userNameText.setText(postDetailModel.getNickname());
        // The floor label is position+1 followed by 楼 ("floor"), so the first row reads 1楼.
        holder.position_text.setText((position+1)+"楼");
        String time = DateUtil.getFormatDateWithTime(postDetailModel.getCreatetime(), null);
        holder.timeText.setText(time);
        if (!TextUtils.isEmpty(postDetailModel.getContent())) {
            // Content is parsed as HTML, so tags in the comment are rendered as styled text.
            holder.expandTextView.setText(Html.fromHtml(postDetailModel.getContent()));
            holder.expandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {

                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                   // A toggle rebinds every row, and the row whose height changed is measured
                   // again.
                   notifyDataSetChanged();
                }
            });
        } else {
            holder.expandTextView.setText("");
        }
        // Layout by image count: 1 image gets a single column, 4 get a 2x2 grid, and any other
        // count (2, 3, 5 and so on) gets 3 columns.
        if (postDetailModel.getImage() != null && !postDetailModel.getImage().isEmpty() ) {
            if (postDetailModel.getImage().size() == 1) {
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                holder.imgRecyclerView.setLayoutManager(manager);
            } else if (postDetailModel.getImage().size() == 4) {
                GridLayoutManager manager = new GridLayoutManager(mContext, 2);
                holder.imgRecyclerView.setLayoutManager(manager);
            } else {
                GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                holder.imgRecyclerView.setLayoutManager(manager);
            }

            // Nested scrolling is turned off so the inner grid does not scroll on its own inside
            // the comment list.
            holder.imgRecyclerView.setNestedScrollingEnabled(false);
            // The same image list is passed as both the thumbnail list and the full-size list, so
            // the viewer opens the same URLs.
            PostCommentSubImgAdapter adapter = new PostCommentSubImgAdapter(mContext, postDetailModel.getImage(), postDetailModel.getImage());
            holder.imgRecyclerView.setAdapter(adapter);
            holder.imgRecyclerView.setVisibility(View.VISIBLE);
        } else {
            holder.imgRecyclerView.setVisibility(View.GONE);
        }
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public ImageView userImg;
        public TextView userNameText, timeText,position_text;
        private ExpandableTextView expandTextView;
        private RecyclerView imgRecyclerView;
        private RecyclerView commentRecyclerView;

        public ItemHolderView(View view) {
            super(view);
            userImg = (ImageView) view.findViewById(R.id.user_img);
            userNameText = (TextView) view.findViewById(R.id.user_name_text);
            timeText = (TextView) view.findViewById(R.id.time_text);
            position_text = (TextView) view.findViewById(R.id.position_text);
            expandTextView = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
            imgRecyclerView = (RecyclerView)view.findViewById(R.id.img_recycler_view);
            commentRecyclerView = (RecyclerView) view.findViewById(R.id.comment_recycler_view);

        }
    }

    @Override
    public int getItemCount() {
        return PostCommentListModel == null ? 0 : PostCommentListModel.size();
    }
}
