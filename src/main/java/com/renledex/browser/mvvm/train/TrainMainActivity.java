/*
 * Shows a pull-to-refresh, load-more list of training tasks whose data comes from
 * TrainMainViewModel as LiveData observed in initData, together with a user count, a rotating
 * notice banner and the option data used by three filter popups. The search box and each popup
 * store their criterion in the view model, clear the adapter and call getTrainTaskListData again;
 * the list observer only appends, so clearing first is what turns a new query into a replacement.
 * Whether each spinner is open is kept as a Boolean tag on the spinner view, and its arrow icon
 * state as a Boolean tag on its ImageView. onCreate must bind views before initView, and initView
 * must create the adapter before initData's observers can use it.
 */
package com.renledex.browser.mvvm.train;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.mvvm.LoadState;
import com.renledex.browser.mvvm.MvvmActivity;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.TaskSelectBean;
import com.renledex.browser.mvvm.bean.TrainTaskListBean;
import com.renledex.browser.mvvm.bean.UsercountandnoticeData;
import com.renledex.browser.mvvm.mview.MFillterSpinnerPopupWindow;
import com.renledex.browser.mvvm.mview.MOrderBySpinnerPopupWindow;
import com.renledex.browser.mvvm.mview.MSpinnerPopupWindow;
import com.renledex.browser.newfram.module.main.MainActivity;

public class TrainMainActivity extends MvvmActivity<TrainMainViewModel> {


