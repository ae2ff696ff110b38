/*
 * Builds the tribe recommendation tab: it asks the presenter for the user's joined groups and the
 * create-button status (only when logged in), plus hot groups and recommended groups, and the
 * anonymous view callbacks feed each result into one shared MainTribalAdapter. A spinner is shown
 * before each batch of requests, and a failure shows a retry view that re-issues the requests.
 * Joining a recommended group goes adapter, comment callback, getEnterGroupData, then the
 * join-result callback, linked by the stored row position and the last recommended model.
 * prepareView must run before any request, because the callbacks use the adapter and the views it
 * looks up.
 */
package com.renledex.browser.newfram.module.tribal.tribalnew.recommend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renledex.browser.Ipaynow.game7724.utils.FileUtil;
import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.HotGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.model.RecommendGroupModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.module.tribal.IsMiantribalGroupCommentData;
import com.renledex.browser.newfram.module.tribal.MainTribalAdapter;
import com.renledex.browser.newfram.module.tribal.MainTribalPresenter;
import com.renledex.browser.newfram.module.tribal.MainTribalView;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.umeng.analytics.MobclickAgent;

public class MainTribalFragmentTab2 extends MvpFragment<MainTribalPresenter> {

    private RecyclerView mPullToRefreshRecyclerView;
    /**
     * Every assignment in this class sets this to 1, so each request asks for the first page.
     */
    private int mCurrentPage = 1;
    IsMiantribalGroupCommentData mIsendtribalGroupCommentData;
    /**
     * Row index of the recommended group last tapped to join; the join-result callback reads it to
     * update that same row.
     */
    int recommendGroupModelposition;
    MainTribalAdapter mMainTribalAdapter;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    ImageView message_icon_red;
    /**
     * Red-dot snapshot read back from local storage, compared against mRedDotModel, the latest one
     * from the server.
     */
    RedDotModel orderModel;
    private RedDotModel mRedDotModel;
    /**
     * Last non-empty recommended list; join taps index into its data, so it must match what the
     * adapter shows.
     */
    RecommendGroupModel mRecommendGroupModel;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.initView(inflater, parent, savedInstanceState);
        View view = inflater.inflate(R.layout.main_tribal_fragement_tab2, parent, false);
        // Runs before showLoading, which needs circleProgressBar, and before any callback can
        // reach the adapter.
        prepareView(view);
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        // Joined groups and create-button status are only fetched for a logged-in user; otherwise
        // the adapter keeps whatever it already had.
        if (isLogin()) {
            mvpPresenter.getMyJoinGroupData(mCurrentPage, 10);
            mvpPresenter.getCreateButtonStatus();
        }
        // Type 1 is the hot list (4 items here); type 2 is the recommended list (6 items).
        mvpPresenter.getGroupListData(1, mCurrentPage, 4);
        mvpPresenter.getrecommendGroupListData(2, mCurrentPage, 6);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same tag, so analytics can time the page.
        MobclickAgent.onPageStart(tag);
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        if (isLogin()) {
            mvpPresenter.getMyJoinGroupData(mCurrentPage, 10);
            mvpPresenter.getCreateButtonStatus();
        }

