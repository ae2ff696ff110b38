/*
 * Shows the user's collected games in a paged pull-to-refresh list and lets the user uncollect one
 * game by long press, or several at once in edit mode. Pull-to-refresh, load-more and the
 * empty-view retry each set mCurrentPage and ask the presenter for that page. The view callbacks
 * built in createPresenter then feed the result into the adapter, replacing the list when the page
 * is 1 and appending otherwise, and they toggle the spinner and the empty-results view. Removals
 * go through a confirmation dialog and then the presenter, and the callbacks drop adapter rows
 * only when the response code is 1.
 */
package com.renledex.browser.newfram.module.game;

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
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * 描述：我的收藏的游戏列表
 */

public class MyGameListActivity extends MvpActivity<MyGameListPresenter> {
    /**
     * Spinner shown by the view's showLoading and hidden by hideLoading; request paths that call
     * showLoading rely on a later result callback to hide it again.
     */
    protected CircleProgressBar  circleProgressBar;
    /**
     * Label of the options menu's action view; it is assigned only inside onOptionsItemSelected,
     * and the bulk-delete flow that later reads it always starts from that tap.
     */
    TextView menu_text ;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Page number of the latest request; 1 tells the result callback to replace the list, and any
     * larger value tells it to append. The refresh, load-more and retry triggers and the callback
     * all share it.
     */
    private int mCurrentPage = 1;