    MFillterSpinnerPopupWindow fillterSpinnerPopupWindow;
    @BindView(R.id.creattaskbt)
    TextView creattaskbt;
    @BindView(R.id.spinner_1)
    LinearLayout spinner1;
    @BindView(R.id.spinner_1_img)
    ImageView spinner1Img;
    @BindView(R.id.spinner_2)
    LinearLayout spinner2;
    @BindView(R.id.spinner_2_img)
    ImageView spinner2Img;
    @BindView(R.id.spinner_3)
    LinearLayout spinner3;
    @BindView(R.id.spinner_3_img)
    ImageView spinner3Img;
    @BindView(R.id.spinner_1_tv)
    TextView spinner1Tv;
    @BindView(R.id.spinner_2_tv)
    TextView spinner2Tv;
    @BindView(R.id.spinner_3_tv)
    TextView spinner3Tv;
    @BindView(R.id.bt_order)
    TextView btOrder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.recyclerViewLoadMore)
    SuperSwipeRefreshLayout recyclerViewLoadMore;

    private boolean is_spinner1_open = false;
    //------------加载收到的消息
    @BindView(R.id.notification_tv)
    ViewFlipper notificationTv;
    TrainMainAdapter adapter;
    @BindView(R.id.rootview)
    ConstraintLayout rootview;
    @BindView(R.id.textView35)
    TextView textView35;
    @BindView(R.id.service_people_num)
    TextView servicePeopleNum;
    @BindView(R.id.textView33)
    TextView textView33;
    @BindView(R.id.textView32)
    TextView textView32;
    @BindView(R.id.game_name)
    TextView gameName;
    @BindView(R.id.home)
    ImageView home;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_img)
    ImageView searchImg;


    @Override
    protected TrainMainViewModel creatViewModel() {
        return new TrainMainViewModel();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.thream_green);
        setContentView(R.layout.train_main_activity);
        // Binding must follow setContentView and precede initView, since every @BindView field is
        // null until then.
        ButterKnife.bind(this);
        initView();
        // initData comes after initView because its observers call adapter, swipelayout and
        // notificationTv, which initView configures.
        initData();

    }

    private void loadData() {
        mViewModel.getTrainTaskListData();
    }

    private void initView() {

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the search key and Enter start a search, but only on ACTION_DOWN, so the
                // matching key-up does not search a second time; returning false leaves the event
                // to the default handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                        doSearch();
                    }
                } else if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        //回车键的处理

                        doSearch();

                    }
                }
                return false;
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH && event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        //回车键的处理
                    }
                }
                return false;
            }
        });

        notificationTv.setInAnimation(mContext, R.anim.tv_in);
        notificationTv.setOutAnimation(mContext, R.anim.tv_out);
        // Each notice stays for 3 seconds; flipping starts only when the notice observer has
        // filled the flipper.
        notificationTv.setFlipInterval(3 * 1000);


        adapter = new TrainMainAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        swipelayout.setColorSchemeColors(getResources().getColor(R.color.thream_green));

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogHelper.e(TAG, verticalOffset + "verticalOffset");
                // AppBarLayout reports 0 when fully expanded and a negative offset while
                // collapsing, so pull-to-refresh is allowed only with the header fully shown and
                // does not compete with scrolling the header away.
                if (verticalOffset >= 0) {
                    /*当前为停止状态*/
                    swipelayout.setEnabled(true);
                } else {
                    swipelayout.setEnabled(false);
                }
            }
        });
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogHelper.e(TAG, "onrefresh");
                // The adapter is emptied first because the list observer appends each delivered
                // page rather than replacing the list.
                adapter.clearData();
                mViewModel.refreashData();

            }
        });

        // This layout is used only for the load-more footer; pulling down to refresh is left to
        // swipelayout.
        recyclerViewLoadMore.setRefreshEnadble(false);
        recyclerViewLoadMore.setLoadMoreEnadble(true);
        recyclerViewLoadMore.addDefaultFooterView();
        recyclerViewLoadMore.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                /*加载更多*/
                LogHelper.e(TAG, "onLoadMore");

                mViewModel.loadMoreTrainTaskListData();


            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
    }

    private void initData() {

        mViewModel.getTrainTaskListData().observe(this, new Observer<TrainTaskListBean>() {
            @Override
            public void onChanged(@Nullable TrainTaskListBean fuliRecyclerViewBaseBean) {
                // Any delivery ends both the refresh spinner and the load-more footer, whether it
                // came from a refresh, a search, a filter or a load-more.
                swipelayout.setRefreshing(false);
                recyclerViewLoadMore.setLoadMore(false);
                // An empty page after rows are already shown means paging has run out ("no more
                // orders"); an empty page into an emptied adapter, such as after a refresh or a
                // new filter, means nothing matched ("no orders for now").
                if (fuliRecyclerViewBaseBean.getData().size() == 0) {
                    if (adapter.getItemCount() > 0) {
                        showToastShort("没有更多订单了");
                    } else {
                        showToastShort("暂时没有订单");

                    }
                }
                adapter.addData(fuliRecyclerViewBaseBean.getData());

            }
        });

        mViewModel.getUsercountandnoticeData().observe(this, new Observer<BaseBean<UsercountandnoticeData>>() {
            @Override
            public void onChanged(@Nullable BaseBean<UsercountandnoticeData> usercountandnoticeDataBaseBean) {
                servicePeopleNum.setText(usercountandnoticeDataBaseBean.getData().getUsercount() + "");
                // The flipper is emptied before refilling so a repeated delivery does not
                // duplicate notices; each receipt string becomes one inflated item.
                notificationTv.removeAllViews();
                for (int i = 0; i < usercountandnoticeDataBaseBean.getData().getReceipt().size(); i++) {
                    View noticeItem = LayoutInflater.from(mContext).inflate(R.layout.train_notification_item, null, false);
                    ((TextView) noticeItem.findViewById(R.id.noti_tv)).setText(usercountandnoticeDataBaseBean.getData().getReceipt().get(i));
                    notificationTv.addView(noticeItem);
                }
                notificationTv.startFlipping();
            }
        });

        mViewModel.getLoadState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                LogHelper.e(TAG, "LOAD_STATE" + integer);
                // The Integer is unboxed for the comparison; only LOAD_FINISH stops the refresh
                // spinner, and other states are just logged.
                if (integer == LoadState.LOAD_FINISH) {
                    swipelayout.setRefreshing(false);
                }
            }
        });


        mViewModel.getTaskSelectDatas().observe(this, new Observer<BaseBean<TaskSelectBean>>() {

            @Override
            public void onChanged(@Nullable BaseBean<TaskSelectBean> taskSelectLiveData) {
                // Cached for the popups, which read it each time they are shown.
                taskSelectBean = taskSelectLiveData.getData();
            }
        });
    }


    /**
     * Stays null until the option data arrives; the sort and platform popups then skip
     * setPlatform, and the filter popup receives null from setData.
     */
    TaskSelectBean taskSelectBean = null;


    /**
     * Remembered selections, passed back to the popups each time they reopen so the previous
     * choice is highlighted; spinner 1 keeps two indices because its popup reports a pair of
     * positions.
     */
    private int spinner2_select_index = 0;
    private int spinner1_select1_index = 0;
    private int spinner1_select2_index = 0;

    @OnClick({R.id.home, R.id.spinner_1, R.id.spinner_2, R.id.spinner_3, R.id.search_img, R.id.bt_order, R.id.service_people_num, R.id.creattaskbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home:
                startActivity(new Intent(mContext, MainActivity.class));

                break;
            case R.id.creattaskbt:
                // Creating a task or opening the order list needs a logged-in user; otherwise the
                // login screen opens instead.
                if (Game7724Application.app.getLoginData().isLogin()) {
                    startActivity(new Intent(mContext, TaskEditActivity.class));

                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.search_img:
                doSearch();
                break;
            case R.id.spinner_1:
                //平台
                spinner2.setTag(false);
                uPSpinnerUI(spinner2Img, true);
                resolveSpinner1Click(view);
                break;
            case R.id.spinner_2:
                //排序
                spinner1.setTag(false);
                uPSpinnerUI(spinner1Img, true);
                resolveSpinner2Click(view);

                break;

            case R.id.spinner_3:
                //筛选
                resolveSpinner3Click(view);
                break;
            case R.id.bt_order:
                if (Game7724Application.app.getLoginData().isLogin()) {
                    mContext.startActivity(new Intent(mContext, TaskListActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }

    private void doSearch() {
        // The entered text becomes the search key and the list is cleared so the results replace
        // the current rows.
        mViewModel.setSearchKey(searchEdit.getText().toString());
        adapter.clearData();
        mViewModel.getTrainTaskListData();
    }

    private void resolveSpinner3Click(View view) {


        // The filter popup and its listener are created once and reused; only the option data,
        // animation and position are set on every show.
        if (fillterSpinnerPopupWindow == null) {
            fillterSpinnerPopupWindow = new MFillterSpinnerPopupWindow(this);
            fillterSpinnerPopupWindow.setListener(new MFillterSpinnerPopupWindow.OnItemClickListener() {
                @Override
                public void onSureClick(String price, String current_duanwei_name, String target_duanwei_name) {
                    LogHelper.e(TAG, price + current_duanwei_name + target_duanwei_name);
                    fillterSpinnerPopupWindow.dismiss();
                    adapter.clearData();
                    // All three filter values are stored before the list request, so the request
                    // uses the complete new filter.
                    mViewModel.setPrice(price);
                    mViewModel.setCurrent_duanwei_name(current_duanwei_name);
                    mViewModel.setTarget_duanwei_name(target_duanwei_name);
                    mViewModel.getTrainTaskListData();
                }

            });
            fillterSpinnerPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }

        fillterSpinnerPopupWindow.setData(taskSelectBean);
        fillterSpinnerPopupWindow.setAnimationStyle(R.style.popupDialoglefttoright);
        // Shown at the top-right of the window that holds spinner3, sliding in with the
        // left-to-right animation style, rather than dropping down from the spinner.
        fillterSpinnerPopupWindow.showAtLocation(spinner3, Gravity.TOP | Gravity.RIGHT, 0, 0);
    }

    MSpinnerPopupWindow mSpinnerPopupWindow;
    MOrderBySpinnerPopupWindow mOrderBySpinnerPopupWindow;

    private void resolveSpinner2Click(View view) {

        //关闭其他频道
        final Object openTag = view.getTag();
        // When the platform popup is showing, its spinner tag is set to closed and its arrow
        // toggled.
        if (mSpinnerPopupWindow != null && mSpinnerPopupWindow.isShowing()) {
            spinner1.setTag(false);
            uPSpinnerUI(spinner1Img);
        }
        if (!(openTag != null && (boolean) openTag)) {
            view.setTag(true);
            if (mOrderBySpinnerPopupWindow == null) {
                mOrderBySpinnerPopupWindow = new MOrderBySpinnerPopupWindow(TrainMainActivity.this);
                // The listener is attached only once, so the view it captures is the one from the
                // first call; only spinner_2 clicks reach this method, so that view is spinner2.
                mOrderBySpinnerPopupWindow.setListener(new MOrderBySpinnerPopupWindow.OnItemClickListener() {
                    @Override
                    public void Onclick(View v, int position) {
                        // Each option view carries its sort value as an Integer tag, sent to the
                        // view model as a string; position is kept only for highlighting on the
                        // next open.
                        int selectvalue = (int) v.getTag();
                        spinner2_select_index = position;
                        LogHelper.e(TAG, "selectvalue: " + selectvalue);
                        mOrderBySpinnerPopupWindow.dismiss();
                        mViewModel.setOrderby(selectvalue + "");
                        adapter.clearData();
                        mViewModel.getTrainTaskListData();
                        // Toggles the arrow back to the closed icon and marks the spinner closed,
                        // since the choice also dismisses the popup.
                        uPSpinnerUI(spinner2Img);
                        view.setTag(false);
                    }
                });
            }
            if (null != taskSelectBean) {
                mOrderBySpinnerPopupWindow.setPlatform(taskSelectBean.getOrderby());
            }
            mOrderBySpinnerPopupWindow.setSelectIndex(spinner2_select_index);
            mOrderBySpinnerPopupWindow.showAsDropDown(spinner2);
        } else {
            view.setTag(false);
            if (mOrderBySpinnerPopupWindow != null) {
                mOrderBySpinnerPopupWindow.dismiss();
            }
        }

        // Runs on both branches: with the arrow starting closed, opening toggles it to the open
        // icon and closing toggles it back.
        uPSpinnerUI(spinner2Img);
    }

    private void resolveSpinner1Click(View view) {

        //关闭其他频道
        final Object openTag = view.getTag();
        if (mOrderBySpinnerPopupWindow != null && mOrderBySpinnerPopupWindow.isShowing()) {
            spinner2.setTag(false);
            uPSpinnerUI(spinner2Img);
        }
        if (!(openTag != null && (boolean) openTag)) {
            view.setTag(true);
            if (mSpinnerPopupWindow == null) {
                mSpinnerPopupWindow = new MSpinnerPopupWindow(TrainMainActivity.this);
                mSpinnerPopupWindow.setListener(new MSpinnerPopupWindow.OnItemClickListener() {
                    @Override
                    public void Onclick(View v, int position1, int position2) {
                        view.setTag(false);
                        // Here the option view's tag is a String platform value, unlike the
                        // Integer tag used by the sort popup.
                        String selectvalue = (String) v.getTag();
                        spinner1_select1_index = position1;
                        spinner1_select2_index = position2;
                        LogHelper.e(TAG, "selectvalue: " + selectvalue);
                        mSpinnerPopupWindow.dismiss();
                        adapter.clearData();
                        mViewModel.setPlatform(selectvalue);
                        mViewModel.getTrainTaskListData();
                        uPSpinnerUI(spinner1Img);
                    }
                });
            }
            // Platform options are passed only once the select data has arrived; before that the
            // popup shows whatever it already holds.
            if (null != taskSelectBean) {
                mSpinnerPopupWindow.setPlatform(taskSelectBean.getPlatform());

            }
            mSpinnerPopupWindow.setSelectIndex(spinner1_select1_index, spinner1_select2_index);
            mSpinnerPopupWindow.showAsDropDown(spinner1);
        } else {
            view.setTag(false);
            if (mSpinnerPopupWindow != null) {
                mSpinnerPopupWindow.dismiss();
            }
        }

        uPSpinnerUI(spinner1Img);
    }


    private void uPSpinnerUI(ImageView img) {
        Object tag = img.getTag();
        // A null tag counts as closed, so the first call on a fresh ImageView shows the open icon
        // and stores true, and the next call restores the normal icon and false.
        if (tag == null || !((boolean) tag)) {
            img.setImageResource(R.drawable.spinner_open);
            img.setTag(true);
        } else {
            img.setImageResource(R.drawable.spinner_nomal);
            img.setTag(false);
        }

    }

    private void uPSpinnerUI(ImageView img, boolean isclose) {

        // Only forces the closed state; passing false changes nothing.
        if (isclose) {
            img.setImageResource(R.drawable.spinner_nomal);
            img.setTag(false);
        }
    }


}