        // Once prepareView has run the adapter already exists and is only refreshed. Hot groups
        // are not re-requested on resume.
        if (mMainTribalAdapter != null) {
            mMainTribalAdapter.refreshHistoryData();
        } else {
            mMainTribalAdapter = new MainTribalAdapter(mActivity);
        }
        mvpPresenter.getrecommendGroupListData(2, mCurrentPage, 6);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (RecyclerView) view.findViewById(R.id.ptrrv);
        LinearLayoutManager mManager = new LinearLayoutManager(mActivity);
        mPullToRefreshRecyclerView.setLayoutManager(mManager);
        //部落刷新按钮
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // Hidden at first; getDataFail makes it visible, and a tap on it retries everything.
        comNoResultsView.setVisibility(View.GONE);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                if (isLogin()) {
                    mvpPresenter.getMyJoinGroupData(mCurrentPage, 10);
                }
                // The retry asks for 10 hot groups, not the 4 requested in initView.
                mvpPresenter.getGroupListData(1, mCurrentPage, 10);
                mvpPresenter.getrecommendGroupListData(2, mCurrentPage, 6);
                mvpPresenter.getCreateButtonStatus();
            }
        });
        //创建的部落 添加加入部落的评论事件
        mIsendtribalGroupCommentData = new IsMiantribalGroupCommentData() {
            //点赞 这里没有使用评论内容参数
            @Override
            public void praiseCommentData(String praise, int position) {
                recommendGroupModelposition = position;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getEnterGroupData(mRecommendGroupModel.getData().get(position)
                        .getGroup_id());
            }
        };
        // 添加适配器
        mMainTribalAdapter = new MainTribalAdapter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(mMainTribalAdapter);

    }

    @Override
    protected MainTribalPresenter createPresenter() {
        // Presenter results come back through these callbacks; each one updates the shared adapter
        // or the loading and retry views.
        return new MainTribalPresenter(new MainTribalView() {//接口回调
            @Override
            public void getRedDotData(RedDotModel redDotModel) {
                // Only a response with code 1 is used. If a snapshot is stored, equal
                // lastGroupMsgTime values show the plain bell and different ones the red bell,
                // e.g. stored 100 vs server 120 gives red. With no stored file, the current model
                // is saved and the icon is left unchanged.
                if (redDotModel != null && redDotModel.getCode() == 1) {
                    mRedDotModel = redDotModel;
                    orderModel = (RedDotModel) FileUtil.readFromLocal(OptManager.getInstance()
                            .getRedDotFileDirs());
                    if (orderModel != null) {
                        if (orderModel.getData().getLastGroupMsgTime() == mRedDotModel.getData()
                                .getLastGroupMsgTime()) {
                            message_icon_red.setImageResource(R.drawable.main_bell);
                        } else {
                            message_icon_red.setImageResource(R.drawable.main_bell_red);
                        }
                    } else {
                        FileUtil.serialize2Local(redDotModel, OptManager.getInstance()
                                .getRedDotFileDirs());
                    }
                }
            }

            @Override
            public void getMyJoinGroupData(MyJoinGroupModel myJoinGroupModel) {
                // A null or empty list sets the adapter flag "0"; a non-empty list sets the list,
                // hides the retry view and sets flag "1".
                if (myJoinGroupModel == null || myJoinGroupModel.getData().size() == 0) {
                    mMainTribalAdapter.setIfMyJoinGroupList("0");
                } else {
                    LogHelper.e("getMyJoinGroupData----->>", myJoinGroupModel.getData().size() + "");
                    mMainTribalAdapter.setMyJoinGroupList(myJoinGroupModel.getData());
                    comNoResultsView.setVisibility(View.GONE);
                    mMainTribalAdapter.setIfMyJoinGroupList("1");
                }
                //加入的部落
            }

            @Override
            public void getGroupListData(HotGroupModel hotGroupModel) {
                // An empty or null hot list leaves both the adapter and the retry view unchanged.
                if (hotGroupModel == null || hotGroupModel.getData().isEmpty()) {
                } else {
                    LogHelper.e("getGroupListData----->>", hotGroupModel.getData().size() + "");
                    mMainTribalAdapter.setHotGroupList(hotGroupModel.getData());
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getrecommendGroupListData(RecommendGroupModel recommendGroupModel) {
                if (recommendGroupModel == null || recommendGroupModel.getData().isEmpty()) {
                } else {
                    LogHelper.e("getrecommendGroupListData----->>", recommendGroupModel.getData().size() + "");
                    // Kept so later join taps resolve group ids from the same list the adapter is
                    // showing.
                    mRecommendGroupModel = recommendGroupModel;
                    mMainTribalAdapter.setrecommendGroupList(mRecommendGroupModel.getData());
                    mMainTribalAdapter.setmIsendCommentData(mIsendtribalGroupCommentData);
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getCreateButtonStatus(EnterGroupModel createButtonStatus) {
                // A null status leaves the adapter's current create-button state in place.
                if (createButtonStatus != null) {
                    mMainTribalAdapter.setCreateButtonStatus(createButtonStatus.getData());
                    LogHelper.e("getCreateButtonStatus--------->>", createButtonStatus.getData().getResult() + "");

                }
            }

            @Override
            public void getEnterGroupData(EnterGroupModel enterGroupModel) {
                 //回调加入部落
                if (enterGroupModel != null) {
                    // Result 1 means joined: the tapped row is marked and the joined list is
                    // reloaded. 0 means failure; any other value is treated as already being a
                    // member.
                    if (enterGroupModel.getData().getResult() == 1) {
                        mMainTribalAdapter.setPraiseData(recommendGroupModelposition);
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getMyJoinGroupData(mCurrentPage, 10);
                        toastShow("加入部落成功!");
                    } else if (enterGroupModel.getData().getResult() == 0) {
                        toastShow("加入部落失败！！！");
                    } else {
                        toastShow("您之前就是该部落成员！");
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                // Hides the spinner and shows the retry view so the user can reload.
                hideLoading();
                LogHelper.e("getDataFail---->>", msg);
                comNoResultsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDataFail(int bannerModelCode) {

            }

            @Override
            public void showLoading() {
                // The spinner comes from the layout found in prepareView, so it is null until the
                // view has been built.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
