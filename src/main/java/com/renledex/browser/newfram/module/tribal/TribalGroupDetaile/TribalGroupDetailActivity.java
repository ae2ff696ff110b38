/*
 * Shows one group's detail page. The group id and title come either from the query of a VIEW
 * intent's URI or from intent extras. A pull-to-refresh list with a single
 * TribalGroupDetailNewAdapter displays the group header, the pinned posts, paged posts and report
 * types, which are requested through the presenter. Replies reach the anonymous view that
 * createPresenter hands to the presenter, and that view fills the adapter. Row actions from the
 * adapter go through IsendtribalGroupCommentData to the presenter. The fields mCurrentPage,
 * postFavposition and postHandelPosition are shared state that the reply handlers read to decide
 * between replacing and appending posts and to find which row to update.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BlockModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.PostFavModel;
import com.renledex.browser.newfram.model.PostHandleModel;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.utils.ResourceUtils;
import com.renledex.browser.newfram.utils.UnicodeUtil;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.game7724.hezi.ui.activity.ThreadActivity;

/**
 * 部落类
 */
public class TribalGroupDetailActivity extends MvpActivity<TribalGroupDetailPresenter> {

    /**
     * Extra keys read in onCreate when the intent action is not ACTION_VIEW; ID_KEY has the same
     * text as the URI query parameter read on the VIEW path.
     */
    public final static String ID_KEY = "group_id";
    public final static String TITLE_KEY = "TITLE_KEY";

