/*
 * Shows a paged, pull-to-refresh list of tribal group posts and handles row actions (report, like,
 * delete, pin) through TribalGroupDetailPresenter. Results come back to the anonymous
 * TribalGroupDetailView built in createPresenter. The setters must run before initView, because
 * init reads canPull, isshow_block_tuijian and isShowGroupName once and then sends the first
 * request. current_page is shared by refresh, load-more, retry and the response callbacks: page 1
 * replaces the adapter contents and later pages append. Row callbacks save row positions in
 * fields, and the matching response callbacks read them later.
 */
package com.renledex.browser.newfram.module.tribal.tribalnew.recommend;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.utils.GsonUtils;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.BlockModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.PostFavModel;
import com.renledex.browser.newfram.model.PostHandleModel;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.CustomLinearLayoutManager;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.IsendtribalGroupCommentData;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailListAdapter;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailPresenter;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailView;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 推荐
 */
public class RecommendTribalFragment extends MvpFragment<TribalGroupDetailPresenter> {
    PullToRefreshRecyclerView recyclerView;
    ComNoRestultsView comNoRestultsView;
    /**
     * Page number sent to the presenter. Page 1 makes getGroupPostListData clear the adapter,
     * load-more raises it, and getDataFail lowers it again.
     */
    int current_page = 1;
    /**
     * Sent as the page size. The end-of-list check in getGroupPostListData compares against the
     * literal 10, not this field.
     */
    int page_size = 10;
    int groupid = 0;
    int blockid = 0;
    TribalGroupDetailListAdapter adapter;
    /**
     * Stays -1 until startPostDetailActivity records the tapped row. It is handed to the adapter
     * when request 1015 returns.
     */
    int delete_index = -1;

    /**
     * Read only in init, so changing it after the view is created does not change swipe.
     */
    boolean canPull = true;
    public void setCanPull(boolean canPull){
        this.canPull = canPull;
    }

    /**
     * Copied into the adapter in init. Later calls do not reach an adapter that already exists.
     */
    boolean isshow_block_tuijian = true;
    public void setShowBlockTuijian(boolean isshow_block_tuijian){
        this.isshow_block_tuijian = isshow_block_tuijian;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from request 1015 refreshes the row at
        // delete_index.
        if(requestCode == 1015){
            adapter.setDetailAdaterNotifyDataSetChanged(delete_index);
        }
    }

    /**
     * The adapter calls these for row actions. Ids arrive as strings and go through
     * Integer.parseInt, which throws NumberFormatException on text that is not numeric.
     */
    IsendtribalGroupCommentData mIsendtribalGroupCommentData = new IsendtribalGroupCommentData() {
        @Override
        public void praiseCommentData(String group_id, int position) {
            // The showLoading defined in createPresenter is empty, so this call shows nothing.
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getEnterGroupData(Integer.parseInt(group_id));
        }

        @Override
        public void startPostDetailActivity(int position) {
            delete_index = position;
        }

        @Override
        public void postReport(String group_id, String post_id, String type_id) {
            mvpPresenter.mvpView.showLoading();
            // When logged out, the login screen opens and no report request is sent.
            if (!isLogin()) {
                startActivity(new Intent(mActivity, LoginActivity.class));
            } else {
                mvpPresenter.PostReportData(Integer.parseInt(group_id), Integer.parseInt(post_id), Integer.parseInt(type_id));
            }

        }

        @Override
        public void postFav(String group_id, String post_id, int position) {
            // getPostFavData later adjusts this row's like count.
            postFavposition = position;
            mvpPresenter.getEnterGroupData(Integer.parseInt(group_id), Integer.parseInt(post_id));
        }

        @Override
        public void postHandel(String group_id, String post_id, String type, int position) {
            // PostHandelData reads this to update the row after a successful delete.
            postHandelPosition = position;
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.PostHandelData(Integer.parseInt(group_id), Integer.parseInt(post_id), Integer.parseInt(type));
        }
    };
    /**
     * Each new action overwrites these positions, so a second tap before the first response
     * arrives redirects that response to the newer row.
     */
    public int postHandelPosition;
    private int postFavposition;

    public void setGroupid(int groupid){
        this.groupid = groupid;
    }

