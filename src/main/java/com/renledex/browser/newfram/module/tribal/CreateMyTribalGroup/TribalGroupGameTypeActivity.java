/*
 * Lets the user pick a game to bind to a tribe group. Game categories load first into a ListView.
 * The first category's games then load page by page into a pull-to-refresh RecyclerView. Tapping a
 * game's button sends a bind request for the group id from the intent. Every reply comes back
 * through the anonymous TribalGroupGameTypeView built in createPresenter, which fills the adapters
 * and reads the shared fields type_id, mCurrentGamePage and game_position. On a bind result of 1,
 * the screen either returns the chosen game name to its caller or opens the tribe detail page, and
 * then closes.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.ClassifiMobileGameModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.GametypeModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * 创建部落 --   选择这社部落其他游戏
 */

public class TribalGroupGameTypeActivity extends MvpActivity<TribalGroupGameTypePresenter>{

    /**
     * Holds the games of the current category. Pulling down reloads it, and reaching the end asks
     * for the next page.
     */
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Shown when a games reply is null or empty; tapping it repeats the request.
     */
    private ComNoRestultsView comNoResultsView;
    //游戏分类
    private ListView listview_view;
    /**
     * Made visible by showLoading and hidden by hideLoading, which the presenter calls when each
     * request completes.
     */
    protected CircleProgressBar circleProgressBar;


    GametypeModel mGametypeModel;// 游戏分类Model
    /**
     * Holds the first page. The game adapter keeps its list and appends later pages into it, so
     * that list holds every game shown.
     */
    ClassifiMobileGameModel mClassifiMobileGameModel;// 分类游戏

