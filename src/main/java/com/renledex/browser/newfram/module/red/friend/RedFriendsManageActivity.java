/*
 * Shows a paged friend list under a collapsible header with level, experience, gold, odd and money
 * counters, and lets the user accept or reject requests, open a friend's red card, invite, delete
 * a friend or open a friend's detail. Adapter callbacks and clicks send requests through the
 * presenter. Answers come back through the view object built in createPresenter, which edits the
 * adapter item at the given position and then refreshes that row. currentPage and loadingMore are
 * shared by the load-more listener, the list callback and rollBackPage, while reward handling
 * reads and updates mRedUserInfoModel in place. Each successful change calls setResult(RESULT_OK)
 * so the opening screen can tell that something changed.
 */
package com.renledex.browser.newfram.module.red.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.ReceiveFriendRedCardModel;
import com.renledex.browser.newfram.model.RedFriendAcceptModel;
import com.renledex.browser.newfram.model.RedFriendListModel;
import com.renledex.browser.newfram.model.RedShareModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.module.red.RedShareActivity;
import com.renledex.browser.newfram.module.red.RedShortagePowerActivity;
import com.renledex.browser.newfram.module.red.card.RedCashGetActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.newfram.widget.RedView;
import com.renledex.browser.newfram.widget.RiseNumberTextView;

/**
 * 描    述：好友管理
 */
public class RedFriendsManageActivity extends MvpActivity<RedFriendsManagePresenter> {

    private PullToRefreshRecyclerView recyclerView;
    private RedFriendsManageAdapter mRedFriendsManageAdapter;
    private ComNoRestultsView comNoResultsView;
    /**
     * User info either comes from the starting intent or is fetched later. Reward callbacks add to
     * it locally, and it is passed on to the search, detail and power screens, so a null value
     * makes those screens receive null too.
     */
    RedUserInfoModel.DataBean mRedUserInfoModel;

    private TextView levelText;
    private RiseNumberTextView goldText, qibiText, moenyText;
    private ProgressBar horizontalProgressBar;
    private AppBarLayout appBarLayout;
    /**
     * Starts as null, so the first offset callback always matches one of the three branches and
     * sets the toolbar views.
     */
    public CollapsingToolbarLayoutState state;
    private TextView titleText, searchText, searchToolbarText;
    /**
     * One-based page of the friend list. Load-more raises it, and the first load, the empty-view
     * retry and a 1001 result reset it to 1.
     */
    private int currentPage;
    /**
     * True only between a load-more request and its answer. rollBackPage uses it to tell a failed
     * page fetch apart from other failed requests.
     */
    private boolean loadingMore;
    private RedView redView;
    /**
     * Holds the last red card reward. The animation-end callback and the 102 result read it after
     * the request has finished.
     */
    ReceiveFriendRedCardModel.DataBean mRedCardReceiveModel;
    /**
     * Header holding the counters. It is shown while a reward animation runs and hidden again by
     * the counters' end listeners.
     */
    private View topInfoView;


    /** * AppBarLayout切换的三种状态 */
    public enum CollapsingToolbarLayoutState {
        /** * 展开状态 */
        EXPANDED,
        /** * 折叠状态 */
        COLLAPSED,
        /** * 中间状态 */
        INTERNEDIATE
    }