    public void setBlockid(int blockid){
        this.blockid = blockid;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // Inflates with the activity's inflater, not the one passed in.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.tribal_recommend_list, container, false);
        init(view);
        return view;
    }

    private boolean isShowGroupName = false;
    public void setIsShowGroupName(boolean isShowGroupName){
       this.isShowGroupName = isShowGroupName;
    }

    /**
     * Resetting to page 1 makes the response clear the adapter before adding rows.
     */
    public void refreashData(){
        current_page = 1;
        mvpPresenter.getGroupPostListData(blockid, groupid, current_page, page_size);
    }

    private void init(View view) {
        recyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setSwipeEnable(canPull);
        recyclerView.setLoadMoreCount(4);
        comNoRestultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoRestultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses current_page, which a failed load-more has already stepped back.
                mvpPresenter.getGroupPostListData(blockid, groupid, current_page, page_size);
            }
        });

        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        adapter = new TribalGroupDetailListAdapter(mActivity);
        adapter.setIsshow_block_tuijian(isshow_block_tuijian);
        adapter.setmIsendtribalGroupCommentData(mIsendtribalGroupCommentData);
        recyclerView.setAdapter(adapter);
        adapter.setIsshowGroupname(isShowGroupName);
        // The cache read here is written only by page-1 responses while isShowGroupName is true.
        // The first page-1 network response clears these cached rows.
        if(isShowGroupName){
            //显示部落名称时先加载缓存的帖子列表
            String groupPostData = OptManager.getInstance().getGroupPostData();
            if(groupPostData != null){
                TribalGrouppostListModel grouppostListModel = GsonUtils.fromJson(groupPostData, TribalGrouppostListModel.class);
                if(grouppostListModel != null && grouppostListModel.getData() != null){
                    adapter.addData(grouppostListModel.getData());
                }
            }
        }
        recyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                current_page = 1;
                mvpPresenter.getGroupPostListData(blockid, groupid, current_page, page_size);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page advances before the response arrives. A failed request steps it back.
                current_page++;
                mvpPresenter.getGroupPostListData(blockid, groupid, current_page, page_size);

            }
        });
        // The footer and load-more are switched on before the first page arrives.
        // getGroupPostListData then turns load-more off if the page is short.
        recyclerView.addDefaultFootDownView();
        recyclerView.onFinishLoading(true, false);
        // First page request. Report types are fetched once alongside it and given to the adapter.
        mvpPresenter.getGroupPostListData(blockid, groupid, current_page, page_size);
        mvpPresenter.getGroupReportTypeListData();


        recyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 播放第一个完全可见的视频item
     * @param recyclerView
     */
    private void autoPlayVideo(RecyclerView recyclerView) {
        // Scans the attached children in order and stops at the first video player whose local
        // visible rect covers its full height. For example, a player 300 high with rect 0..300
        // qualifies, but rect 50..300 is clipped and skipped.
        for (int i = 0; i < recyclerView.getLayoutManager().getChildCount(); i++) {
            if (recyclerView != null) {
                if (recyclerView.getChildAt(i) != null){
                    if(recyclerView.getChildAt(i).findViewById(R.id.video_player) != null){
                        JCVideoPlayerStandard videoPlayerStandard = (JCVideoPlayerStandard) recyclerView.getChildAt(i).findViewById(R.id.video_player);
                        Rect rect = new Rect();
                        //获取视图的可见区域
                        videoPlayerStandard.getLocalVisibleRect(rect);
                        int videoheight = videoPlayerStandard.getHeight();
                        if(rect.top == 0 && rect.bottom == videoheight){
                            // Starts playback by clicking the start button only when currentState
                            // is 0 or 7. The method returns either way, so later players are left
                            // alone.
                            if(videoPlayerStandard.currentState == 0 || videoPlayerStandard.currentState == 7){
                                videoPlayerStandard.startButton.performClick();
                            }
                            return;
                        }
                    }
                }
            }
        }
        // 如果没有找到可以播放的视频，释放所有视频
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player so videos do not keep playing while the fragment is paused.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected TribalGroupDetailPresenter createPresenter() {
        TribalGroupDetailPresenter mPresenter = new TribalGroupDetailPresenter(new TribalGroupDetailView() {
            @Override
            public void getGroupPostListData(TribalGrouppostListModel model) {
                // Both spinners stop before the null check, so a null response also ends refresh
                // and load-more.
                recyclerView.setOnRefreshComplete();
                recyclerView.setOnLoadMoreComplete();
                if (model == null) {
                    recyclerView.setOnLoadMoreComplete();
                    return;
                }else {
                    comNoRestultsView.setVisibility(View.GONE);
                    // For page 1, the list is cleared and the raw page is cached when group names
                    // are shown. Later pages only append.
                    if (current_page == 1) {
                        adapter.clearData();
                        if(isShowGroupName){
                            String content =  GsonUtils.toJson(model, TribalGrouppostListModel.class);
                            OptManager.getInstance().saveGroupPostData(content);
                        }
                    }
                    adapter.addData(model.getData());
                    // A short page ends paging. If page 3 returns 4 posts, load-more is disabled.
                    // A page of exactly 10 keeps it on, so one more request is needed to find the
                    // end.
                    if(model.getData().size() < 10){
                        recyclerView.onFinishLoading(false, false);
                    }else{
                        recyclerView.onFinishLoading(true, false);
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                // Page 1 is never lowered. If loading page 3 fails, current_page goes back to 2,
                // and the next load-more or empty-view retry asks for 3 again.
                if (current_page > 1) {
                    current_page--;
                }
            }

            @Override
            public void getTribalGroupDetailData(TribalGroupDetailModel model) {

            }

            @Override
            public void getGroupReportTypeListData(ReportTypeModel model) {
                if(model != null){
                    // Only a non-empty list replaces the adapter's report types.
                    if(!model.getData().isEmpty()){
                        adapter.setReportTypeListData(model.getData());
                    }
                }
            }

            @Override
            public void getGroupToPostListData(TribalGroupTopListModel model) {

            }

            @Override
            public void PostReportData(EnterGroupModel model) {
                // The report dialog closes before the result is checked. Success needs both code 1
                // and result 1. Any other non-null reply shows the server message.
                adapter.cancleDialog();
                if (model != null) {
                    LogHelper.e("PostReportData------>>>", model.getMsg());
                    if (model.getCode() == 1 && model.getData().getResult() == 1) {
                        toastShow("举报成功！");
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void PostHandelData(PostHandleModel model) {
                // Success needs code 1 and result 1, and the type label decides the toast. Only a
                // delete updates the row at postHandelPosition. A negative code shows the server
                // message, and other failures stay silent.
                if (model != null && model.getCode() == 1) {
                    if (model.getData().getResult() == 1) {
                        if (model.getData().getType().equals("删除")) {
                            toastShow("删除帖子成功！");
                                adapter.setDetailAdaterNotifyDataSetChanged(postHandelPosition);
                                mvpPresenter.mvpView.showLoading();
                        } else if (model.getData().getType().equals("置顶")) {
                            toastShow("置顶帖子成功！");
                        } else if (model.getData().getType().equals("取消置顶")) {
                            toastShow("取消置顶帖子成功！");
                        }
                    } else {
                        toastShow("提交失败，请稍后再试！");
                    }
                } else {
                    if (model != null && model.getCode() < 0) {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getPostFavData(PostFavModel model) {
                // Result 1 with type "点赞" adds 1 to the like count at postFavposition. Any other
                // type subtracts 1. Result 0 shows a failure toast, and other results change
                // nothing.
                if (model.getData().getResult() == 1) {
                    if (model.getData().getType().equals("点赞")) {
                        adapter.setPostFavData(postFavposition, 1);
                        toastShow("点赞成功!");
                    } else {
                        adapter.setPostFavData(postFavposition, -1);
                        toastShow("取消点赞成功!");
                    }
                } else if (model.getData().getResult() == 0) {
                    toastShow("点赞失败，请稍后再试！");
                }
            }

            @Override
            public void getEnterGroupData(EnterGroupModel model) {

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {
                // Only page 1 ends the refresh here. The empty view appears when the adapter holds
                // no rows, and tapping it retries the same page.
                if (current_page == 1) {
                    recyclerView.setOnRefreshComplete();
                    if (adapter.getBeans().size() == 0) {
                        comNoRestultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getPostBlock(BlockModel model) {

            }
        });
        return mPresenter;
    }
}