    /**
     * Set to the first category when the categories arrive, and by a tap in the category list.
     */
    int type_id;//游戏类型id
    /**
     * Comes from the intent extra "group_id", or 0 when that extra is missing, and is sent with
     * each bind request.
     */
    int group_id;//社部落群id
    /**
     * Stays 1 in this class. Besides the category request, the refresh and retry handlers also
     * pass it as their page argument.
     */
    private int mCurrentPage = 1;
    /**
     * The view's getClassifiGameData checks this field: 1 builds a new adapter, and any higher
     * value appends to the current one. It is reset to 1 on each new category, refresh or retry,
     * and raised by one before each load-more request.
     */
    private int mCurrentGamePage = 1;
    TribalGroupGameTypeAdapter mTribalGroupGameTypeAdapter;//游戏分类
    TribalGroupGameAdapter mTribalGroupGameAdapter;//游戏
    /**
     * Set when a game is tapped and read when the bind reply arrives, to take the game name from
     * that row.
     */
    int game_position;
    /**
     * Built in prepareView so it exists before any games adapter is created, because each new
     * adapter receives it.
     */
    IsGroupBindGameSelect  mIsGroupBindGameSelect;
    /**
     * "0" means the caller wants a result: the game name goes back through setResult, and the menu
     * item that opens the tribe page is hidden. Any other value is passed on to the tribe detail
     * page.
     */
    String comeFromType;//intent的方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_game_type_activity);
        // Views and the select callback are set up before the request is made, because the view
        // callbacks write to them.
        prepareView();
        group_id = getIntent().getIntExtra("group_id", 0);
        comeFromType = getIntent().getStringExtra("comeFromType");
        mCurrentPage = 1;// 重新网络请求
        mvpPresenter.mvpView.showLoading();
        // Asks for page 1 with up to 30 categories. getGameType in the view then starts the first
        // games request.
        mvpPresenter.getGameType(mCurrentPage, 30);
    }

    private void prepareView() {
        initWhiteBackToolbar("选择部落分类");
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        listview_view = (ListView) findViewById(R.id.listview_view);
        listview_view.setVerticalScrollBarEnabled(false);// 去掉竖直滚动条
        listview_view.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps until a non-empty category model has arrived; position indexes the
                // same list the category adapter shows.
                if(mGametypeModel!=null&&mGametypeModel.getData().size()!=0){
                    LogHelper.e("setOnItemClickListener-------->>>",position + "");
                    // Category ids arrive as strings; a non-numeric id throws
                    // NumberFormatException here.
                    type_id = Integer.parseInt(mGametypeModel.getData().get(position).getType_id() );
                    // Resetting to page 1 makes the reply replace the adapter instead of appending
                    // to it.
                    mCurrentGamePage = 1;// 重新网络请求
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getClassifiGameData(type_id, mCurrentGamePage, 10);
                }
            }
        });

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A new presenter, wrapping a new view callback object, replaces mvpPresenter
                // before each delayed request. That callback object still writes this activity's
                // fields.
                mvpPresenter = createPresenter();
                // The request runs 200 ms later, posted through the RecyclerView.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentGamePage = 1;// 重新网络请求
                        mvpPresenter.getClassifiGameData(type_id, mCurrentPage, 10);
                    }
                }, 200);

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
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised before the request, so when the reply arrives with the page above
                        // 1 it is appended to the current adapter.
                        mCurrentGamePage++;// 加载下一页
                        mvpPresenter.getClassifiGameData(type_id, mCurrentGamePage, 10);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentGamePage = 1;// 重新网络请求
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getClassifiGameData(type_id, mCurrentPage, 10);
                    }
                }, 200);

            }
        });

        // 选择这社部落其他游戏
        mIsGroupBindGameSelect = new IsGroupBindGameSelect(){
            @Override
            public void selectGroupBindGame(int position , String id) {
                // The position is stored for the bind reply. showLoading then shows the progress
                // bar until onCompleted hides it.
                game_position = position;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGroupBindGame( group_id , Integer.parseInt( id ) );
            }
        };


    }

    @Override
    protected TribalGroupGameTypePresenter createPresenter() {
        // Each call builds both a new presenter and a new callback object. The callbacks run the
        // whole screen: they fill the category list, page the games and handle the bind outcome.
        return new TribalGroupGameTypePresenter(new TribalGroupGameTypeView() {
            @Override
            public void getGameType(GametypeModel mGametypeModels) {
                // A null or empty category reply leaves the list empty, and no games request is
                // made.
                if(mGametypeModels!=null&&mGametypeModels.getData().size()!=0){
                    mGametypeModel = mGametypeModels;
                    // A new category adapter is built for each non-empty reply.
                    mTribalGroupGameTypeAdapter = new TribalGroupGameTypeAdapter(getActivity());
                    mTribalGroupGameTypeAdapter.getData(mGametypeModels.getData());
                    listview_view.setAdapter(mTribalGroupGameTypeAdapter);
                    // Marks the first row as checked, matching the first category, whose games
                    // load next.
                    listview_view.setItemChecked(0, true);//默认初始值
                    // Kept in the field, so refresh and paging ask for the same category.
                    type_id= Integer.parseInt(mGametypeModel.getData().get(0).getType_id() );
                    // Starts the games list for the first category at page 1, 10 per page.
                    mCurrentGamePage = 1;// 重新网络请求
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getClassifiGameData(type_id, mCurrentGamePage, 10);
                }
            }

            @Override
            public void getClassifiGameData(ClassifiMobileGameModel mClassifiMobileGameModels) {
                if(mClassifiMobileGameModels!=null&&mClassifiMobileGameModels.getData().getGame().size()!=0){
                    // Page 1 keeps the model and builds an adapter on the reply's game list; any
                    // later page goes into that adapter.
                    if (mCurrentGamePage == 1) {
                        mClassifiMobileGameModel = mClassifiMobileGameModels;
                        mTribalGroupGameAdapter = new TribalGroupGameAdapter( getActivity() ,  mClassifiMobileGameModels.getData().getGame() , mIsGroupBindGameSelect);
                        mPullToRefreshRecyclerView.setAdapter(mTribalGroupGameAdapter);
                    } else {
                        mTribalGroupGameAdapter.addData(mClassifiMobileGameModels.getData().getGame());
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                }else{
                    comNoResultsView.setVisibility(View.VISIBLE);
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getGroupBindGame(EnterGroupModel mEnterGroupModel) {
                if (mEnterGroupModel != null) {

                    // Result codes: 1 means bound, 2 means the group already has a game, and
                    // anything else is a failure.
                    if (mEnterGroupModel.getData().getResult() == 1) {
                        /**
                         * 绑定成功！
                         */
                        toastShow("绑定成功！");
                        // comeFromType "0" returns the tapped game's name to the caller; any other
                        // value opens the tribe detail page. Both paths then finish the screen.
                        if( comeFromType .equals( "0")){
                            Intent intent = new Intent();
                            intent.putExtra("game_name", mClassifiMobileGameModel.getData().getGame().get( game_position ).getGame_name());
                            setResult(RESULT_OK, intent);
                        }else{
                            ActivityUtil.toTribeDetailActivity(getActivity(), group_id ,comeFromType);
                        }
                        TribalGroupGameTypeActivity.this.finish();
                    } else if (mEnterGroupModel.getData().getResult() == 2) {
                        /*
                         *  2部落已绑定其他游戏
                         */
                        toastShow("部落已绑定游戏，不需再绑定其他游戏！");
                    } else {
                        /*
                         * 0绑定失败
                         */
                        toastShow("绑定失败，请稍后再试！");
                    }
                }
            }

            @Override
            public void getDataFail(String message) {
                // In this presenter, only the bind request reports failures here, so the message
                // always speaks of binding.
                toastShow("绑定失败，请稍后再试！");
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Ends any pull-to-refresh spinner as well as hiding the progress bar.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first so that inflating again does not duplicate items.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_tribal_group_game, menu);
        final MenuItem item = menu.findItem(R.id.action_my_gift);
        // Hidden when the caller expects a result, so that flow leaves this screen only through a
        // bind or going back.
        if( comeFromType .equals( "0")){
            item.setVisible(false);
        }
        if (item != null && item.getActionView() != null) {
            // A custom action view does not deliver clicks to onOptionsItemSelected on its own, so
            // its clicks are forwarded there.
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TribalGroupGameTypeActivity.this.onOptionsItemSelected(item);
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the tribe page without binding a game and closes this screen.
            case R.id.action_my_gift:// 跳转到部落页面
                ActivityUtil.toTribeDetailActivity(this, group_id , comeFromType);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