    /**
     * Views are prepared before any presenter call because the callbacks write to them. The list
     * request and the user-info request then run independently, and the user-info request is
     * skipped when the intent already supplied the data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_friends_manage_activity);

        mRedUserInfoModel = getIntent().getParcelableExtra("USER_INFO_DATA_KEY");

        prepareView();
        currentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getRedFriendListData(currentPage);
        if (mRedUserInfoModel == null) {
            mvpPresenter.getRedUserInfoData();
        } else {
            setUserInfoView();
        }
    }

    /**
     * Finds the views and wires every listener. onCreate must call it before the first request,
     * since the presenter callbacks use recyclerView, the adapter and the header views.
     */
    private void prepareView() {
        initWhiteBackToolbar("好友管理");
        redView = findViewById(R.id.red_view);
        redView.setVisibility(View.GONE);
        topInfoView = findViewById(R.id.top_info_view);
        horizontalProgressBar = findViewById(R.id.horizontal_progressBar);
        levelText = findViewById(R.id.level_text);
        goldText = findViewById(R.id.gold_text);
        // When a counter finishes counting, the header is hidden again. The toolbar search entry
        // is brought back only if the toolbar is collapsed, which is the state where the title is
        // GONE.
        goldText.setEndListener(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                topInfoView.setVisibility(View.GONE);
                if (titleText.getVisibility() == View.GONE){
                    searchToolbarText.setVisibility(View.VISIBLE);
                }
            }
        });
        qibiText = findViewById(R.id.qibi_text);
        qibiText.setEndListener(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                topInfoView.setVisibility(View.GONE);
                if (titleText.getVisibility() == View.GONE){
                    searchToolbarText.setVisibility(View.VISIBLE);
                }
            }
        });
        moenyText = findViewById(R.id.moeny_text);
        moenyText.setEndListener(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                topInfoView.setVisibility(View.GONE);
                if (titleText.getVisibility() == View.GONE){
                    searchToolbarText.setVisibility(View.VISIBLE);
                }
            }
        });
        titleText = findViewById(R.id.toolbar_title_text);
        searchToolbarText = findViewById(R.id.search_toolbar_text);
        // Both search entries open the same search screen with request code 1001, so a RESULT_OK
        // from it reloads page 1 in onActivityResult.
        searchToolbarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(getActivity(), RedFriendsSearchActicity.class);
                searchIntent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                startActivityForResult(searchIntent, 1001);
            }
        });
        searchText = findViewById(R.id.search_text);
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(getActivity(), RedFriendsSearchActicity.class);
                searchIntent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                startActivityForResult(searchIntent, 1001);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setSwipeEnable(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getRecyclerView().addItemDecoration(itemDecoration);
        // Only load-more paging is used; the pull-down refresh is turned off a few lines below.
        recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page number is raised before the request and is rolled back if the
                // request fails.
                currentPage++;
                loadingMore = true;
                mvpPresenter.getRedFriendListData(currentPage);
            }
        });
        recyclerView.addDefaultFootDownView();

        recyclerView.setRefreshEnadble(false);
        // The first argument tells the list whether more pages may follow. It is set to true
        // before any data so that load-more can fire.
        recyclerView.onFinishLoading(true, false);

        comNoResultsView = findViewById(R.id.com_no_results_view);
        // Tapping the empty-results view repeats the start-up sequence: reset to page 1, show
        // loading, reload the list and make sure the user info is present.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getRedFriendListData(currentPage);
                if (mRedUserInfoModel == null) {
                    mvpPresenter.getRedUserInfoData();
                } else {
                    setUserInfoView();
                }
            }
        });
        mCircleProgressBar = findViewById(R.id.progressBar);

        appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows more negative as the bar
                // collapses. For example, with a scroll range of 300, an offset of -300 counts as
                // collapsed and -120 as intermediate. The state check makes each branch touch the
                // views only once per change.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        titleText.setVisibility(View.VISIBLE);
                        searchToolbarText.setVisibility(View.GONE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                        titleText.setVisibility(View.GONE);
                        searchToolbarText.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        titleText.setVisibility(View.VISIBLE);
                        searchToolbarText.setVisibility(View.GONE);
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });
        mRedFriendsManageAdapter = new RedFriendsManageAdapter(this);
        // Each callback reads the row position from the clicked view's tag, so the adapter must
        // tag those views with their item position.
        mRedFriendsManageAdapter.setIFriendManage(new RedFriendsManageAdapter.IFriendManage() {
            @Override
            public void acceptOrRejectFriend(View v, int type) {
                // type is passed through to the presenter and returned with the answer;
                // acceptFriendData treats 1 as accept and 2 as reject.
                final int position = (int) v.getTag();
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.acceptFriendData(mRedFriendsManageAdapter.getData(position).getApply_id(), type, position);
            }

            @Override
            public void getRedCard(View v) {
                // Without user info the tap only starts a fetch and does nothing else, so the user
                // has to tap again once the info has arrived.
                if (mRedUserInfoModel == null) {
                    mvpPresenter.getRedUserInfoData();
                    return;
                }
                final int position = (int) v.getTag();
                mvpPresenter.mvpView.showLoading();
                //开红包
                redView.setCurrentView(v);
                mvpPresenter.receiveFriendRedCardData(mRedFriendsManageAdapter.getData(position).getUid(), position);
            }

            @Override
            public void share() {
                if (mRedUserInfoModel == null) {
                    mvpPresenter.getRedUserInfoData();
                } else {
                    //邀请
                    Intent inviteIntent = new Intent(getActivity(), RedShareActivity.class);
                    // A money value of zero or less is replaced by 0.5F for the invite screen.
                    if (mRedUserInfoModel.getMoney() > 0) {
                        inviteIntent.putExtra("KEY_MONEY", mRedUserInfoModel.getMoney());
                    } else {
                        inviteIntent.putExtra("KEY_MONEY", 0.5F);
                    }
                    inviteIntent.putExtra("KEY_TYPE", 1);
                    inviteIntent.putExtra("KEY_TITLE", "");
                    inviteIntent.putExtra("KEY_CONTENT", "");
                    inviteIntent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                    inviteIntent.putExtra("KEY_PIC", mRedUserInfoModel.getQrcode());
                    startActivityForResult(inviteIntent, 108);
                }
            }

            @Override
            public void deleteFriend(View v) {
                final int position = (int) v.getTag();
                final RedFriendListModel.DataBean itemData = mRedFriendsManageAdapter.getData(position);
                ConfirmationDialog confirmationDialog = new ConfirmationDialog(getActivity(), new ConfirmationDialogCallback() {
                    @Override
                    public void onSureClick() {
                        mvpPresenter.mvpView.showLoading();
                        // The uid is read by position when the user confirms, not taken from
                        // itemData captured when the dialog opened.
                        mvpPresenter.deleteRedFriendData(mRedFriendsManageAdapter.getData(position).getUid(), position);
                    }

                    @Override
                    public void cancelClick() {

                    }
                }, "是否删除好友 " + itemData.getNickname() + " ?");
                confirmationDialog.showDialog();
            }
        });

        // A row tap opens the friend's detail with request code 1001, so a RESULT_OK coming back
        // from it reloads the list.
        mRedFriendsManageAdapter.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                final RedFriendListModel.DataBean itemData = mRedFriendsManageAdapter.getData(position);
                Intent redFriendDetailIntent = new Intent(getActivity(), RedFriendDetailActivity.class);
                redFriendDetailIntent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                redFriendDetailIntent.putExtra("KEY_UID", itemData.getUid());
                redFriendDetailIntent.putExtra("KEY_HEAD_IMG", itemData.getHead_img());
                redFriendDetailIntent.putExtra("KEY_NICKNAME", itemData.getNickname());
                redFriendDetailIntent.putExtra("KEY_LEVEL", itemData.getLevel());
                startActivityForResult(redFriendDetailIntent, 1001);
            }
        });
        recyclerView.setAdapter(mRedFriendsManageAdapter);

    }

    /**
     * Only RESULT_OK is acted on. Code 102 comes back from the cash screen opened after a money
     * reward, and 1001 comes back from the search and detail screens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    // With data, the share result carries extra money. It is stored on the last
                    // reward, the header is shown, and the money counter animation with type 7
                    // starts; its end callback then adds that money to the user total.
                    if (data != null) {
                        RedShareModel.DataBean model = data.getParcelableExtra("SHARE_RESULT_DATA_KEY");
                        if (model.getMoney() > 0) {
                            mRedCardReceiveModel.setMoney(model.getMoney());
                            if (searchToolbarText.getVisibility() == View.VISIBLE) {
                                searchToolbarText.setVisibility(View.GONE);
                            }
                            topInfoView.setVisibility(View.VISIBLE);
                            redView.startViewAnimation(moenyText, 7);
                        }
                    } else {
                        // Without data, only the experience bar is redrawn. Once experience
                        // reaches next_experience the user info is fetched again so that level and
                        // bar maximum are refreshed.
                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                        if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                            mvpPresenter.getRedUserInfoData();
                        }
                    }
                    break;
                case 1001:
                    // Back from search or detail: page 1 is reloaded and RESULT_OK is passed on to
                    // this screen's caller.
                    currentPage = 1;
                    mvpPresenter.getRedFriendListData(currentPage);
                    setResult(RESULT_OK);
                    break;
            }
        }
    }

    /**
     * Every presenter answer arrives through this anonymous view. Each handler hides loading
     * first, then acts only on a non-null model whose code is 1; other codes are shown as a toast
     * or handled as special cases.
     */
    @Override
    protected RedFriendsManagePresenter createPresenter() {
        return new RedFriendsManagePresenter(new RedFriendsManageView() {
            @Override
            public void getRedFriendListData(RedFriendListModel model) {
                hideLoading();
                // Any list answer ends the load-more phase, so a later failure of another request
                // does not roll back the page.
                loadingMore = false;
                if (model != null) {
                    if (model.getCode() == 1) {
                        // A null or empty page marks the list as having no more items, and the
                        // existing rows stay as they are.
                        if (model.getData() == null || model.getData().isEmpty()) {
                            recyclerView.setOnLoadMoreComplete();
                            recyclerView.onFinishLoading(false, false);
                        } else {
                            // Page 1 replaces the list and later pages append to it. For example,
                            // after one load-more currentPage is 2 and addData runs; after a 1001
                            // result it is 1 and setList runs.
                            if (currentPage != 1 && mRedFriendsManageAdapter != null) {
                                mRedFriendsManageAdapter.addData(model.getData());
                            } else {
                                mRedFriendsManageAdapter.setList(model.getData());
                            }
                            recyclerView.onFinishLoading(true, false);
                        }
                        comNoResultsView.setVisibility(View.GONE);
                        setResult(RESULT_OK);
                    } else {
                        recyclerView.setOnLoadMoreComplete();
                        recyclerView.onFinishLoading(false, false);
                    }
                }
            }

            @Override
            public void acceptFriendData(RedFriendAcceptModel model, int type, int position) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // On accept the existing item is updated in place from the answer, and the
                        // answer's open_time is stored as rest_time.
                        if (type == 1) {
                            if (model.getData() != null) {
                                RedFriendListModel.DataBean itemData = mRedFriendsManageAdapter.getData(position);
                                itemData.setApply_id(model.getData().getApply_id());
                                itemData.setIs_online(model.getData().getIs_online());
                                itemData.setUser_status(model.getData().getUser_status());
                                itemData.setRest_time(model.getData().getOpen_time());
                                itemData.setOffline_content(model.getData().getOffline_content());
                                itemData.setLevel(model.getData().getLevel());
                                mRedFriendsManageAdapter.setData(position, itemData);
                                refreshListItemData(position);
                            }
                        } else if (type == 2) {
                            //拒绝
                            mRedFriendsManageAdapter.removeData(position);
                            refreshRemoveView(position);
                        }
                        setResult(RESULT_OK);
                    }else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void deleteRedFriendData(BaseModel model, int position) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        mRedFriendsManageAdapter.removeData(position);
                        refreshRemoveView(position);
                        setResult(RESULT_OK);
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void receiveFriendRedCardData(ReceiveFriendRedCardModel model, int position) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null) {
                            // Experience and gold are added to the user info at once. Odd and
                            // money are added only when their animation ends, so each counter runs
                            // to its final value.
                            mRedCardReceiveModel = model.getData();
                            RedFriendListModel.DataBean data = mRedFriendsManageAdapter.getData(position);
                            data.setUser_status(model.getData().getUser_status());
                            data.setRest_time(model.getData().getRest_time());
                            mRedFriendsManageAdapter.setData(position, data);
                            mRedUserInfoModel.setExperience(mRedUserInfoModel.getExperience() + mRedCardReceiveModel.getExperience());
                            mRedUserInfoModel.setGold(mRedUserInfoModel.getGold() + mRedCardReceiveModel.getGold());
                            redView.setAddGoldTextView(mRedCardReceiveModel.getGold(), mRedCardReceiveModel.getExperience());
                            // The types 4, 5 and 7 handled here are the values this class passes
                            // to startViewAnimation. Each branch runs the matching counter plus
                            // the gold counter and re-fetches user info after a level-up.
                            redView.setIAnimationEnd(new RedView.IAnimationEnd() {
                                @Override
                                public void animationEnd(int type) {
                                    if (type == 5) {
                                        goldText.runIntTo(mRedUserInfoModel.getGold());
                                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                                        if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                                            mvpPresenter.getRedUserInfoData();
                                        }
                                    } else if (type == 7) {
                                        mRedUserInfoModel.setMoney(mRedUserInfoModel.getMoney() + mRedCardReceiveModel.getMoney());
                                        moenyText.runFloatTo(mRedUserInfoModel.getMoney());
                                        goldText.runIntTo(mRedUserInfoModel.getGold());
                                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                                        if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                                            mvpPresenter.getRedUserInfoData();
                                        }
                                    } else if (type == 4) {
                                        mRedUserInfoModel.setOdd(mRedUserInfoModel.getOdd() + mRedCardReceiveModel.getOdd());
                                        qibiText.runIntTo(mRedUserInfoModel.getOdd());
                                        goldText.runIntTo(mRedUserInfoModel.getGold());
                                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                                        if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                                            mvpPresenter.getRedUserInfoData();
                                        }
                                    }
                                }
                            });
                            // Only one reward is animated, checked in the order money, odd, gold.
                            // For example, money 0, odd 3 and gold 10 starts the type 4 odd
                            // animation. A money reward opens the cash screen first and animates
                            // only after its 102 result.
                            if (mRedCardReceiveModel.getMoney() > 0) {
                                Intent intent = new Intent(getActivity(), RedCashGetActivity.class);
                                intent.putExtra("KID_KEY", mRedCardReceiveModel.getKid());
                                intent.putExtra("MONEY_KEY", mRedCardReceiveModel.getMoney());
                                intent.putExtra("TOTAL_MONEY_KEY", mRedUserInfoModel.getMoney());
                                intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                                intent.putExtra("KEY_QR_CODE", mRedUserInfoModel.getQrcode());
                                startActivityForResult(intent, 102);
                            } else if (model.getData().getOdd() > 0) {
                                if (searchToolbarText.getVisibility() == View.VISIBLE) {
                                    searchToolbarText.setVisibility(View.GONE);
                                }
                                topInfoView.setVisibility(View.VISIBLE);
                                redView.startViewAnimation(qibiText, 4);
                            } else if (model.getData().getGold() > 0) {
                                if (searchToolbarText.getVisibility() == View.VISIBLE) {
                                    searchToolbarText.setVisibility(View.GONE);
                                }
                                topInfoView.setVisibility(View.VISIBLE);
                                redView.startViewAnimation(goldText, 5);
                            }
                            refreshListItemData(position);
                            setResult(RESULT_OK);
                        }
                    } else if (model.getCode() == -2) {
                        //体力
                        Intent redIntent = new Intent(getActivity(), RedShortagePowerActivity.class);
                        redIntent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                        startActivity(redIntent);
                    } else if (model.getCode() == -3) {
                        RedFriendListModel.DataBean data = mRedFriendsManageAdapter.getData(position);
                        data.setUser_status(5);
                        mRedFriendsManageAdapter.setData(position, data);
                        toastShow(model.getMsg());
                        refreshListItemData(position);
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getRedUserInfoData(RedUserInfoModel model) {
                if (model != null) {
                    if (model.getCode() == 1) {
                        mRedUserInfoModel = model.getData();
                        setUserInfoView();
                    }
                }
            }

            @Override
            public void getDataFail(int data) {
                toastShow(data);
            }

            @Override
            public void getDataFail(String data) {
                recyclerView.setOnLoadMoreComplete();
                rollBackPage();
                toastShow(data);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                hideLoadingProgressBar();
            }
        });
    }

    /**
     * Steps back only when a load-more was pending, and never below page 1. For example, page 3
     * fails after load-more and becomes 2; a failed accept leaves the page alone but still clears
     * loadingMore.
     */
    private void rollBackPage() {
        if (loadingMore && currentPage > 1) {
            currentPage--;
        }
        loadingMore = false;
    }

    private void refreshRemoveView(final int position) {
        recyclerView.setOnLoadMoreComplete();
        // Adapter notifications are skipped while the RecyclerView is computing layout or
        // scrolling (0 is SCROLL_STATE_IDLE), since notifying during layout throws
        // IllegalStateException. In that case the notification is posted to run after the
        // current pass.
        if (!recyclerView.getRecyclerView().isComputingLayout() && recyclerView.getRecyclerView().getScrollState() == 0) {
            mRedFriendsManageAdapter.refreshRemoveData(position);
        } else {
            recyclerView.getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    mRedFriendsManageAdapter.refreshRemoveData(position);
                }
            });
        }
        // After 100 ms, load-more is allowed again, giving the removal time to be applied.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.onFinishLoading(true, false);
            }
        }, 100);
    }

    /**
     * Works like refreshRemoveView but for an item changed in place. When the list is busy, no
     * retry is posted and the row is not refreshed here.
     */
    private void refreshListItemData(final int position) {
        recyclerView.setOnLoadMoreComplete();
        if (!recyclerView.getRecyclerView().isComputingLayout() && recyclerView.getRecyclerView().getScrollState() == 0) {
            mRedFriendsManageAdapter.refreshData(position);
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.onFinishLoading(true, false);
            }
        }, 100);
    }

    /**
     * Numbers are turned into text by joining them to an empty string. The bar's maximum is
     * next_experience and its progress is experience. With no user info a fetch is started
     * instead, and its callback calls this method again.
     */
    private void setUserInfoView() {
        if (mRedUserInfoModel != null) {
            levelText.setText("" + mRedUserInfoModel.getLevel());
            goldText.setText("" + mRedUserInfoModel.getGold());
            qibiText.setText("" + mRedUserInfoModel.getOdd());
            moenyText.setText("" + mRedUserInfoModel.getMoney());
            horizontalProgressBar.setMax(mRedUserInfoModel.getNext_experience());
            horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
        } else {
            mvpPresenter.getRedUserInfoData();
        }
    }
}
