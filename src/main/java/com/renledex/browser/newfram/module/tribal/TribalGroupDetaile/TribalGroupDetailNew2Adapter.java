/*
 * Shows a group detail screen as exactly two rows: a header with the group's background, icon,
 * name, counts and join button, and a second row holding a nested vertical RecyclerView of posts.
 * Callers push data through the setters, and most of them call notifyDataSetChanged so both rows
 * rebind. Each bind of the post row builds a new TribalGroupDetailListAdapter over the shared post
 * list. Methods that remove a post or cancel a dialog act on the last adapter built. Header clicks
 * open login, call the IsendtribalGroupCommentData callback or open the intro activity.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;

import java.util.ArrayList;
import java.util.List;

public class TribalGroupDetailNew2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns TYPE_ITEM_TOP for position 0 and TYPE_ITEM_RECOMMENDGROUP for
     * position 1, and onCreateViewHolder only tells TYPE_ITEM_TOP apart from every other value.
     */
    private int TYPE_ITEM_TOP = 10000;
    private int TYPE_ITEM_GROUP_TOP = 10001;
    private int TYPE_ITEM_RECOMMENDGROUP = 10002;
    Context mContext;//context
    /**
     * Passed to each nested post adapter when it is created.
     */
    String group_id;
    TribalGroupDetailModel.DataBean mTribalGroupDetail;//圈子详情数据
    List<TribalGroupTopListModel.DataBean> mTopgroupList;
    /**
     * Pages are appended to this list and cleared in place, and the same instance is given to the
     * nested adapter, so changes here show there once that adapter is notified.
     */
    List<TribalGrouppostListModel.DataBean> mTribalGrouppostListModel;//热帖列表数据
    IsendtribalGroupCommentData mIsendtribalGroupCommentData;//热帖列表回调
    TribalGroupTopListAdapter mTribalGroupTopListAdapter;
    /**
     * Replaced on every bind of the post row; it stays null until that row has been bound while
     * the post list was non-null.
     */
    TribalGroupDetailListAdapter mTribalGroupDetailListAdapter;
    List<ReportTypeModel.DataBean> mReportTypeModel;

    public TribalGroupDetailNew2Adapter(Context mContext, String group_id) {
        this.mContext = mContext;
        this.group_id = group_id;
    }

    //圈子热帖数据刷新
    public void setDetailAdaterNotifyDataSetChanged(int postion) {
        // Needs a non-null post list and nested adapter and an index in range; later posts shift
        // down by one. Only the nested adapter is notified, because it reads this same list
        // instance.
        mTribalGrouppostListModel.remove(postion);
        mTribalGroupDetailListAdapter.notifyDataSetChanged();

    }

    //圈子头部数据刷新
    public void setTOPAdaterNotifyDataSetChanged() {
        // Does nothing while the field is null.
        if (mTribalGroupTopListAdapter != null) {
            mTribalGroupTopListAdapter.notifyDataSetChanged();
        }
    }

    public void setTOPAdaterNoDataNotifyDataSetChanged() {
        // Clears in place, so any holder of the same list instance also sees it empty.
        if(mTopgroupList!=null){
            mTopgroupList.clear();
        }
        if(mTribalGroupTopListAdapter!=null){
            mTribalGroupTopListAdapter.notifyDataSetChanged();
        }

    }

    public void setmIsendCommentData(IsendtribalGroupCommentData mIsendCommentData) {
        this.mIsendtribalGroupCommentData = mIsendCommentData;
    }

    //圈子详情
    public void setTribalGroupDetailData(TribalGroupDetailModel.DataBean mTribalGroupDetail) {
        this.mTribalGroupDetail = mTribalGroupDetail;
        notifyDataSetChanged();
    }

    public void setTopGroupListData(List<TribalGroupTopListModel.DataBean> mTopgroupList) {
        this.mTopgroupList = mTopgroupList;
        // The log call reads size(), so passing null throws here before the refresh.
        LogHelper.e("setTopGroupListData---->>", mTopgroupList.size() + "");
        notifyDataSetChanged();
    }

    //评论数据回调取消操作
    public void setTribalGroupDetailListAdapterCancle() {
        if (mTribalGroupDetailListAdapter != null) {
            mTribalGroupDetailListAdapter.cancleDialog();
        }
    }

    //圈子帖子
    public void setGroupPostListData(List<TribalGrouppostListModel.DataBean> mTribalGrouppostListModel) {
        // A null or empty page is ignored and nothing is refreshed; use clearGroupPostListData to
        // show an empty list.
        if (mTribalGrouppostListModel == null || mTribalGrouppostListModel.size() == 0) {
            return;


        }
        // Created on the first non-empty page and then kept, so later pages add to it: pages of 10
        // and then 5 posts give 15.
        if (this.mTribalGrouppostListModel == null) {
            this.mTribalGrouppostListModel = new ArrayList<>();
        }
        this.mTribalGrouppostListModel.addAll(mTribalGrouppostListModel);
        notifyDataSetChanged();
    }

    //帖子置空
    public void clearGroupPostListData() {
        // If no page has arrived yet, nothing is cleared and no refresh is sent.
        if (this.mTribalGrouppostListModel != null) {
            this.mTribalGrouppostListModel.clear();
            notifyDataSetChanged();
        }
    }

    public void setGroupReportTypeListData(List<ReportTypeModel.DataBean> mReportTypeModel) {
        this.mReportTypeModel = mReportTypeModel;
        notifyDataSetChanged();
    }

    public void setPraiseData() {
        // Needs the detail to be set. Is_member stops being "0", so the next header bind hides the
        // join button.
        mTribalGroupDetail.setIs_member("1");
        notifyDataSetChanged();
    }

    //帖子点赞
    public void setPostFavData(int position,int flag) {
        //flag 大于0为赞，否则为取消赞
        if (flag>0){
            mTribalGrouppostListModel.get(position).setIs_fav("1");
        }else {
            mTribalGrouppostListModel.get(position).setIs_fav("0");
        }
        int fakeFav = mTribalGrouppostListModel.get(position).getFake_fav() + flag;
        mTribalGrouppostListModel.get(position).setFake_fav(fakeFav);
        // Rebinding the outer rows rebuilds the nested adapter over the changed list, which is how
        // the new state reaches the screen.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than TYPE_ITEM_TOP inflates the post section, which lists the posts.
        if (viewType == TYPE_ITEM_TOP) {
            return new TopHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_group_detail_top_new_headerview, parent, false));
        } else {
            return new RecommendGroupItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_group_content_list_itemview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Picks the branch by the holder's class rather than by the view type.
        if (holder instanceof TopHeaderViewHolder) {
            final TopHeaderViewHolder topHeaderViewHolder = (TopHeaderViewHolder) holder;
            // Until the detail arrives, the header views keep their layout defaults or the values
            // from the last bind.
            if (mTribalGroupDetail != null) {
                LogHelper.e("getGroup_bgimg-------->>",mTribalGroupDetail.getGroup_bgimg());
                // The image is loaded only for a non-empty URL; otherwise the view keeps what it
                // showed before. The same drawable serves as placeholder and error image.
                if (!TextUtils.isEmpty(mTribalGroupDetail.getGroup_bgimg())) {
                    Glide.with(mContext).load(mTribalGroupDetail.getGroup_bgimg())
                            .placeholder(R.drawable.tribal_group_bg)
                            .error(R.drawable.tribal_group_bg)
                            .into(topHeaderViewHolder.top_bg_img);
                }

                if (!TextUtils.isEmpty(mTribalGroupDetail.getGroup_icon())) {
                    Glide.with(mContext).load(mTribalGroupDetail.getGroup_icon())
                            .placeholder(R.drawable.ic_default)
                            .error(R.drawable.ic_default)
                            .into(topHeaderViewHolder.logo_img);
                }
                topHeaderViewHolder.name_text.setText(mTribalGroupDetail.getGroup_name());
                // The labels read "Follow:" and "Topics:", each followed by the raw count from the
                // detail.
                topHeaderViewHolder.focus_text.setText("关注：" + mTribalGroupDetail.getMember_sum());
                topHeaderViewHolder.topic_text.setText("话题：" + mTribalGroupDetail.getPost_sum());
                // getIs_member() must not be null here. Only "0" shows the join button; any other
                // value hides it.
                if (mTribalGroupDetail.getIs_member().equals("0")) {
                    topHeaderViewHolder.btn_text.setVisibility(View.VISIBLE);
                    topHeaderViewHolder.btn_text.setText("加入");
                    topHeaderViewHolder.btn_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click does nothing while no callback is set. A logged-out user is
                            // sent to LoginActivity. Otherwise the callback gets the group id as a
                            // string and this row's position, which is 0 for the header.
                            if (mIsendtribalGroupCommentData != null) {
                                if (!UserInfo.isLogin()) {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    mContext.startActivity(intent);
                                } else {

                                    mIsendtribalGroupCommentData.praiseCommentData(mTribalGroupDetail.getGroup_id() + "",position);
                                }

                            }
                        }
                    });

                } else {
                    topHeaderViewHolder.btn_text.setVisibility(View.GONE);
                }
                // Set on every bind; opens the group intro screen with the group id as the
                // "group_id" extra.
                topHeaderViewHolder.logo_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,TribalGroupIntroActivity.class);
                        intent.putExtra("group_id",mTribalGroupDetail.getGroup_id());
                        mContext.startActivity(intent);
                    }
                });
            }


        } else if (holder instanceof RecommendGroupItemViewHolder) {
            RecommendGroupItemViewHolder recommendGroupItemViewHolder = (RecommendGroupItemViewHolder) holder;
            // A new layout manager is attached on every bind of the post row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            recommendGroupItemViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
            // With no post list yet, the nested list has a layout manager but no adapter and shows
            // nothing.
            if (mTribalGrouppostListModel != null) {
                mTribalGroupDetailListAdapter = new TribalGroupDetailListAdapter(mContext, mTribalGrouppostListModel, mIsendtribalGroupCommentData, group_id);
                recommendGroupItemViewHolder.recyclerView.setAdapter(mTribalGroupDetailListAdapter);
                // Report types reach only the adapter built in this bind.
                // setGroupReportTypeListData triggers a rebind, which passes them on.
                if (mReportTypeModel != null) {
                    mTribalGroupDetailListAdapter.setReportTypeListData(mReportTypeModel);
                }

            }


        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position above 1 would also map to the header, but getItemCount limits positions to
        // 0 and 1.
        if (position == 0) {
            return TYPE_ITEM_TOP;
        } else if (position == 1) {
            return TYPE_ITEM_RECOMMENDGROUP;
        } else {
            return TYPE_ITEM_TOP;
        }

    }

    @Override
    public int getItemCount() {
        // Fixed at two rows, header and post section, whatever data has arrived.
        return 2;
    }

    /**
     * Holder for the post section; it keeps the title view and the nested RecyclerView that shows
     * the posts.
     */
    private static class RecommendGroupItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView titleText;

        public RecommendGroupItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Looks up a nested RecyclerView and its LinearLayout container in the given item view.
     */
    private static class TOPGroupItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private LinearLayout content_view;


        public TOPGroupItemViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            content_view = (LinearLayout) itemView.findViewById(R.id.content_view);

        }
    }


    /**
     * Looks up the views of a single post: author, time, views, title, body, comment and like
     * counts, avatar, like icon and the three layouts for posts with one, two or three pictures.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView person_name_text;//个人名字
        public TextView time_text;//时间
        public TextView look_text;//观看
        public TextView title_name_text;//标题
        public TextView content_text;//内容
        public TextView comments_num_text;//评论数量
        public TextView give_like_text;//点赞数量
        public ImageView icon_img;//个人头像
        public ImageView Image_one;//单图
        public ImageView Image_two_one;//多图
        public ImageView Image_two_two;//多图
        public ImageView Image_three_one;//多图
        public ImageView Image_three_two;//多图
        public ImageView Image_three_three;//多图
        public ImageView give_like_img;//点赞图片
        public LinearLayout more_img;//更多
        public LinearLayout item;
        public LinearLayout comments_ll;//评论
        public LinearLayout postfav_ll;//点赞
        public LinearLayout Image_one_ll;
        public LinearLayout Image_two_ll;
        public LinearLayout Image_three_ll;

        public ItemViewHolder(View itemView) {
            super(itemView);
            person_name_text = (TextView) itemView.findViewById(R.id.person_name_text);
            time_text = (TextView) itemView.findViewById(R.id.time_text);
            look_text = (TextView) itemView.findViewById(R.id.look_text);
            title_name_text = (TextView) itemView.findViewById(R.id.title_name_text);
            content_text = (TextView) itemView.findViewById(R.id.content_text);
            comments_num_text = (TextView) itemView.findViewById(R.id.comments_num_text);
            give_like_text = (TextView) itemView.findViewById(R.id.give_like_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            Image_one = (ImageView) itemView.findViewById(R.id.Image_one);
            Image_two_one = (ImageView) itemView.findViewById(R.id.Image_two_one);
            Image_two_two = (ImageView) itemView.findViewById(R.id.Image_two_two);
            Image_three_one = (ImageView) itemView.findViewById(R.id.Image_three_one);
            Image_three_two = (ImageView) itemView.findViewById(R.id.Image_three_two);
            Image_three_three = (ImageView) itemView.findViewById(R.id.Image_three_three);
            give_like_img = (ImageView) itemView.findViewById(R.id.give_like_img);
            more_img = (LinearLayout) itemView.findViewById(R.id.more_img);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            comments_ll = (LinearLayout) itemView.findViewById(R.id.comments_ll);
            postfav_ll = (LinearLayout) itemView.findViewById(R.id.postfav_ll);
            Image_one_ll = (LinearLayout) itemView.findViewById(R.id.Image_one_ll);
            Image_two_ll = (LinearLayout) itemView.findViewById(R.id.Image_two_ll);
            Image_three_ll = (LinearLayout) itemView.findViewById(R.id.Image_three_ll);
        }
    }

    /**
     * The views are private, but the enclosing adapter reads them directly because this class is
     * nested inside it.
     */
    protected class TopHeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView top_bg_img;
        private ImageView logo_img;
        private TextView name_text, focus_text, topic_text, btn_text;
        private LinearLayout hot_post_ll;

        public TopHeaderViewHolder(View itemView) {
            super(itemView);
            hot_post_ll = (LinearLayout) itemView.findViewById(R.id.hot_post_ll);
            top_bg_img = (ImageView) itemView.findViewById(R.id.top_bg_img);
            logo_img = (ImageView) itemView.findViewById(R.id.logo_img);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            focus_text = (TextView) itemView.findViewById(R.id.focus_text);
            topic_text = (TextView) itemView.findViewById(R.id.topic_text);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);

        }
    }
}