    MyGameListAdapter mMyGameListAdapter;
    private ComNoRestultsView comNoResultsView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_game_gift_list_activity);
        prepareView();
        // Paging is reset before the first fetch so the result replaces the adapter contents
        // instead of being appended.
        mCurrentPage = 1;
        this.mvpPresenter.mvpView.showLoading();
        this.mvpPresenter.getMyGameListData(mCurrentPage);
    }
    private void prepareView() {
        initBackToolbar("我的收藏");
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mMyGameListAdapter = new MyGameListAdapter(this);
        // A long press on a row arrives here with the game id, name and adapter position, which go
        // through the confirmation dialog to the presenter and come back to cancelcCollectGame for
        // removal.
        mMyGameListAdapter.setCancelGame(new MyGameListAdapter.CancelGame() {
            @Override
            public void cancelGame(String gid, String name, int position) {
                cancelGameDialog(gid,name,position);
            }
        });

        mPullToRefreshRecyclerView.setAdapter(mMyGameListAdapter);
        mPullToRefreshRecyclerView
                .setSwipeEnable(true);
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration divider = new DividerItemDecoration(
                this, linearlayoutManager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(linearlayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView()
                .addItemDecoration(divider);
        mPullToRefreshRecyclerView
                .setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                    @Override
                    public void onPullEnable(boolean enable) {

                    }

                    @Override
                    public void onRefresh() {

                        // Each pull-to-refresh builds a fresh presenter with new view callbacks
                        // before the delayed request, so the request runs through that new
                        // instance.
                        mvpPresenter = createPresenter();
                        mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The page goes back to 1 inside the delayed runnable, so the
                                // callback replaces the whole list with the first page.
                                mCurrentPage = 1;
                                mvpPresenter.getMyGameListData(mCurrentPage);
                            }
                        }, 200);
                    }

                    @Override
                    public void onPullDistance(int distance) {
                    }
                });

        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {

                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter is incremented only when the delayed runnable runs; e.g.
                        // after pages 1 and 2 have loaded, another load-more requests page 3 and
                        // the callback appends it. The counter is not rolled back if that page
                        // comes back empty.
                        mCurrentPage++;
                        mvpPresenter.getMyGameListData(mCurrentPage);
                    }
                }, 200);
            }
        });
        // Adds the load-more footer; the initial onFinishLoading(true, false) matches the call
        // made later whenever a page returns items.
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        // Empty-state view; tapping it retries from page 1 with the spinner shown, using the same
        // fresh-presenter and 200 ms delay pattern as pull-to-refresh.
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getMyGameListData(mCurrentPage);
                    }
                }, 200);

            }
        });

    }
    @Override
    protected MyGameListPresenter createPresenter() {
        // View callbacks handed to the presenter; they close over this activity's fields, so
        // results land in the same adapter and views whichever presenter instance issued the
        // request.
        return new MyGameListPresenter(new MyGameListView() {
            @Override
            public void getMyGameListData(MainGameModel mainGameListModel) {
                // The spinner and the refresh indicator are cleared first, whatever the response
                // holds.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mainGameListModel != null) {
                    // Code 1 marks success; any other code only shows the server message and
                    // leaves the list, the paging and the empty view unchanged.
                    if (mainGameListModel.getCode() == 1) { //成功
                        if (mainGameListModel.getData() != null && !mainGameListModel.getData().isEmpty()) {
                            //有数据返回
                            if (mCurrentPage == 1) {
                                mMyGameListAdapter.addData(mainGameListModel.getData(), true);
                            } else {
                                mMyGameListAdapter.addData(mainGameListModel.getData(), false);
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);

                        } else {

                            // An empty successful page closes the load-more footer and passes
                            // false to onFinishLoading, unlike the true passed when items arrive.
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                            //没有数据返回了
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        }
                        // Empty-view visibility depends on the adapter's total count, not on this
                        // page, so an empty page 3 after 20 loaded rows still keeps the list
                        // visible.
                        if (mMyGameListAdapter.getItemCount() > 0) {
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        toastShow(mainGameListModel.getMsg());
                    }
                } else { //错误啦
                    // A null response closes load-more the same way an empty page does.
                    if (mMyGameListAdapter != null) {
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                // The failure text is not shown; the empty view appears only when nothing has been
                // loaded, so a failed later page keeps the existing rows.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mMyGameListAdapter.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void cancelcCollectGame(BaseModel mainBaseModel, int potion) {
                dismissCircleProgress();
                if (mainBaseModel != null){
                    if(mainBaseModel.getCode() == 1){
                        mMyGameListAdapter.removeData(potion);
                    }
                    toastShow(mainBaseModel.getMsg());
                }
            }

            @Override
            public void cancelCollectionGames(BaseModel mainBaseModel) {
                dismissCircleProgress();
                if (mainBaseModel != null){
                    if(mainBaseModel.getCode() == 1){
                       mMyGameListAdapter.removeSeleteDelete();
                        menu_text.setText("编辑");
                        mMyGameListAdapter.setEdit(false);
                    }
                    toastShow(mainBaseModel.getMsg());
                }
            }
        });
    }
    /**
     * 取消收藏游戏
     */
    private void cancelGameDialog(final String gid , String gameName, final int potionion) {

        // Confirming shows the spinner and asks the presenter to uncollect gid, passing the
        // position so the callback knows which row to drop; cancelling does nothing.
        ConfirmationDialog confirmationDialog = new ConfirmationDialog(getActivity(), new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.cancelCollectGame(gid,potionion);
            }

            @Override
            public void cancelClick() {

            }
        }, "取消收藏" +gameName+ "?");
        confirmationDialog.showDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu is cleared before inflating so that repeated menu creation does not stack
        // duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_my_gift, menu);
        final MenuItem item = menu.findItem(R.id.action_my_gift);
        if (item != null && item.getActionView() != null) {

            // A custom action view does not forward taps to onOptionsItemSelected by itself, so
            // the click is routed there by hand.
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(item);
                }
            });

        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_my_gift:


                // The label works as a two-state switch: "编辑" (edit) means not editing, and any
                // other text means edit mode with the delete label showing.
                menu_text = (TextView) item.getActionView().findViewById(R.id.menu_text);
                // Example: the first tap on "编辑" switches the label to "删除" (delete) and turns on
                // selection. A second tap with nothing checked switches it back; a second tap with
                // games checked opens the bulk confirmation dialog instead.
                if (menu_text.getText().equals("编辑")) {
                    menu_text.setText("删除");
                    if (mMyGameListAdapter != null) {
                        mMyGameListAdapter.setEdit(true);
                    }
                } else {
                    if (mMyGameListAdapter != null) {
                        if (TextUtils.isEmpty(mMyGameListAdapter.getSeleteDelete())) {
                            menu_text.setText("编辑");
                            mMyGameListAdapter.setEdit(false);
                        } else {
                            cancelGamesDialog();
                        }
                    } else {
                        menu_text.setText("编辑");
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * 去删除收藏
     */
    private void cancelGamesDialog() {

        ConfirmationDialog confirmationDialog = new ConfirmationDialog(getActivity(), new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                if (mMyGameListAdapter != null) {
                    mvpPresenter.mvpView.showLoading();
                    // Sends the comma-joined ids of the checked games, e.g. "12,34"; on success,
                    // cancelCollectionGames resets the label and edit mode.
                    mvpPresenter.cancelCollectGames(mMyGameListAdapter.getSeleteDelete());
                } else {
                    menu_text.setText("编辑");
                    if (mMyGameListAdapter != null) {
                        mMyGameListAdapter.setEdit(false);
                    }
                }
            }

            @Override
            public void cancelClick() {
                // Cancelling the bulk dialog leaves edit mode, which also clears every selection
                // flag.
                menu_text.setText("编辑");
                if (mMyGameListAdapter != null) {
                    mMyGameListAdapter.setEdit(false);
                }

            }
        }, "取消选中游戏的收藏?");
        confirmationDialog.showDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