    /**
     * Kept as a string but passed through Integer.parseInt on every presenter call, so a null or
     * non-numeric id throws NumberFormatException at the first request.
     */
    String id;
    String title;
    /**
     * Row positions saved when a like or post-management request is sent and read later by
     * getPostFavData and PostHandelData, so only the latest request's row is remembered.
     */
    int postFavposition;
    int postHandelPosition;
    Toolbar toolbar;
    AppBarLayout mAppBarLayout;
    /**
     * Updated from the first int argument of onScroll and read by onScrolled and getScollYDistance
     * to decide whether the header row is still the first visible item.
     */
    int firstVisibleItem = 0;
    TextView toolbarTitle;
    View backImgView;
    DBManager mgr;
    private TextView start_btn;
    TribalGroupDetailNewAdapter mTribalGroupDetailAdapter;
    TribalGrouppostListModel mTribalGrouppostListModel;
    private ComNoRestultsView comNoResultsView;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    CustomLinearLayoutManager customLinearLayoutManager;
    /**
     * Page number of the last post request: starts at 1, reset to 1 by pull-to-refresh,
     * incremented by load-more, and read by getPostListData's reply to choose replace or append.
     */
    private int mCurrentPage = 1;
    IsendtribalGroupCommentData mIsendtribalGroupCommentData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_detail_activity);

        LogHelper.e("onCreate-------->>", "onCreate");
        // A VIEW intent carries group_id and group_name in its URI query, and the name is passed
        // through UnicodeUtil before use; when the URI is null, id and title stay null.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                LogHelper.e("uri-------->>", uri.toString());
                id = uri.getQueryParameter("group_id");
                title = UnicodeUtil.unicodeToString(uri.getQueryParameter("group_name"));
                LogHelper.e("title-------->>", title);
            }
        } else {
            id = getIntent().getStringExtra(ID_KEY);
            title = getIntent().getStringExtra(TITLE_KEY);
            LogHelper.e("getGroup_id-------->>", id);
        }
        // Opened here and closed in onDestroy; the detail reply uses it to record or delete the
        // group locally.
        mgr = new DBManager(this);
        // Views must exist before any presenter reply arrives, because every reply handler touches
        // the list, progress bar or adapter.
        prepareView();
        mvpPresenter.mvpView.showLoading();
        // Only report types are requested here; group detail, pinned posts and posts are left to
        // onResume, which runs after onCreate and again each time the activity returns to the
        // front.
        mvpPresenter.getGroupReportTypeListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.e("onResume-------->>", "onResume");
        mvpPresenter.mvpView.showLoading();
        // Each resume re-requests the group detail, the pinned posts and page 1 of posts with 10
        // rows per page.
        mvpPresenter.getTribalGroupDetailData(Integer.parseInt(id));
        mvpPresenter.getGroupToPostListData(Integer.parseInt(id));
        mvpPresenter.getGroupPostListData(0, Integer.parseInt(id), 1, 10);
    }

    /**
     * Wires the toolbar, the list, the refresh, paging and scroll listeners, and the adapter
     * callbacks; onCreate calls it before sending any request.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void prepareView() {

        toolbar = initWhiteBackToolbar(title);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        start_btn = (TextView) findViewById(R.id.start_btn);
        backImgView = findViewById(R.id.back_img_view);
        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hidden until a group detail reply arrives, which shows it and sets its click handler.
        start_btn.setVisibility(View.GONE);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLoadMoreCount(4);

        customLinearLayoutManager = new CustomLinearLayoutManager(this);
        ptrrvRecyclerView.setLayoutManager(customLinearLayoutManager);
        // A pull clears the loaded posts, repeats the three onResume requests and sets
        // mCurrentPage back to 1 so the reply for page 1 replaces the list instead of appending to
        // it.
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                LogHelper.e("tag", "======setOnPullRefreshListener");
                mTribalGroupDetailAdapter.clearGroupPostListData();
                mvpPresenter.getTribalGroupDetailData(Integer.parseInt(id));
                mvpPresenter.getGroupToPostListData(Integer.parseInt(id));
                mvpPresenter.getGroupPostListData(0, Integer.parseInt(id), 1, 10);
                mCurrentPage = 1;
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page number is incremented before the request, so after page 1 the first
                // load-more asks for page 2; the request itself is delayed by 500 ms through a new
                // Handler, while the adapter is marked as loading right away.
                mCurrentPage = mCurrentPage + 1;
                LogHelper.e("tag", "======setPagingableListener====currentpage" + mCurrentPage);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.getGroupPostListData(0, Integer.parseInt(id), mCurrentPage, 10);
                    }
                }, 500);
                mTribalGroupDetailAdapter.setLoading(true);
            }
        });
        // Paging starts enabled; the post-list reply turns it off once a page comes back with
        // fewer than 10 rows.
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.onFinishLoading(true, false);
        ptrrvRecyclerView.setNestedScrollingEnabled(true);
        // Besides tracking the first visible item, this listener pauses Glide image loads while
        // the list is dragged or flinging and resumes them when it goes idle; each Glide call is
        // wrapped so that a failure only prints a stack trace.
        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScroll(RecyclerView recyclerView, int i, int i1, int i2) {
                firstVisibleItem = i;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 当屏幕停止滚动，恢复加载图片
                        try {
                            Glide.with(TribalGroupDetailActivity.this).resumeRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 当屏幕滚动且用户使用的触碰或手指还在屏幕上，停止加载图

                        try {
                            Glide.with(TribalGroupDetailActivity.this).pauseRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 由于用户的操作，屏幕产生惯性滑动，停止加载
                        try {
                            Glide.with(TribalGroupDetailActivity.this).pauseRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The title bar turns opaque once the estimated scroll passes the header height
                // minus the app bar height. For example, a width of 1080 gives 1080 / 1.45 ≈
                // 744.8, and an app bar of 168 px leaves a threshold of about 577 px. The bar
                // turns transparent again only when the offset drops back below the threshold.
                if (firstVisibleItem == 0) {
                    if (getScollYDistance() > (ResourceUtils.getWidth(getActivity()) / 1.45) - mAppBarLayout.getHeight()) {
                        toolbarTitle.setVisibility(View.VISIBLE);
                        mAppBarLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.title_bar_color));
                    } else {
                        toolbarTitle.setVisibility(View.GONE);
                        mAppBarLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                    }
                } else {
                    toolbarTitle.setVisibility(View.VISIBLE);
                    mAppBarLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.title_bar_color));
                }

            }
        });
        // 点击无结果视图时重新加载数据
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries all four requests, including report types, which onResume does not
                // repeat.
                mvpPresenter.getTribalGroupDetailData(Integer.parseInt(id));
                mvpPresenter.getGroupToPostListData(Integer.parseInt(id));
                mvpPresenter.getGroupPostListData(0, Integer.parseInt(id), 1, 10);
                mvpPresenter.getGroupReportTypeListData();
            }
        });

        // Assigned after the scroll listener is registered but before any scroll can happen, so
        // onScrolled can read its height; the bar starts transparent with the title hidden,
        // matching the top of the list.
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        toolbarTitle.setVisibility(View.GONE);
        mAppBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        // Bridge from adapter row actions to presenter requests; each action shows the loading
        // indicator and parses its string ids with Integer.parseInt before calling the presenter,
        // and startPostDetailActivity does nothing.
        mIsendtribalGroupCommentData = new IsendtribalGroupCommentData() {
            @Override
            public void startPostDetailActivity(int itemPosition) {
            }

            @Override
            public void praiseCommentData(String group_id, int position) {

                // Sends the presenter's one-argument getEnterGroupData with the parsed group id;
                // the position argument is not used.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getEnterGroupData(Integer.parseInt(group_id));


            }

            @Override
            public void postFav(String groupid, String itemid, int position) {
                // Stores the row so getPostFavData can change that row's like count when the reply
                // arrives.
                postFavposition = position;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getEnterGroupData(Integer.parseInt(groupid), Integer.parseInt(itemid));
            }

            @Override
            public void postReport(String groupId, String postId, String typeId) {
                // All three ids are parsed before the call, so a non-numeric type id throws before
                // any request is sent.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.PostReportData(Integer.parseInt(groupId), Integer.parseInt(postId), Integer.parseInt(typeId));
            }

            @Override
            public void postHandel(String groupId, String mysql_post_id, String type, int postPosition) {
                // Stores the row so PostHandelData can update it. PostHandelData uses it as an
                // index into the adapter's post list, which holds every page loaded.
                postHandelPosition = postPosition;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.PostHandelData(Integer.parseInt(groupId), Integer.parseInt(mysql_post_id), Integer.parseInt(type));
            }
        };
        // The adapter is created once; reply handlers also create it when it is null, so whichever
        // runs first sets it on the list.
        if (mTribalGroupDetailAdapter == null) {
            mTribalGroupDetailAdapter = new TribalGroupDetailNewAdapter(this, id);
            ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
            mTribalGroupDetailAdapter.setmIsendCommentData(mIsendtribalGroupCommentData);
        } else {
            mTribalGroupDetailAdapter.setmIsendCommentData(mIsendtribalGroupCommentData);
        }

    }

    @Override
    protected TribalGroupDetailPresenter createPresenter() {
        // Reply handlers for the presenter; most of them stop the pull-to-refresh indicator first,
        // so a refresh ends as soon as any reply arrives.
        return new TribalGroupDetailPresenter(new TribalGroupDetailView() {
            @Override
            public void getTribalGroupDetailData(TribalGroupDetailModel model) {

                ptrrvRecyclerView.setOnRefreshComplete();
                // A missing model or data shows the no-results view; otherwise the header data
                // goes to the adapter before the status is checked.
                if (model != null && model.getData() != null) {
                    if (mTribalGroupDetailAdapter == null) {
                        mTribalGroupDetailAdapter = new TribalGroupDetailNewAdapter(getActivity(), id);
                        ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                    }
                    mTribalGroupDetailAdapter.setTribalGroupDetailData(model.getData());
                    // Status "0" means the group was dissolved: the group is deleted from the
                    // local DB by its id, a toast is shown, and MainActivity is opened with
                    // index_tab 1 before this activity finishes; any other status records the
                    // visit locally.
                    if (model.getData().getStatus().equals("0")) {
                        mgr.deleteTribalGroupSameGameId("" + model.getData().getGroup_id());
                        toastShow("亲,该部落已解散,不能再查看囖,你可以逛逛其他部落吧！");
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("index_tab", 1);
                        startActivity(intent);
                        finish();
                    } else {
                        mgr.addLookTribalGroup(model.getData());
                    }

                    start_btn.setVisibility(View.VISIBLE);
                    // The click handler sends ThreadActivity the integer group id and the group
                    // name from the latest detail reply.
                    start_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ThreadActivity.class);
                            intent.putExtra("groupId", Integer.parseInt(id));
                            intent.putExtra("groupname", model.getData().getGroup_name());

                            startActivity(intent);

                        }
                    });
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getGroupToPostListData(TribalGroupTopListModel model) {
                ptrrvRecyclerView.setOnRefreshComplete();
                if (model == null) {
                    Toast.makeText(TribalGroupDetailActivity.this, "model is null", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty pinned list switches the adapter to its no-data state for that section;
                // a non-empty one replaces the pinned posts.
                if (model.getData().size() == 0) {
                    mTribalGroupDetailAdapter.setTOPAdaterNoDataNotifyDataSetChanged();
                } else {
                    if (mTribalGroupDetailAdapter == null) {
                        mTribalGroupDetailAdapter = new TribalGroupDetailNewAdapter(getActivity(), id);
                        ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                    }
                    mTribalGroupDetailAdapter.setTopGroupListData(model.getData());
                }

            }

            @Override
            public void getGroupPostListData(TribalGrouppostListModel mTribalGrouppostListModel) {
                ptrrvRecyclerView.setOnRefreshComplete();
                ptrrvRecyclerView.setOnLoadMoreComplete();
                if (mTribalGrouppostListModel == null) {
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                } else {

                    // Requests ask for 10 rows, so a shorter page is taken as the last one and
                    // paging is turned off; for example 7 rows on page 3 stops further load-more,
                    // while a full final page of 10 keeps paging on for one more request.
                    if (mTribalGrouppostListModel.getData().size() < 10) {
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        LogHelper.e("onFinishLoading-----1------>>", "false");
                        if (mTribalGroupDetailAdapter == null) {
                            mTribalGroupDetailAdapter = new TribalGroupDetailNewAdapter(getActivity(), id);
                            ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                            // Clears posts only when the adapter was just created for an empty
                            // page.
                            if (mTribalGrouppostListModel.getData().size() == 0) {
                                LogHelper.e("onFinishLoading-----1------>>", "00000000000000000000");
                                mTribalGroupDetailAdapter.clearGroupPostListData();
                            }
                        }
                    } else {
                        LogHelper.e("onFinishLoading------2----->>", "true");
                        ptrrvRecyclerView.onFinishLoading(true, false);

                    }
                    // mCurrentPage decides the merge. Page 1 replaces the list and later pages are
                    // appended. The latest page model is kept as well.
                    if (mCurrentPage == 1) {
                        TribalGroupDetailActivity.this.mTribalGrouppostListModel = mTribalGrouppostListModel;
                        mTribalGroupDetailAdapter.clearGroupPostListData();
                        mTribalGroupDetailAdapter.setGroupPostListData(mTribalGrouppostListModel.getData());
                    } else {
                        TribalGroupDetailActivity.this.mTribalGrouppostListModel = mTribalGrouppostListModel;
                        mTribalGroupDetailAdapter.setGroupPostListData(mTribalGrouppostListModel.getData());
                    }
                }
            }

            @Override
            public void PostReportData(EnterGroupModel model) {
                // The adapter's cancel hook runs before the reply is checked, even when model is
                // null; success needs both code 1 and result 1, and every other reply shows the
                // server message.
                mTribalGroupDetailAdapter.setTribalGroupDetailListAdapterCancle();
                if (model != null) {
                    LogHelper.e("PostReportData------>>>", model.getMsg());
                    if (model.getCode() == 1) {
                        if (model.getData().getResult() == 1) {
                            toastShow("举报成功！");
                        } else {
                            toastShow(model.getMsg());
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void PostHandelData(PostHandleModel model) {
                // The reply type decides the change to postHandelPosition's row: a delete removes
                // it, pinning sets is_top to "2" and unpinning sets it to "1"; each case then
                // re-requests the pinned list and refreshes that section.
                if (model != null && model.getCode() == 1) {
                    if (model.getData().getResult() == 1) {
                        if (model.getData().getType().equals("删除")) {
                            toastShow("删除帖子成功！");
                            mTribalGroupDetailAdapter.setDetailAdaterNotifyDataSetChanged(postHandelPosition);
                            //删除了帖子后，重新加载下
                            mvpPresenter.mvpView.showLoading();
                            mvpPresenter.getGroupToPostListData(Integer.parseInt(id));
                            mTribalGroupDetailAdapter.setTOPAdaterNotifyDataSetChanged();
                        } else if (model.getData().getType().equals("置顶")) {
                            toastShow("置顶帖子成功！");
                            mTribalGroupDetailAdapter.mTribalGrouppostListModel.get(postHandelPosition).setIs_top("2");
                            mvpPresenter.mvpView.showLoading();
                            mvpPresenter.getGroupToPostListData(Integer.parseInt(id));
                            mTribalGroupDetailAdapter.setTOPAdaterNotifyDataSetChanged();
                        } else if (model.getData().getType().equals("取消置顶")) {
                            toastShow("取消置顶帖子成功！");
                            mTribalGroupDetailAdapter.mTribalGrouppostListModel.get(postHandelPosition).setIs_top("1");
                            mvpPresenter.mvpView.showLoading();
                            mvpPresenter.getGroupToPostListData(Integer.parseInt(id));
                            mTribalGroupDetailAdapter.setTOPAdaterNotifyDataSetChanged();
                        }
                    } else {
                        // Code 1 with any result other than 1 gives a generic failure toast; a
                        // negative code shows the server message, and code 0 shows nothing.
                        toastShow("提交失败，请稍后再试！");
                    }
                } else if (model != null && model.getCode() < 0) {
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getGroupReportTypeListData(ReportTypeModel model) {
                // A null model or an empty list leaves the adapter's earlier report types
                // untouched.
                if (model == null || model.getData().isEmpty()) {
                    return;
                }

                if (mTribalGroupDetailAdapter == null) {
                    mTribalGroupDetailAdapter = new TribalGroupDetailNewAdapter(getActivity(), id);
                    ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                }
                mTribalGroupDetailAdapter.setGroupReportTypeListData(model.getData());
            }

            @Override
            public void getEnterGroupData(EnterGroupModel model) {
                if (model != null) {
                    if (mTribalGroupDetailAdapter == null) {
                        mTribalGroupDetailAdapter = new TribalGroupDetailNewAdapter(getActivity(), id);
                        ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                    }
                    // Result 1 updates the adapter's joined state and confirms, 0 reports failure,
                    // and any other value is treated as already being a member.
                    if (model.getData().getResult() == 1) {
                        mTribalGroupDetailAdapter.setPraiseData();
                        toastShow("加入部落成功!");
                    } else if (model.getData().getResult() == 0) {
                        toastShow("加入部落失败！！！");
                    } else {
                        toastShow("您之前就是该部落成员！");
                    }
                }
            }

            @Override
            public void getPostFavData(PostFavModel model) {
                if (model != null) {
                    if (mTribalGroupDetailAdapter == null) {
                        mTribalGroupDetailAdapter = new TribalGroupDetailNewAdapter(getActivity(), id);
                        ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                    }
                    // On result 1, a type equal to "点赞" adds 1 to postFavposition's count and any
                    // other type subtracts 1; result 0 shows a failure toast and other results
                    // show nothing.
                    if (model.getData().getResult() == 1) {
                        if (model.getData().getType().equals("点赞")) {
                            mTribalGroupDetailAdapter.setPostFavData(postFavposition, 1);
                            toastShow("点赞成功!");
                        } else {
                            mTribalGroupDetailAdapter.setPostFavData(postFavposition, -1);
                            toastShow("取消点赞成功!");
                        }
                    } else if (model.getData().getResult() == 0) {
                        toastShow("点赞失败，请稍后再试！");
                    }
                }
            }

            @Override
            public void getPostBlock(BlockModel model) {

            }

            @Override
            public void getDataFail(String message) {
                // Any failure hides the spinner, stops refresh and shows the no-results view,
                // whose click repeats all four requests.
                hideLoading();
                LogHelper.e("getDataFail---->>", message);
                ptrrvRecyclerView.setOnRefreshComplete();
                comNoResultsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void showLoading() {
                // Only the progress bar is shown; hideLoading also ends a pull refresh.
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                ptrrvRecyclerView.setOnRefreshComplete();
                mCircleProgressBar.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Estimates vertical scroll by assuming every row above the first visible one is as tall as
     * it: position × height − top. For example position 0 with top −300 gives 300, and position 2,
     * height 400, top −50 gives 850. A row that is not laid out yields half of
     * ResourceUtils.getWidth, 540 for a width of 1080, which stays under the example threshold in
     * onScrolled and keeps the bar transparent.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) ptrrvRecyclerView.getLayoutManager();
        int position = firstVisibleItem;
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return (ResourceUtils.getWidth(this) / 2);
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }


    @Override
    protected void onDestroy() {
        // Closes the DBManager opened in onCreate; the null check covers an onCreate that stopped
        // before creating it.
        super.onDestroy();
        if (mgr != null) {
            mgr.closeDB();
        }
    }
}
