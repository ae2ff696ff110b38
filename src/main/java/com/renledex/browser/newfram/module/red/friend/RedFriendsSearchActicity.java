/*
 * Runs the friend-finding screen: it loads a recommended list through the presenter on start, lets
 * the user search by uid from either of two mirrored search boxes, and lets them add a listed user
 * as a friend. Which search box is active depends on the collapse state tracked by the
 * AppBarLayout offset listener. Presenter replies arrive in the RedFriendsSearchView built in
 * createPresenter, which fills one of two adapters and toggles the recommended pane, the result
 * pane and the no-results view. Add clicks carry type 0 for the recommended list or 1 for the
 * search list, plus the row position, so the reply updates the row in the list that sent it.
 */
package com.renledex.browser.newfram.module.red.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.utils.SoftKeyboardUitils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.RedFriendRecommentModel;
import com.renledex.browser.newfram.model.RedFriendearchModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.module.red.RedShareActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * 我的红包朋友搜索界面
 */
public class RedFriendsSearchActicity extends MvpActivity<RedFriendsSearchPresenter> {


    private View searchToolbarView;
    private TextView titleText;
    private EditText searchText;
    private EditText searchToolbarText;
    private View searchView;
    private PullToRefreshRecyclerView recyclerView;
    private View addView;
    /**
     * Set to 1 in onCreate and raised by one in each list's load-more callback; the two lists
     * share this one counter.
     */
    private int currentPage;

    private TextView recommendText;
    private TextView resultText;

    /**
     * Adapter for the recommended list; stays null until a recommend reply arrives with at least
     * one item, and the text watchers check it before restoring the recommended pane.
     */
    private RedFriendsSearchAdapter mRedFriendsSearchAdapter;
    /**
     * Adapter for search results; replaced by a new instance on each successful search that
     * returns data, so click listeners always read from the adapter of the latest search.
     */
    RedFriendsSearchAdapter resultSearchAdapter;
    private PullToRefreshRecyclerView resultRecyclerView;
    private ComNoRestultsView comNoResultsView;

