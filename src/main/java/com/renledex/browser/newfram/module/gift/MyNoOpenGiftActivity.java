/*
 * Shows the signed-in user's gifts in a paged pull-to-refresh list and lets the user select and
 * delete gifts from a toolbar action. Pages are requested from onCreate, from pull-down, from
 * load-more at the bottom and from taps on the empty view. Each request passes the current user's
 * uid and mCurrentPage to the presenter, and results come back through the MyGiftView callbacks
 * built in createPresenter. mCurrentPage and mLoadingMore are shared by those request paths and
 * callbacks: page 1 replaces the adapter data, and later pages append to it. The toolbar action
 * switches the adapter into edit mode, then asks for confirmation before sending the selection for
 * deletion.
 */
package com.renledex.browser.newfram.module.gift;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.List;

/**
 * 我的礼包列表
 */
public class MyNoOpenGiftActivity extends MvpActivity<MyGiftPresenter> {

    public static final String TYPE_KEY = "TYPE_KEY";
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    MyGiftAdpter mMyGiftAdpter;
    /**
     * Page number sent with every request, starting at 1; the result callback reads it to choose
     * between replacing and appending the adapter data.
     */
    private int mCurrentPage = 1;
    /**
     * Set only by the load-more listener and cleared by the result and string-failure callbacks,
     * so a failure can tell whether it followed a load-more.
     */
    private boolean mLoadingMore;
    private ComNoRestultsView comNoResultsView;
    //menu
    TextView menu_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_game_gift_list_activity);
        prepareView();
        // showLoading on the presenter's view reaches the callback defined in createPresenter,
        // which shows circleProgressBar; with no logged-in user no request is sent, so the spinner
        // is hidden at once.
        mvpPresenter.mvpView.showLoading();
        LoginData mCurrentUser = UserInfo.getCurrentUser();
        // Every request path sends the same uid, "1" and 1 arguments; only mCurrentPage differs
        // between them.
        if (mCurrentUser != null)
            mvpPresenter.getMyGiftData(mCurrentUser.getUid(), "1", mCurrentPage, 1);
        else
            mvpPresenter.mvpView.hideLoading();
    }

    private void prepareView() {
        initBackToolbar("我的礼包");
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mMyGiftAdpter = new MyGiftAdpter(this);
        mPullToRefreshRecyclerView.setAdapter(mMyGiftAdpter);
        //线性布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, manager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(manager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(divider);
        //下拉刷新
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to 1 makes the result callback replace the list rather than append to
                // it.
                mCurrentPage = 1;
                LoginData mCurrentUser = UserInfo.getCurrentUser();
                if (mCurrentUser != null)
                    mvpPresenter.getMyGiftData(mCurrentUser.getUid(), "1", mCurrentPage, 1);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        //到底部，加载更多
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {

            @Override
            public void onLoadMoreItems() {
                // The page is advanced before the request; if the request then fails with a
                // message, getDataFail(String) steps it back. For example, a failed page 3 returns
                // mCurrentPage to 2, so the next scroll asks for page 3 again.
                mCurrentPage++;
                mLoadingMore = true;
                LoginData mCurrentUser = UserInfo.getCurrentUser();
                if (mCurrentUser != null)
                    mvpPresenter.getMyGiftData(mCurrentUser.getUid(), "1", mCurrentPage, 1);
            }

        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();//添加底部加载框
        // Starts in the same loading state that a non-empty page restores in the result callback;
        // an empty first page switches it to false.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        //没有礼包时显示View
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        // Stays hidden until page 1 comes back empty, or until a failure leaves the adapter with
        // no items.
        comNoResultsView.setVisibility(View.GONE);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries from page 1, so a successful result replaces the list.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                LoginData mCurrentUser = UserInfo.getCurrentUser();
                if (mCurrentUser != null)
                    mvpPresenter.getMyGiftData(mCurrentUser.getUid(), "1", mCurrentPage, 1);

            }
        });
    }

    @Override
    protected MyGiftPresenter createPresenter() {
        return new MyGiftPresenter(new MyGiftView() {
            @Override
            public void getMyGiftData(List<MyboxModel> model) {
                // Both completion calls run for every result, so whichever gesture started the
                // request is ended.
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mLoadingMore = false;
                if (model != null && !model.isEmpty()) {
                    comNoResultsView.setVisibility(View.GONE);
                    // After a pull-down mCurrentPage is 1, so setData replaces the list; after two
                    // load-mores it is 3, so addData appends.
                    if (mCurrentPage == 1)
                        mMyGiftAdpter.setData(model);
                    else
                        mMyGiftAdpter.addData(model);
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    // An empty or null later page only triggers the completion calls above and
                    // leaves the listed items untouched; the empty view appears only for an empty
                    // page 1.
                    if (mCurrentPage == 1) {
                        LogHelper.e("model--------", "comNoResultsView");
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void deleteGifts(BaseModel model) {
                hideLoading();
                if (model != null) {
                    // Code 1 marks success: the adapter drops the selected items and edit mode
                    // ends. The server message is shown whether the delete succeeded or not.
                    if (model.getCode() == 1) {
                        mMyGiftAdpter.removeSeleteDelete();
                        menu_text.setText("编辑");
                        if (mMyGiftAdpter != null)
                            mMyGiftAdpter.setEdit(false);
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getDataFail(int errorCode) {

            }

            @Override
            public void getDataFail(String msg) {
                // Failed deletes arrive here too; only a failed load-more steps the page back.
                if (mLoadingMore && mCurrentPage > 1)
                    mCurrentPage--;
                mLoadingMore = false;
                // On failure, the empty view appears only when nothing is already listed.
                if (mMyGiftAdpter == null || mMyGiftAdpter.getItemCount() == 0)
                    comNoResultsView.setVisibility(View.VISIBLE);
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    //修改menu top
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_my_gift, menu);// 绑定menu到可用视图
        MenuItem item = menu.findItem(R.id.action_my_gift);
        // Clicks on a custom action view do not reach onOptionsItemSelected on their own, so this
        // listener forwards them there.
        if (item != null && item.getActionView() != null) {
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(item);
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * menu编辑
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_my_gift) {
            // Looked up on each selection because its text decides which branch below runs.
            menu_text = (TextView) item.getActionView().findViewById(R.id.menu_text);
            // The first tap enters edit mode and relabels the action as delete. A second tap
            // leaves edit mode when nothing is selected, or otherwise asks for confirmation.
            if (menu_text.getText().equals("编辑")) {
                menu_text.setText("删除");
                if (mMyGiftAdpter != null)
                    mMyGiftAdpter.setEdit(true);
            } else {
                if (mMyGiftAdpter != null) {
                    // The selection string is what deleteGifts later sends; an empty string means
                    // nothing is selected, so edit mode simply ends.
                    if (TextUtils.isEmpty(mMyGiftAdpter.getSeleteDelete())) {
                        //不显示删除
                        menu_text.setText("编辑");
                        mMyGiftAdpter.setEdit(false);
                    } else
                        cancelGamesDialog();//删除选中物品
                } else {
                    menu_text.setText("编辑");
                }

            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 删除选中礼包
     */
    private void cancelGamesDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog(this, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                if (mMyGiftAdpter != null) {
                    // The spinner stays until the deleteGifts callback hides it. That callback
                    // resets the label and edit mode only when the response code is 1.
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.deleteGifts(mMyGiftAdpter.getSeleteDelete());
                } else {
                    menu_text.setText("编辑");
                    if (mMyGiftAdpter != null)
                        mMyGiftAdpter.setEdit(false);
                }
            }

            @Override
            public void cancelClick() {
                //取消编辑 还原
                menu_text.setText("编辑");
                if (mMyGiftAdpter != null)
                    mMyGiftAdpter.setEdit(false);
            }
        }, "删除选中的礼包?");
        dialog.showDialog();
    }
}
