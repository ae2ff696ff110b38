/*
 * Shows one post and its comments in a single RecyclerView. Row 0 is the post header with author,
 * tags and a WebView of the body, row 1 shows the comment count, and each later row shows the
 * comment at index position minus 2. The host sets the post with setPostDetailData and the
 * comments with setPostCommentListData or addPostCommentListData. addPostCommentOneData puts a
 * just-sent comment at the top and keeps its local images in pic_list until the first comment row
 * is bound. Comment rows and their reply sub-adapters report through the shared EventListener, and
 * parseInt turns id and count strings into ints, giving -1 on bad input.
 */
package com.renledex.browser.newfram.module.tribal.post;

import android.content.Context;
import android.content.Intent;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.DateUtil;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.newfram.model.PostCommentListModel;
import com.renledex.browser.newfram.model.PostDetailModel;
import com.renledex.browser.newfram.widget.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class PostDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * View type constants: the header is 10000, comment rows are 10001 and the count title is
     * 10002. onCreateViewHolder treats any type other than header and count title as a comment
     * row.
     */
    private int TYPE_ITEM_TOP = 10000;  //头
    private int TYPE_ITEM_TOP_COMMENT_SUN = TYPE_ITEM_TOP + 2;  //评论数标题
    private int TYPE_ITEM_RECOMMEND = TYPE_ITEM_TOP + 1;  //推荐

    /**
     * Post shown in the header and count rows. It is null until setPostDetailData is called, and
     * while it stays null those rows bind nothing.
     */
    private PostDetailModel.DataBean mPostDetailModel;

    /**
     * Comments backing the rows from position 2 on. The list passed in is kept as is, so later
     * inserts and appends change that same list.
     */
    protected List<PostCommentListModel.DataBean.ListBean> PostCommentListModel;
    /**
     * Holder of the comment row bound most recently; it is reassigned on each comment bind.
     */
    RecommendItemViewHolder recommendItemViewHolder;
    /**
     * Images of the comment most recently added by addPostCommentOneData. It is set to null when
     * the whole list is replaced, so those images are not put onto a different first comment.
     */
    ArrayList pic_list;
    /**
     * Receives reply requests from comment rows and is also handed to each reply sub-adapter.
     */
    PostEventCommentSubAdapter.EventListener listener;

    public PostDetailAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener(PostEventCommentSubAdapter.EventListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the post for rows 0 and 1 and redraws all rows.
     */
    public void setPostDetailData(PostDetailModel.DataBean model) {
        this.mPostDetailModel = model;
        notifyDataSetChanged();
    }

    /**
     * Replaces all comments and drops any pending local images, then redraws every row.
     */
    public void setPostCommentListData(List<PostCommentListModel.DataBean.ListBean> PostCommentListModel) {
        this.PostCommentListModel = PostCommentListModel;
        pic_list = null;
        notifyDataSetChanged();
    }

    /**
     * Inserts one new comment at index 0, which is adapter position 2, right under the count
     * title. The images passed in replace any earlier ones in pic_list, so onBindViewHolder can
     * show them before the comment carries its own image list.
     */
    public void addPostCommentOneData(PostCommentListModel.DataBean.ListBean PostCommentListModels, ArrayList imgbean) {
        if (pic_list == null) {
            pic_list = new ArrayList();
        }
        pic_list.clear();
        if (this.PostCommentListModel == null) {
            this.PostCommentListModel = new ArrayList<>();
        }
        this.PostCommentListModel.add(0, PostCommentListModels);

        if (imgbean != null && imgbean.size() != 0) {
            pic_list.addAll(imgbean);
        }

        // Only one row is announced as inserted, so the header and count rows keep their views.
        notifyItemRangeInserted(2, 1);

        // Bumps the stored count string and redraws row 1. For example "7" becomes "8", while a
        // count that parseInt rejects becomes -1 and so "0".
        if (mPostDetailModel != null) {
            mPostDetailModel.setComment_sum((parseInt(mPostDetailModel.getComment_sum()) + 1) + "");
            notifyItemChanged(1);
        }

    }

    /**
     * Appends a further page of comments, or adopts the given list when none is held yet; the
     * whole list is then redrawn.
     */
    public void addPostCommentListData(List<PostCommentListModel.DataBean.ListBean> PostCommentListModel) {
        if (this.PostCommentListModel == null) {
            this.PostCommentListModel = PostCommentListModel;
        } else {
            this.PostCommentListModel.addAll(PostCommentListModel);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM_TOP) {
            return new TopHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.post_detail_head_item, viewGroup, false));
        } else if (viewType == TYPE_ITEM_TOP_COMMENT_SUN) {
            return new TopHeaderCommentSunViewHolder(LayoutInflater.from(mContext).inflate(R.layout.post_detail_comment_sum_title, viewGroup, false));
        } else {
            return new RecommendItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.post_detail_comment_itemview, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        if (viewHolder instanceof TopHeaderViewHolder) {
            TopHeaderViewHolder headerViewHolder = (TopHeaderViewHolder) viewHolder;
            if (mPostDetailModel != null) {

                // Tag ids "101" and "102" both show the block_guan image. Any other tag shows its
                // value in the block text, so with several such tags the last one's value is
                // shown. Visibility is only switched on here, never off.
                for (int i = 0; i < mPostDetailModel.getTag().size(); i++) {
                    if (mPostDetailModel.getTag().get(i).getId().equals("102")) {
                        headerViewHolder.block_guan.setVisibility(View.VISIBLE);
                    } else if (mPostDetailModel.getTag().get(i).getId().equals("101")) {
                        headerViewHolder.block_guan.setVisibility(View.VISIBLE);
                    } else {
                        headerViewHolder.block.setVisibility(View.VISIBLE);
                        headerViewHolder.block.setText(mPostDetailModel.getTag().get(i).getValue());
                    }
                }

                if (!TextUtils.isEmpty(mPostDetailModel.getHead_img())) {
                    // The avatar is decoded as a bitmap and wrapped in a circular drawable. A
                    // failed load falls back to ic_default, as does an empty URL.
                    Glide.with(mContext).load(mPostDetailModel.getHead_img()).asBitmap().centerCrop()
                            .placeholder(R.drawable.ic_default).into(new BitmapImageViewTarget(headerViewHolder.icon_img) {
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
                    headerViewHolder.icon_img.setImageResource(R.drawable.ic_default);
                }

                headerViewHolder.nickname_text.setText(mPostDetailModel.getNickname());
                String postTime = DateUtil.getFormatDateWithTime(mPostDetailModel.getPosttime(), null);
                headerViewHolder.posttime_text.setText(postTime);
                headerViewHolder.fake_click_text.setText(mPostDetailModel.getFake_click() + "次浏览");
                headerViewHolder.post_title_text.setText(mPostDetailModel.getPost_title());
                // The post body is loaded as a page from the fixed site plus content_url, not
                // rendered from text.
                headerViewHolder.webView.loadUrl("https://www.game-portal.example/" + mPostDetailModel.getContent_url());
            }

        } else if (viewHolder instanceof TopHeaderCommentSunViewHolder) {
            TopHeaderCommentSunViewHolder headerViewHolder = (TopHeaderCommentSunViewHolder) viewHolder;
            if (mPostDetailModel != null) {
                headerViewHolder.sum_page_text.setText(mPostDetailModel.getComment_sum());
            }
        } else if (viewHolder instanceof RecommendItemViewHolder) {
            recommendItemViewHolder = (RecommendItemViewHolder) viewHolder;

            // Rows from position 2 map to comment index pos - 2, matching the two fixed rows
            // counted in getItemCount.
            final PostCommentListModel.DataBean.ListBean comment = this.PostCommentListModel.get(pos - 2);
            if (!TextUtils.isEmpty(comment.getHead_img())) {
                Glide.with(mContext).load(comment.getHead_img()).asBitmap().centerCrop()
                        .placeholder(R.drawable.ic_default).into(new BitmapImageViewTarget(recommendItemViewHolder.userImg) {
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
                recommendItemViewHolder.userImg.setImageResource(R.drawable.ic_default);
            }
            // Tapping a comment row starts a reply to it. The first two arguments are both the
            // comment id, followed by the author's member id and nickname, and ids that fail to
            // parse arrive as -1. Users who are not logged in are sent to LoginActivity instead.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UserInfo.isLogin()) {
                        if (listener != null) {
                            listener.postComent(parseInt(comment.getComment_id()), parseInt(comment.getComment_id()), parseInt(comment.getMember_id()), comment.getNickname());
                        }
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            });
            // A new reply sub-adapter is built on every bind with this row's adapter position, and
            // the listener and pid are only set when a listener exists. Rows without replies clear
            // the adapter so that a recycled holder does not keep another comment's replies.
            if (comment.getReply() != null && !comment.getReply().isEmpty()) {
                recommendItemViewHolder.commentRecyclerView.setVisibility(View.VISIBLE);
                PostEventCommentSubAdapter adapter = new PostEventCommentSubAdapter(mContext, pos);
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext
                        , LinearLayoutManager.VERTICAL, false);
                recommendItemViewHolder.commentRecyclerView.setLayoutManager(layoutManager2);
                if (listener != null) {
                    adapter.setListener(listener);
                    adapter.setPid(comment.getComment_id());
                }
                recommendItemViewHolder.commentRecyclerView.setAdapter(adapter);
                adapter.addData(comment.getReply());
            } else {
                recommendItemViewHolder.commentRecyclerView.setVisibility(View.GONE);
                recommendItemViewHolder.commentRecyclerView.setAdapter(null);
            }

            recommendItemViewHolder.userNameText.setText(comment.getNickname());

            // The floor label is pos - 1, so the first comment at position 2 reads "1楼", but the
            // label is hidden right after.
            recommendItemViewHolder.position_text.setText((pos - 1) + "楼");
            recommendItemViewHolder.position_text.setVisibility(View.GONE);
            String commentTime = DateUtil.getFormatDateWithTime(comment.getCreatetime(), null);
            recommendItemViewHolder.timeText.setText(commentTime);
            // Content is rendered as HTML, and an expand or collapse redraws every row so that row
            // heights are measured again. Empty content clears any text left by a recycled holder.
            if (!TextUtils.isEmpty(comment.getContent())) {
                recommendItemViewHolder.expandTextView.setText(Html.fromHtml(comment.getContent()));

                recommendItemViewHolder.expandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                        notifyDataSetChanged();
                    }
                });
            } else {
                recommendItemViewHolder.expandTextView.setText("");
            }

            // The image layout depends on the count: one image gets a single column, exactly four
            // get a 2x2 grid, and any other count gets three columns. Nested scrolling is off so
            // the outer list handles scrolling.
            if (comment.getImage() != null && !comment.getImage().isEmpty()) {
                if (comment.getImage().size() == 1) {
                    recommendItemViewHolder.imgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                } else if (comment.getImage().size() == 4) {
                    recommendItemViewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                } else {
                    recommendItemViewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                }
                recommendItemViewHolder.imgRecyclerView.setNestedScrollingEnabled(false);

                PostCommentSubImgAdapter adapter = new PostCommentSubImgAdapter(mContext, comment.getImage(), comment.getImage());
                recommendItemViewHolder.imgRecyclerView.setAdapter(adapter);
                recommendItemViewHolder.imgRecyclerView.setVisibility(View.VISIBLE);
            } else {
                // 新发表的评论还没有图片数据时，使用本地保存的图片
                if (pos-2 == 0 && pic_list != null && pic_list.size() != 0) {
                    String picCount = "0";
                    if (pic_list.size() != 0) {
                        picCount = pic_list.size() + "";
                    }
                    LogHelper.e("comment.setImage--------->>", picCount);

                    // The local images are copied onto the comment itself. Later binds of this
                    // comment then take the branch above and keep the images even after pic_list
                    // changes.
                    comment.setImage(new ArrayList(pic_list));
                    if (comment.getImage().size() == 1) {
                        recommendItemViewHolder.imgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    } else if (comment.getImage().size() == 4) {
                        recommendItemViewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    } else {
                        recommendItemViewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    }
                    recommendItemViewHolder.imgRecyclerView.setNestedScrollingEnabled(false);

                    PostCommentSubImgAdapter adapter = new PostCommentSubImgAdapter(mContext, comment.getImage(), comment.getImage());
                    recommendItemViewHolder.imgRecyclerView.setAdapter(adapter);
                    recommendItemViewHolder.imgRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    // With no images the grid is hidden, though its old adapter is left attached.
                    recommendItemViewHolder.imgRecyclerView.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public int getItemCount() {

        // Two fixed rows plus one per comment, so 3 comments give 5 rows. With no comments only
        // the header and count title remain.
        if (PostCommentListModel != null && PostCommentListModel.size() != 0) {

            return PostCommentListModel.size() + 2;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and position 1 the count title; when comments exist, every
        // later position is a comment row. The else branch covers an empty list, where only
        // positions 0 and 1 exist.
        if (PostCommentListModel != null && PostCommentListModel.size() != 0) {
            if (position == 0) {
                return TYPE_ITEM_TOP;
            } else if (position == 1) {
                return TYPE_ITEM_TOP_COMMENT_SUN;
            } else {
                return TYPE_ITEM_RECOMMEND;
            }
        } else {
            return position == 0 ? TYPE_ITEM_TOP : TYPE_ITEM_TOP_COMMENT_SUN;
        }

    }

    /**
     * Header holder. Its block fields are looked up in field initializers, which run after
     * super(itemView), so itemView is already set.
     */
    protected class TopHeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon_img;
        private TextView nickname_text;
        private TextView posttime_text;
        private TextView fake_click_text;
        private TextView post_title_text;
        private TextView sum_page_text;
        private WebView webView;
        TextView block = (TextView) itemView.findViewById(R.id.block);
        ImageView block_guan = (ImageView) itemView.findViewById(R.id.block_guan);
        ImageView block_tuijian = (ImageView) itemView.findViewById(R.id.block_tuijian);

        public TopHeaderViewHolder(View itemView) {
            super(itemView);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            nickname_text = (TextView) itemView.findViewById(R.id.nickname_text);
            posttime_text = (TextView) itemView.findViewById(R.id.posttime_text);
            fake_click_text = (TextView) itemView.findViewById(R.id.fake_click_text);
            post_title_text = (TextView) itemView.findViewById(R.id.post_title_text);
            sum_page_text = (TextView) itemView.findViewById(R.id.sum_page_text);
            webView = (WebView) itemView.findViewById(R.id.webView);

            // JavaScript and the app cache are enabled for the post page. Links clicked in it load
            // in this same WebView because shouldOverrideUrlLoading loads the URL and returns
            // true.
            WebSettings webSettings = webView.getSettings();
            webSettings.setAppCacheEnabled(true);// 支持缓存
            webSettings.setJavaScriptEnabled(true);// 支持js脚本
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

        }
    }

    protected class TopHeaderCommentSunViewHolder extends RecyclerView.ViewHolder {
        private TextView sum_page_text;

        public TopHeaderCommentSunViewHolder(View itemView) {
            super(itemView);
            sum_page_text = (TextView) itemView.findViewById(R.id.sum_page_text);

        }
    }

    /**
     * Comment row holder. The reply list and image grid are nested RecyclerViews whose adapters
     * and layout managers are set on each bind.
     */
    private static class RecommendItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView userImg;
        public TextView userNameText;
        public TextView timeText;
        public TextView position_text;
        private ExpandableTextView expandTextView;
        private RecyclerView imgRecyclerView;
        private RecyclerView commentRecyclerView;

        public RecommendItemViewHolder(View view) {
            super(view);
            userImg = (ImageView) view.findViewById(R.id.user_img);
            userNameText = (TextView) view.findViewById(R.id.user_name_text);
            timeText = (TextView) view.findViewById(R.id.time_text);
            position_text = (TextView) view.findViewById(R.id.position_text);
            expandTextView = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
            imgRecyclerView = (RecyclerView) view.findViewById(R.id.img_recycler_view);
            commentRecyclerView = (RecyclerView) view.findViewById(R.id.comment_recycler_view);

        }
    }

    /**
     * Turns an id or count string into an int. Null or blank input shows a toast and returns -1,
     * and non-numeric input prints the stack trace, shows a toast with the value and returns -1.
     * For example "12" gives 12 and "abc" gives -1.
     */
    private int parseInt(String s) {
        if (s == null || s.trim().isEmpty()) {
            ToastUtils.showToast(mContext, "非法数据空数据");
            return -1;
        }
        int i = -1;
        try {
            i = Integer.parseInt(s);
        } catch (Exception be) {
            be.printStackTrace();
            ToastUtils.showToast(mContext, "非法数据 " + s);
        }
        return i;
    }
}