    private AppBarLayout appBarLayout;
    private View topContentView;
    /**
     * Last applied collapse state of the app bar; the offset listener compares against it so that
     * visibility changes run only when the state changes, not on every scroll frame.
     */
    public RedFriendsManageActivity.CollapsingToolbarLayoutState state;
    /**
     * User info passed in by the caller under USER_INFO_DATA_KEY; may be null, in which case the
     * add/share button does nothing.
     */
    RedUserInfoModel.DataBean mRedUserInfoModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_friends_search_acticity);
        // Read before prepareView so that the click listeners built there see the user info;
        // detail screens later receive the same object.
        mRedUserInfoModel = getIntent().getParcelableExtra("USER_INFO_DATA_KEY");
        prepareView();
        // Set after prepareView; neither load-more listener can run before the first data arrives,
        // so this order has no visible effect.
        currentPage = 1;
        // Shows the progress indicator before the first request; the reply callback hides it
        // again.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getRedFriendRecommendListData();
    }

    private void prepareView() {
        initWhiteBackToolbar("加好友");
        searchView = findViewById(R.id.search_view);
        searchToolbarView = findViewById(R.id.search_toolbar_view);
        titleText = (TextView) findViewById(R.id.toolbar_title_text);
        searchText = (EditText) findViewById(R.id.search_text);
        searchToolbarText = (EditText) findViewById(R.id.search_toolbar_text);
        searchToolbarText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action while the field is visible,
                // including actions that do not trigger a search; only Done or an Enter key-down
                // starts one.
                if (searchToolbarText.getVisibility() == View.VISIBLE) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        doSearch();
                    }
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        findViewById(R.id.search_toolbar_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        // Copies toolbar text into the header box only while the toolbar search is showing, which
        // stops the two watchers from feeding each other: the header watcher ignores the copy
        // because the header view is hidden at that point.
        searchToolbarText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchToolbarView.getVisibility() == View.VISIBLE) {
                    searchText.setText(s.toString());
                    // Clearing the box brings back the recommended pane and empties old results,
                    // but only if a recommended list was ever loaded; otherwise the panes stay as
                    // they are.
                    if (TextUtils.isEmpty(s.toString())) {
                        //恢复推荐列表显示
                        if (mRedFriendsSearchAdapter != null) {
                            if (resultSearchAdapter != null) {
                                resultSearchAdapter.setList(null);
                            }
                            recommendText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            resultText.setVisibility(View.GONE);
                            resultRecyclerView.setVisibility(View.GONE);
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    } else {
                        //搜索结果显示
                        if (resultSearchAdapter != null) {
                            recommendText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            resultText.setVisibility(View.VISIBLE);
                            resultRecyclerView.setVisibility(View.VISIBLE);
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (searchView.getVisibility() == View.VISIBLE) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        doSearch();
                    }
                    return true;
                }
                return false;
            }
        });
        // Mirrors the toolbar watcher in reverse: header text is copied to the toolbar box while
        // the header search is visible, so doSearch, which reads only the toolbar box, sees text
        // typed in either field.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchView.getVisibility() == View.VISIBLE) {
                    searchToolbarText.setText(s.toString());
                    if (TextUtils.isEmpty(s.toString())) {
                        //恢复推荐列表显示
                        if (mRedFriendsSearchAdapter != null) {
                            if (resultSearchAdapter != null) {
                                resultSearchAdapter.setList(null);
                            }
                            recommendText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            resultText.setVisibility(View.GONE);
                            resultRecyclerView.setVisibility(View.GONE);
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    } else {
                        //搜索结果显示
                        if (resultSearchAdapter != null) {
                            recommendText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            resultText.setVisibility(View.VISIBLE);
                            resultRecyclerView.setVisibility(View.VISIBLE);
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addView = findViewById(R.id.add_view);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share screen with request code 108; money, url and qrcode come from
                // the user info passed to this activity.
                if (mRedUserInfoModel != null) {
                    Intent intent = new Intent(getActivity(), RedShareActivity.class);
                    // A money value of zero or less, for example an unset 0, falls back to 0.5f so
                    // the share screen always receives a positive amount.
                    if (mRedUserInfoModel.getMoney() > 0) {
                        intent.putExtra("KEY_MONEY", mRedUserInfoModel.getMoney());
                    } else {
                        //如果未获取到红包金额 默认0.5
                        intent.putExtra("KEY_MONEY", 0.5f);
                    }
                    intent.putExtra("KEY_TYPE", 1);
                    intent.putExtra("KEY_TITLE", "");
                    intent.putExtra("KEY_CONTENT", "");
                    intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                    intent.putExtra("KEY_PIC", mRedUserInfoModel.getQrcode());
                    startActivityForResult(intent, 108);
                }
            }
        });

        recommendText = (TextView) findViewById(R.id.recommend_text);
        resultText = (TextView) findViewById(R.id.result_text);
        recommendText.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.GONE);

        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerView);
        // Both lists use the same setup: a vertical linear layout, a line divider drawable, a
        // default footer for loading more, and pull-to-refresh turned off.
        recyclerView.setSwipeEnable(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(RedFriendsSearchActicity.this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(RedFriendsSearchActicity.this,
                layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(RedFriendsSearchActicity.this,
                R.drawable.line_divider));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Only the page counter moves here; this callback makes no request.
                currentPage++;

            }
        });
        recyclerView.addDefaultFootDownView();
        recyclerView.setRefreshEnadble(false);
        recyclerView.onFinishLoading(true, false);

        resultRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.result_recyclerView);
        resultRecyclerView.setSwipeEnable(true);
        LinearLayoutManager resultLayoutManager = new LinearLayoutManager(RedFriendsSearchActicity.this);
        DividerItemDecoration resultDividerItemDecoration = new DividerItemDecoration(RedFriendsSearchActicity.this,
                resultLayoutManager.getOrientation());
        resultDividerItemDecoration.setDrawable(ContextCompat.getDrawable(RedFriendsSearchActicity.this,
                R.drawable.line_divider));
        resultRecyclerView.setLayoutManager(resultLayoutManager);
        resultRecyclerView.getRecyclerView().addItemDecoration(resultDividerItemDecoration);
        resultRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                currentPage++;
            }
        });
        resultRecyclerView.addDefaultFootDownView();
        resultRecyclerView.setRefreshEnadble(false);
        resultRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        // Tapping the no-results view retries whatever pane is showing: the recommended request
        // when the recommended title is visible, otherwise a search for the header text.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendText.getVisibility() == View.VISIBLE) {
                    //推荐
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getRedFriendRecommendListData();
                } else {
                    // Reads searchText rather than searchToolbarText; the text watchers keep the
                    // two boxes equal, so either would give the same query. An empty query sends
                    // nothing and leaves the view as it is.
                    String text = searchText.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.searchFriendRedData(text);
                    }
                }
            }
        });

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        topContentView = findViewById(R.id.top_content_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Three cases: offset 0 is expanded; an absolute offset at or past the scroll
                // range is collapsed; anything else is intermediate. With a range of 300, an
                // offset of -300 collapses and -120 is intermediate.
                if (i == 0) {
                    if (state != RedFriendsManageActivity.CollapsingToolbarLayoutState.EXPANDED) {
                        state = RedFriendsManageActivity.CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        titleText.setVisibility(View.VISIBLE);
                        searchToolbarView.setVisibility(View.GONE);
                        searchView.setVisibility(View.VISIBLE);
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    if (state != RedFriendsManageActivity.CollapsingToolbarLayoutState.COLLAPSED) {
                        state = RedFriendsManageActivity.CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                        titleText.setVisibility(View.GONE);
                        // Only the collapsed state shows the toolbar search and hides the header
                        // search and title; expanded and intermediate both show the header search.
                        searchToolbarView.setVisibility(View.VISIBLE);
                        searchView.setVisibility(View.GONE);
                    }
                } else {
                    if (state != RedFriendsManageActivity.CollapsingToolbarLayoutState.INTERNEDIATE) {
                        titleText.setVisibility(View.VISIBLE);
                        searchToolbarView.setVisibility(View.GONE);
                        searchView.setVisibility(View.VISIBLE);
                        state = RedFriendsManageActivity.CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });
    }

    /**
     * Validates the query and starts a search. The query always comes from the toolbar box, which
     * holds the same text as the header box through the watchers. An empty box gives the prompt
     * toast and no request.
     */
    private void doSearch() {
        String text = searchToolbarText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            toastShow("请输入uid");
        } else {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.searchFriendRedData(text);
        }
    }


    @Override
    protected RedFriendsSearchPresenter createPresenter() {
        // Every presenter reply comes through this view object: the search result, the add-friend
        // result, the recommended list, two failure forms, and the loading toggles.
        return new RedFriendsSearchPresenter(new RedFriendsSearchView() {
            @Override
            public void searchFriendRedData(RedFriendearchModel model) {
                //隐藏软键盘
                SoftKeyboardUitils.hideSoftKeyboard(searchText, getActivity());
                SoftKeyboardUitils.hideSoftKeyboard(searchToolbarText, getActivity());
                hideLoading();
                if (model != null) {
                    // A code of 1 means success; any other code shows the server message and
                    // leaves the panes unchanged. A null model only hides the keyboard and the
                    // loading indicator.
                    if (model.getCode() == 1) {
                        // Non-null data builds a fresh adapter. Null data empties the previous
                        // adapter if there is one, so stale results do not stay on screen.
                        if (model.getData() != null) {
                            resultSearchAdapter = new RedFriendsSearchAdapter(getActivity());
                            resultSearchAdapter.setDetailClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The row position is read from the clicked view's tag, so the
                                    // adapter must tag each clickable view with its Integer
                                    // position or this cast fails.
                                    int pos = (Integer) v.getTag();
                                    RedFriendRecommentModel.DataBean dataBean = resultSearchAdapter.getData(pos);
                                    Intent intent = new Intent(getActivity(), RedFriendDetailActivity.class);
                                    intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                                    intent.putExtra("KEY_UID", dataBean.getUid());
                                    intent.putExtra("KEY_HEAD_IMG", dataBean.getHead_img());
                                    intent.putExtra("KEY_NICKNAME", dataBean.getNickname());
                                    intent.putExtra("KEY_LEVEL", dataBean.getLevel());
                                    // Opens the detail screen with request code 1001, passing the
                                    // current user info and the chosen row's uid, avatar, nickname
                                    // and level.
                                    startActivityForResult(intent, 1001);
                                }
                            });
                            resultSearchAdapter.setAddClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int pos = (Integer) v.getTag();
                                    showLoading();
                                    // Type 1 marks the request as coming from the search list, and
                                    // pos lets the reply update that same row.
                                    mvpPresenter.addFriendRedData(resultSearchAdapter.getData(pos).getUid(), 1, pos);
                                }
                            });
                            resultSearchAdapter.addList(model.getData());
                            resultRecyclerView.setAdapter(resultSearchAdapter);
                        } else {
                            if (resultSearchAdapter != null) {
                                resultSearchAdapter.setList(null);
                            }
                        }
                        // On success the result pane is shown even when it is empty. The
                        // no-results view appears when no adapter exists or it has zero items, for
                        // example after a first search that returned null data.
                        recommendText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        resultText.setVisibility(View.VISIBLE);
                        resultRecyclerView.setVisibility(View.VISIBLE);
                        if (resultSearchAdapter != null && resultSearchAdapter.getItemCount() > 0) {
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        toastShow(model.getMsg());
                    }

                }
            }

            @Override
            public void addFriendRedData(BaseModel model, int type, int pos) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // Type 0 targets the recommended adapter and any other value the search
                        // adapter, matching the 0 and 1 passed by the two add listeners.
                        if (type == 0) {
                            //推荐
                            mRedFriendsSearchAdapter.setData(pos);

                        } else {
                            //搜索
                            resultSearchAdapter.setData(pos);
                        }
                    } else {
                        toastShow(model.getMsg());
                    }

                }
            }

            @Override
            public void getRedFriendRecommendListData(RedFriendRecommentModel model) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // An adapter is built only for a non-empty list. An empty or null list
                        // keeps any earlier adapter, and the count check below then decides
                        // whether to show no-results.
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            mRedFriendsSearchAdapter = new RedFriendsSearchAdapter(getActivity());
                            mRedFriendsSearchAdapter.setDetailClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int pos = (Integer) v.getTag();
                                    RedFriendRecommentModel.DataBean dataBean = mRedFriendsSearchAdapter.getData(pos);
                                    Intent intent = new Intent(getActivity(), RedFriendDetailActivity.class);
                                    intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                                    intent.putExtra("KEY_UID", dataBean.getUid());
                                    intent.putExtra("KEY_HEAD_IMG", dataBean.getHead_img());
                                    intent.putExtra("KEY_NICKNAME", dataBean.getNickname());
                                    intent.putExtra("KEY_LEVEL", dataBean.getLevel());
                                    startActivityForResult(intent, 1001);
                                }
                            });
                            mRedFriendsSearchAdapter.setAddClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int pos = (Integer) v.getTag();
                                    showLoading();
                                    // Type 0 marks the request as coming from the recommended
                                    // list, and pos lets the reply update that same row.
                                    mvpPresenter.addFriendRedData(mRedFriendsSearchAdapter.getData(pos).getUid(), 0, pos);
                                }
                            });
                            // The adapter is attached before setList fills it, and the footer
                            // state is updated after the rows are set.
                            recyclerView.setAdapter(mRedFriendsSearchAdapter);
                            mRedFriendsSearchAdapter.setList(model.getData());
                            recyclerView.setOnLoadMoreComplete();
                            recyclerView.onFinishLoading(false, false);
                        }

                        // Any successful recommend reply switches back to the recommended pane and
                        // hides the search results pane.
                        recommendText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        resultText.setVisibility(View.GONE);
                        resultRecyclerView.setVisibility(View.GONE);
                        if (mRedFriendsSearchAdapter != null && mRedFriendsSearchAdapter.getItemCount() > 0) {
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }

            }

            @Override
            public void getDataFail(int stringId) {
                // The message comes from a string resource id; loading is not hidden here.
                toastShow(stringId);
            }

            @Override
            public void getDataFail(String msg) {
                // Completes the load-more state of the recommended list only, then shows the
                // failure message.
                recyclerView.setOnLoadMoreComplete();
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                // Maps the presenter's loading toggles onto this activity's circular progress
                // helpers.
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                hideLoadingProgressBar();
            }
        });
    }

    /**
     * Lists the expanded, collapsed and in-between app bar positions. The offset listener tracks
     * the same three names through the enum of RedFriendsManageActivity instead.
     */
    public enum CollapsingToolbarLayoutState {
        EXPANDED,//展开状态
        COLLAPSED,//折叠状态
        INTERNEDIATE//中间状态
    }
}
