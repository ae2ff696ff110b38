/*
 * Hosts the gift list screen. It loads pages of 10 through MobileGiftPresenter and lets the user
 * pick rows and delete them from an options-menu action. Pull-to-refresh, load-more and the empty
 * view's retry all call getMyGiftData. The anonymous view in createPresenter merges each page into
 * the adapter and undoes the page step of a failed load-more. The menu label toggles between the
 * edit label 编辑 and the delete label 删除, which drives the adapter's edit mode. A delete runs only
 * after a confirmation dialog, and checked rows are removed locally once the server replies with
 * code 1.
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
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.model.MobileGameboxModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class MobileGiftFragment extends MvpFragment<MobileGiftPresenter> {

    /**
     * Argument key under which newInstance stores the type string read in initView.
     */
    public static final String TYPE_KEY = "TYPE_KEY";
    String type;
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ComNoRestultsView comNoResultsView;
    MobileGiftAdpter mMyGiftAdpter;
    /**
     * A 1-based page number that is shared by refresh, load-more and retry. The response handler
     * reads it to choose between replacing and appending rows.
     */
    private int mCurrentPage = 1;
    /**
     * True only while a load-more request is out, so a failure knows to step the page number back.
     */
    private boolean mLoadingMore;
    /**
     * Set only in onOptionsItemSelected. The delete callbacks use it, which works because a delete
     * can only start from that handler.
     */
    TextView menu_text;



    public static MobileGiftFragment newInstance(String type) {
        MobileGiftFragment newsListFragment = new MobileGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);
        newsListFragment.setArguments(bundle);
        return newsListFragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the host calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.coin_get_fragment, container, false);
        prepareView(view);
        // Relies on the arguments set by newInstance; creating the fragment any other way leaves
        // getArguments null.
        type = getArguments().getString(TYPE_KEY);
        // The spinner is shown only when a user is signed in and a request is sent.
        if (UserInfo.getCurrentUser() !=null) {
            // The first page is requested only for a signed-in user, and the spinner is hidden
            // again by the presenter's onCompleted.
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getMyGiftData(mCurrentPage, 10);;
        }
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        // The activity is passed as the adapter's context, which it uses for Glide, toasts, the
        // clipboard and starting the detail screen.
        mMyGiftAdpter = new MobileGiftAdpter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(mMyGiftAdpter);
        LinearLayoutManager layoutManager = new LinearLayoutManager((mActivity));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(layoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response replace the list through setData.
                // Clearing mLoadingMore stops a refresh failure from decrementing the page.
                mCurrentPage = 1;
                mLoadingMore = false;
                if (UserInfo.getCurrentUser() !=null) {
                    mvpPresenter.getMyGiftData(mCurrentPage, 10);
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
                // Moves to the next page before the request. mLoadingMore marks it so getDataFail
                // can undo the increment, for example turning page 3 back into page 2.
                mCurrentPage++;
                if (UserInfo.getCurrentUser() !=null) {
                    mLoadingMore = true;
                    mvpPresenter.getMyGiftData(mCurrentPage, 10);
                }
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setVisibility(View.GONE);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view retries from page 1 with the spinner shown.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                if (UserInfo.getCurrentUser() !=null) {
                    mvpPresenter.getMyGiftData(mCurrentPage, 10);
                }
            }
        });
    }

    @Override
    protected MobileGiftPresenter createPresenter() {
        return new MobileGiftPresenter(new MobileGiftView() {
            @Override
            public void getMyGiftData(MobileGameboxModel mobileGameboxModel) {
                // Both pull indicators are finished on every response. Non-empty data replaces the
                // rows on page 1 and is appended on later pages. An empty or null result on page 1
                // shows the no-results view, while an empty later page leaves the list unchanged.
                // A non-null model must have non-null data.
                mLoadingMore = false;
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mobileGameboxModel != null && !mobileGameboxModel.getData().isEmpty()) {
                    if (mCurrentPage == 1) {
                        mMyGiftAdpter.setData(mobileGameboxModel.getData());
                    } else {
                        mMyGiftAdpter.addData(mobileGameboxModel.getData());
                    }

                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    if(mCurrentPage == 1) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void deleteGifts(GetColletModel getCollectModel) {
                // Code 1 counts as success: checked rows are removed locally, the label returns to
                // edit and edit mode is left, which clears the flags. The server's message is
                // toasted for any non-null reply, success or not.
                hideLoading();
                if (getCollectModel != null) {
                    if (getCollectModel.getCode()==1) {
                        mMyGiftAdpter.removeSeleteDelete();
                        menu_text.setText("编辑");
                        if (mMyGiftAdpter != null) {
                            mMyGiftAdpter.setEdit(false);
                        }
                    }
                    toastShow(getCollectModel.getData().getValue());
                }

            }

            @Override
            public void getDataFail(int code) {

            }

            // Failures leave the list and menu state as they were, but finish the indicators and
            // step back the page of a failed load-more.
            @Override
            public void getDataFail(String msg) {
                // Only a failed load-more steps the page back. A failed refresh or retry keeps
                // page 1.
                if (mLoadingMore) {
                    mLoadingMore = false;
                    mCurrentPage--;
                }
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                // The circular progress bar serves as the spinner for both list loads and deletes.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }

        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu before inflating, so only this fragment's action is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_my_gift, menu);
        MenuItem item = menu.findItem(R.id.action_my_gift);
        if (item != null && item.getActionView() !=null) {
            // Taps on the item's custom action view are forwarded to onOptionsItemSelected, so
            // they reach the same toggle logic.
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
        switch (item.getItemId()) {
            case R.id.action_my_gift:
                // With the edit label showing, a tap switches to the delete label and enters edit
                // mode. With the delete label, an empty selection just returns to edit and leaves
                // edit mode, while a non-empty one asks for confirmation first.
                menu_text = (TextView) item.getActionView().findViewById(R.id.menu_text);
                if (menu_text.getText().equals("编辑")) {
                    menu_text.setText("删除");
                    if (mMyGiftAdpter != null) {
                        mMyGiftAdpter.setEdit(true);
                        mMyGiftAdpter.notifyDataSetChanged();
                    }
                } else {
                    if (mMyGiftAdpter != null) {
                        if (TextUtils.isEmpty( mMyGiftAdpter.getSeleteDelete())) {
                            menu_text.setText("编辑");
                            mMyGiftAdpter.setEdit(false);
                            mMyGiftAdpter.notifyDataSetChanged();
                        } else {
                            //请求删除接口
                            cancelGamesDialog();
                        }
                    } else {
                        menu_text.setText("编辑");
                    }
                }
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // 删除选中礼包的确认弹出框
    private void cancelGamesDialog() {
        // Confirming sends the checked ids and shows the spinner, and the result arrives in
        // deleteGifts. Cancelling leaves edit mode, which clears every checked flag.
        ConfirmationDialogCallback dialogCallback = new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                //去请求删除方法
                if (mMyGiftAdpter != null) {
                    mvpPresenter.mvpView.showLoading();
                    // The ids are read again at confirm time from the adapter's current flags.
                    mvpPresenter.deleteGifts(mMyGiftAdpter.getSeleteDelete());
                } else {
                    menu_text.setText("编辑");
                    if (mMyGiftAdpter != null) {
                        mMyGiftAdpter.setEdit(false);
                        mMyGiftAdpter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void cancelClick() {
                menu_text.setText("编辑");
                if (mMyGiftAdpter != null) {
                    mMyGiftAdpter.setEdit(false);
                    mMyGiftAdpter.notifyDataSetChanged();
                }
            }
        };

        ConfirmationDialog dialog = new ConfirmationDialog(mActivity, dialogCallback, "删除选中的礼包?");
        dialog.showDialog();
    }
}
