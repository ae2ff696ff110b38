/*
 * Hosts the gift list: it sets up the pull-to-refresh list with MyGiftAdpter, requests pages of
 * the current user's gifts from MyGiftPresenter, and shows results through the MyGiftView built in
 * createPresenter. mCurrentPage is reset to 1 by refresh and by the no-results retry, and raised
 * by load-more. The response callback uses it to choose between replacing and appending rows, and
 * a failed load-more lowers it again. An options-menu action switches between an edit label and a
 * delete label. Pressing delete with a selection asks for confirmation and sends the selected ids,
 * and a success code then removes those rows and leaves edit mode.
 */
package com.renledex.browser.newfram.module.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.Ipaynow.game7724.model.MyboxModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.List;

public class MyGiftFragment extends MvpFragment<MyGiftPresenter> {

    public static final String TYPE_KEY = "TYPE_KEY";
    public static final String KEY_WY_APP = "wy_app";
    /**
     * Read from the arguments in initView and passed unchanged with every list request.
     */
    String type;

    /**
     * 分页
     */
    private int mCurrentPage = 1;
    /**
     * True only from a load-more request until its response or failure, so getDataFail can tell a
     * failed next page from a failed refresh.
     */
    private boolean mLoadingMore;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    MyGiftAdpter mMyGiftAdpter;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;

    /**
     * Both values go into the arguments that initView reads, so the fragment has to be created
     * here; getArguments() would otherwise return null there.
     */
    public static MyGiftFragment newInstance(String type, int wy_app) {
        MyGiftFragment coinGetFragment = new MyGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);
        bundle.putInt(KEY_WY_APP, wy_app);
        coinGetFragment.setArguments(bundle);
        return coinGetFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu and
        // onOptionsItemSelected for this fragment.
        super.onCreate(savedInstanceState);
        //设置menu
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.coin_get_fragment, container, false);
        prepareView(view);
        type = getArguments().getString(TYPE_KEY);
        // Falls back to 1 when the argument is missing, the same as the field's initial value.
        wy_app = getArguments().getInt(KEY_WY_APP, 1);
        LoginData currentUser = UserInfo.getCurrentUser();
        // With no logged-in user, no request is sent and no spinner is shown, so the list stays
        // empty.
        if (currentUser != null) {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getMyGiftData(currentUser.getUid(), type, mCurrentPage, wy_app);
        }
        return view;
    }

    int wy_app = 1;

    private void prepareView(View view) {

        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mMyGiftAdpter = new MyGiftAdpter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(mMyGiftAdpter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(linearLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the page to 1, so the response replaces the rows through setData
                // and does not append.
                mCurrentPage = 1;
                LoginData currentUser = UserInfo.getCurrentUser();
                if (currentUser != null) {
                    mvpPresenter.getMyGiftData(currentUser.getUid(), type, mCurrentPage, wy_app);
                }

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page is raised before the request. getDataFail lowers it again if this
                // request fails.
                mCurrentPage++;
                mLoadingMore = true;
                LoginData currentUser = UserInfo.getCurrentUser();
                if (currentUser != null) {
                    mvpPresenter.getMyGiftData(currentUser.getUid(), type, mCurrentPage, wy_app);
                }
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Paging starts enabled; the response callback turns it off when the first page comes back
        // empty.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setVisibility(View.GONE);
        // Tapping the no-results view retries from page 1 with the spinner showing.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                LoginData currentUser = UserInfo.getCurrentUser();
                if (currentUser != null) {
                    mvpPresenter.getMyGiftData(currentUser.getUid(), type, mCurrentPage, wy_app);
                }
            }
        });

    }


    /**
     * Set on the first tap of the menu action. cancelGamesDialog and the delete callback use it,
     * and both can only run after such a tap.
     */
    TextView menu_text;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menu.clear();
        inflater.inflate(R.menu.menu_my_gift, menu);
        MenuItem item = menu.findItem(R.id.action_my_gift);
        if (item != null && item.getActionView() != null) {
            // The item has a custom action view, which takes the clicks itself, so its clicks are
            // passed on to onOptionsItemSelected by hand.
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(item);
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_my_gift) {
            menu_text = (TextView) item.getActionView().findViewById(R.id.menu_text);
            // The label text holds the state. The edit label enters edit mode and shows the delete
            // label. The delete label leaves edit mode when nothing is selected, and asks for
            // confirmation when something is.
            if (menu_text.getText().equals("编辑")) {
                menu_text.setText("删除");
                if (mMyGiftAdpter != null) {
                    mMyGiftAdpter.setEdit(true);
                }
            } else {
                if (mMyGiftAdpter != null) {
                    if (TextUtils.isEmpty(mMyGiftAdpter.getSeleteDelete())) {
                        menu_text.setText("编辑");
                        mMyGiftAdpter.setEdit(false);
                    } else {
                        cancelGamesDialog();
                    }
                } else {
                    menu_text.setText("编辑");
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Confirming shows the spinner and sends the selected ids; the rows stay until the server
     * answers. Cancelling restores the edit label, and setEdit(false) clears the selections.
     */
    private void cancelGamesDialog() {
        new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                if (mMyGiftAdpter != null) {

                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.deleteGifts(mMyGiftAdpter.getSeleteDelete());
                } else {
                    menu_text.setText("编辑");
                    if (mMyGiftAdpter != null) {
                        mMyGiftAdpter.setEdit(false);
                    }
                }

            }

            @Override
            public void cancelClick() {
                menu_text.setText("编辑");
                if (mMyGiftAdpter != null) {
                    mMyGiftAdpter.setEdit(false);
                }
            }
        }, "删除选中的礼包?").showDialog();
    }

    @Override
    protected MyGiftPresenter createPresenter() {
        return new MyGiftPresenter(new MyGiftView() {


            @Override
            public void getMyGiftData(List<MyboxModel> models) {
                // Both the load-more and the refresh indicators are ended, whichever of the two
                // started the request.
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mLoadingMore = false;
                if (models != null && !models.isEmpty()) {

                    // Page 1 replaces the rows and later pages are appended.
                    if (mCurrentPage == 1) {
                        mMyGiftAdpter.setData(models);
                    } else {
                        mMyGiftAdpter.addData(models);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else if (mCurrentPage == 1) {
                    LogHelper.e("model--------", "comNoResultsView");
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();

                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void deleteGifts(BaseModel model) {
                // Removes the rows locally only when code is 1. This uses the same selection flags
                // that built the id string, so the selection must not change between sending and
                // this callback. The server message is shown in either case.
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        mMyGiftAdpter.removeSeleteDelete();
                        menu_text.setText("编辑");
                        if (mMyGiftAdpter != null) {
                            mMyGiftAdpter.setEdit(false);
                        }
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getDataFail(String msg) {
                // Failed deletes arrive here too, because the presenter routes both requests'
                // failures to this method. The no-results view is shown only when no gift is
                // listed.
                if (mMyGiftAdpter == null || mMyGiftAdpter.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // Undoes the page step of a failed load-more. For example, a load-more raises the
                // page from 2 to 3; the failure restores 2, so the next load-more asks for page 3
                // again.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mLoadingMore = false;
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();

            }

            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void showLoading() {
                // The spinner is shown for the first load, the retry and deletes, and hidden by
                // the presenter's completion callbacks and by deleteGifts.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
