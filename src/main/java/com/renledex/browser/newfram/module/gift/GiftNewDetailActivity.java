/*
 * Shows one gift package's details and lets the user copy its code, grab a code, reserve the game,
 * download it or open it. onCreate resolves the gift id and asks the presenter for the gift
 * detail. A non-null detail is rendered, and that render asks for the linked game's info, which
 * then sets the download and start buttons. Retry, pull refresh, a successful grab and the return
 * from login all repeat the same uid-or-empty gift request. The fields mGiftDetailModel and
 * gameInfo hold the latest responses, and the click handlers read them.
 */
package com.renledex.browser.newfram.module.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.callback.GiftControllerListener;
import com.renledex.browser.Ipaynow.game7724.model.GiftDetailModel;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.GiftController;
import com.renledex.browser.Ipaynow.game7724.utils.GiftParamsUtils;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.widget.DownloadButton;

public class GiftNewDetailActivity extends MvpActivity<GiftNewDetailPresenter> {
    /**
     * Callers may pass the id under this key as either a String or an int extra, and onCreate
     * accepts both.
     */
    public static final String GIFT_ID_KEY = "gift_id";

    /**
     * Stays null until a game info response arrives. The start and gift buttons check it before
     * acting.
     */
    private RecommendationModel gameInfo;

    //礼包详情数据
    private GiftDetailModel mGiftDetailModel;

    private DownloadButton btnDownload;

    private TextView btnStartGame;

    private View redeemcodeView;

    private View progressbarView;

    private TextView giftcopybtntext;

    private TextView redeemcodetext;

    private ComNoRestultsView comnoresultsview;

    private SuperSwipeRefreshLayout superswipecontainer;

    private TextView noticetext;

    private TextView contenttext;

    private TextView datetimetext;

    private TextView giftbtntext;

    private TextView desctext;

    private TextView progressbartext;

    private ProgressBar horizontalprogressBar;

    private TextView nametext;

    private ImageView img;

    private View contentView;

    /**
     * Resolved once in onCreate and reused by every later gift reload.
     */
    private String gift_id;

    private String mWebGameOrientation = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_new_detail_activity);
        // Views must be bound before the first request, because its callbacks write straight into
        // these fields.
        prepareView();
        gift_id = getIntent().getStringExtra(GIFT_ID_KEY);

        //增加针对传递Int类型的处理
        if (gift_id == null || gift_id.trim().isEmpty()) {
            // Used when no non-blank String id was passed. An int extra of 42 becomes "42". A
            // missing or non-positive int leaves gift_id as it was, which is null or blank.
            int intIdValue = getIntent().getIntExtra(GIFT_ID_KEY, 0);
            if (intIdValue > 0) {
                gift_id = intIdValue + "";
            }

        }
        // mvpView is the anonymous view built in createPresenter, so this shows the inherited
        // mCircleProgressBar.
        mvpPresenter.mvpView.showLoading();
        // A logged-out user is sent as an empty uid. The same branch repeats for retry, pull
        // refresh, a successful grab and the return from login.
        if (Game7724Application.app.getLoginData().isLogin()) {
            String uid = UserInfo.getCurrentUser().getUid();
            mvpPresenter.getGiftInfo(uid, gift_id);
        } else {
            mvpPresenter.getGiftInfo("", gift_id);
        }
    }

    @Override
    protected GiftNewDetailPresenter createPresenter() {
        // The anonymous view turns presenter results into widget state. Its callbacks run in this
        // activity and touch the fields bound in prepareView.
        return new GiftNewDetailPresenter(new GiftNewDetailView() {


            @Override
            public void getGiftInfo(GiftDetailModel model) {
                // Stops the pull-refresh header whether or not a model came back.
                superswipecontainer.setRefreshing(false);
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    mGiftDetailModel = model;
                    // A non-empty card takes priority over the status, except for status "2".
                    // Status "1" shows the progress bar and "抢号", "2" shows "淘号", and "3" shows
                    // "已结束". Any other status leaves the visibilities from the previous render
                    // unchanged.
                    if (!TextUtils.isEmpty(model.getCard()) && !"2".equals(model.getGet_status())) {
                        redeemcodetext.setText(model.getCard());
                        redeemcodetext.setText(Html.fromHtml("兑换码：<font color='#38af47'>" + model.getCard() + "</font>"));//需要显示的文字内容
                        redeemcodeView.setVisibility(View.VISIBLE);
                        desctext.setVisibility(View.GONE);
                        giftbtntext.setVisibility(View.GONE);
                        giftcopybtntext.setVisibility(View.VISIBLE);
                        progressbarView.setVisibility(View.GONE);
                    } else if ("1".equals(model.getGet_status())) {
                        redeemcodeView.setVisibility(View.GONE);
                        desctext.setVisibility(View.GONE);
                        giftbtntext.setVisibility(View.VISIBLE);
                        giftbtntext.setText("抢号");
                        giftcopybtntext.setVisibility(View.GONE);
                        progressbarView.setVisibility(View.VISIBLE);
                    } else if ("2".equals(model.getGet_status())) {
                        redeemcodeView.setVisibility(View.GONE);
                        desctext.setVisibility(View.GONE);
                        giftbtntext.setVisibility(View.VISIBLE);
                        giftbtntext.setText("淘号");
                        giftcopybtntext.setVisibility(View.GONE);
                        progressbarView.setVisibility(View.GONE);
                    } else if ("3".equals(model.getGet_status())) {
                        redeemcodeView.setVisibility(View.GONE);
                        desctext.setVisibility(View.GONE);
                        giftbtntext.setText("已结束");
                        giftbtntext.setVisibility(View.VISIBLE);
                        giftcopybtntext.setVisibility(View.GONE);
                        progressbarView.setVisibility(View.GONE);
                    }
                    // The text colour and background are always chosen from the status, even when
                    // the button itself is hidden.
                    giftbtntext.setTextColor(ContextCompat.getColorStateList(getActivity(), GiftParamsUtils.getGiftStatusTextColorNew(model.getGet_status())));
                    giftbtntext.setBackgroundResource(GiftParamsUtils.getGiftStatusBgNew(model.getGet_status()));

                    datetimetext.setText(model.getStart_time() + " 到 " + model.getEnd_time());
                    contenttext.setText(Html.fromHtml(model.getPackage_des()));
                    if (!TextUtils.isEmpty(model.getGame_logo())) {
                        Glide.with(getActivity()).load(model.getGame_logo()).into(img);
                    }
                    nametext.setText(model.getPackage_name());
                    // Integer.valueOf needs surplus to be a decimal integer string. For example,
                    // "35" sets the bar to 35 and the label to "35%".
                    horizontalprogressBar.setProgress(Integer.valueOf(model.getSurplus()));
                    progressbartext.setText(model.getSurplus() + "%");
                    desctext.setText(Html.fromHtml(model.getPackage_des()));
                    // The game info request only starts once a gift detail has arrived, because it
                    // needs the detail's game id.
                    mvpPresenter.getGameInfoData(model.getGame_id());
                    // The content area stays INVISIBLE from prepareView until the first non-null
                    // detail.
                    contentView.setVisibility(View.VISIBLE);
                    comnoresultsview.setVisibility(View.GONE);
                } else {
                    //数据加载失败
                    comnoresultsview.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void getGameInfoData(RecommendationModel model) {
                mvpPresenter.mvpView.hideLoading();
                gameInfo = model;
                // The download button is configured whenever info arrives, but the branch below
                // decides whether it is visible.
                if (gameInfo != null) {//游戏资源详情
                    btnDownload.setMsgDownload("高速下载").setMsgInstall("立即安装").setMsgOpen("立即打开");//设置按钮文案
                    printMsg("game_size " + gameInfo.getSize());//游戏包大小
                    btnDownload.setDownloadInfo(GiftNewDetailActivity.this,
                            gameInfo.game_id,//游戏id
                            gameInfo.game_name,//游戏名称
                            gameInfo.game_logo,//游戏图标
                            gameInfo.game_url_android,//游戏下载地址
                            gameInfo.android_bundleid,//包名id
                            gameInfo.getSize(),//游戏包大小
                            gameInfo.getWy_dj_flag());
                }

                // For a mobile game with a non-blank Android URL, only the download button shows.
                // Without a URL, the start button becomes a reservation button labelled from
                // is_subscribe. A null model or any other game type falls to "开始玩".
                if (model != null && SysDownloadUtil.isMobileGame(model.wy_dj_flag)) {//手游：有下载地址时显示下载按钮，否则显示预约
                    closeYuyuanDiaolog(gameInfo.game_id);
                    if (gameInfo.game_url_android != null && !gameInfo.game_url_android.trim().isEmpty()) {
                        // The text is set even though the button is hidden, because the click
                        // handler dispatches on this label.
                        btnStartGame.setText("开始玩");
                        btnStartGame.setVisibility(View.GONE);
                        btnDownload.setVisibility(View.VISIBLE);
                    } else {
                        btnStartGame.setVisibility(View.VISIBLE);
                        btnDownload.setVisibility(View.GONE);
                        if (gameInfo.getIs_subscribe() == 1) {
                            btnStartGame.setText("已预约");
                        } else {
                            btnStartGame.setText("立即预约");
                        }
                    }
                } else {//其他情况显示开始玩
                    btnStartGame.setText("开始玩");
                    btnDownload.setVisibility(View.GONE);
                    btnStartGame.setVisibility(View.VISIBLE);
                }

            }

            // Stops the refresh spinner, shows a toast and leaves the current content as it is.
            @Override
            public void getDataFail(String msg) {
                superswipecontainer.setRefreshing(false);
                mvpPresenter.mvpView.hideLoading();
                toastShow(msg);
            }

            @Override
            public void getDataFail(int msgResId) {
                toastShow(msgResId);
                comnoresultsview.setVisibility(View.VISIBLE);
            }

            @Override
            public void showLoading() {
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void prepareView() {
        // Binds every view and attaches all click and refresh listeners. It must run after
        // setContentView.
        initBackToolbar("礼包详情");
        redeemcodeView = findViewById(R.id.redeem_code_view);
        progressbarView = findViewById(R.id.progressBar_view);
        contentView = findViewById(R.id.content_view);
        // INVISIBLE rather than GONE, so the layout keeps its space until data arrives.
        contentView.setVisibility(View.INVISIBLE);

        btnStartGame = (TextView) findViewById(R.id.start_game_btn);
        btnDownload = (DownloadButton) findViewById(R.id.box7724_activity_gif_detail_btn_download);
        btnDownload.setVisibility(View.GONE);
        btnDownload.setTextSize(18);
        btnStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If game info never arrived, a tap refetches it instead of acting. The response
                // then relabels this button.
                if (gameInfo == null) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getGameInfoData(mGiftDetailModel.getGame_id());
                } else {

                    if (!Game7724Application.app.getLoginData().isLogin()) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // Request code 555 marks the login flow. The result is handled in
                        // onActivityResult.
                        startActivityForResult(intent, 555);
                    } else {

                        // The button's current label is its state. "立即预约" opens the reservation
                        // dialog, "已预约" does nothing, and "开始玩" launches the web game.
                        if ("立即预约".equals(btnStartGame.getText())) {
                            showYuyuanDiaolog(gameInfo.game_id, gameInfo.getGame_logo(), new OrderGameDialog.ICallback() {
                                @Override
                                public void onOrderGame(boolean isSuccess, String errmsg) {
                                    // On success, both the label and the cached model change, so a
                                    // further tap falls into the no-op branch.
                                    if (isSuccess) {
                                        btnStartGame.setText("已预约");
                                        gameInfo.setIs_subscribe(1);
                                    }
                                    toastShow(errmsg);
                                }
                            });
                        } else if ("已预约".equals(btnStartGame.getText())) {
                            // 已预约时不做处理
                        } else if ("开始玩".equals(btnStartGame.getText())) {
                            // The last argument is true only when is_jump equals 1.
                            ActivityUtil.playWebGame(GiftNewDetailActivity.this, gameInfo.game_id, gameInfo.url, gameInfo.style, false, gameInfo.getIs_jump() == 1);
                        }
                    }
                }

            }
        });

        giftcopybtntext = (TextView) findViewById(R.id.gift_copy_btn_text);
        giftcopybtntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Copies the card from the most recently loaded detail, which is the same value
                // shown in the redeem code text.
                CommonUtils.copyText(getActivity(), mGiftDetailModel.getCard());
                CommonUtils.showToast(getActivity(), mGiftDetailModel.getCard() + " 复制成功!");
            }
        });
        redeemcodetext = (TextView) findViewById(R.id.redeem_code_text);
        comnoresultsview = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        comnoresultsview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.mvpView.showLoading();
                if (Game7724Application.app.getLoginData().isLogin()) {
                    String uid = UserInfo.getCurrentUser().getUid();
                    mvpPresenter.getGiftInfo(uid, gift_id);
                } else {
                    mvpPresenter.getGiftInfo("", gift_id);
                }
            }
        });
        superswipecontainer = (SuperSwipeRefreshLayout) findViewById(R.id.super_swipe_container);
        superswipecontainer.addDefaultHeaderView();
        superswipecontainer.addDefaultFooterView();
        superswipecontainer.setTargetScrollWithLayout(true);
        superswipecontainer.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {
            }

            // Pull refresh relies on the header spinner, so unlike the retry path it does not call
            // showLoading.
            @Override
            public void onRefresh() {
                if (Game7724Application.app.getLoginData().isLogin()) {
                    String uid = UserInfo.getCurrentUser().getUid();
                    mvpPresenter.getGiftInfo(uid, gift_id);
                } else {
                    mvpPresenter.getGiftInfo("", gift_id);
                }
            }
        });
        // A single detail page has nothing to page, so loading more is switched off while the
        // footer view stays added.
        superswipecontainer.setLoadMoreEnadble(false);

        noticetext = (TextView) findViewById(R.id.notice_text);
        contenttext = (TextView) findViewById(R.id.content_text);
        datetimetext = (TextView) findViewById(R.id.datetime_text);
        giftbtntext = (TextView) findViewById(R.id.gift_btn_text);
        giftbtntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                if (gameInfo == null) {
                    //初始化时，如果第一次请求gameInfo失败，直接点此处的"抢号"则会出现此异常，此处只做流程保护
                    toastShow("gameInfo is null");
                    return;
                }
                // The grab only starts when GiftParamsUtils.canClick accepts the current status.
                if(GiftParamsUtils.canClick(mGiftDetailModel.getGet_status())){
                    mvpPresenter.mvpView.showLoading();
                    GiftController.startToQiang(getActivity(), mGiftDetailModel.getGet_status(), mGiftDetailModel.getId(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean isSuccess, String errMsg, String code) {
                            mvpPresenter.mvpView.hideLoading();
                            // Only a successful grab that returned a non-empty code reloads the
                            // detail, so the card branch can show the new code. A failed grab just
                            // hides the loading indicator.
                            if (isSuccess && !TextUtils.isEmpty(code)) {
                                if (Game7724Application.app.getLoginData().isLogin()) {
                                    String uid = UserInfo.getCurrentUser().getUid();
                                    mvpPresenter.getGiftInfo(uid, gift_id);
                                } else {
                                    mvpPresenter.getGiftInfo("", gift_id);
                                }
                            }
                        }
                    });

                }
            }
        });
        desctext = (TextView) findViewById(R.id.desc_text);
        progressbartext = (TextView) findViewById(R.id.progressbar_text);
        horizontalprogressBar = (ProgressBar) findViewById(R.id.horizontal_progressBar);
        nametext = (TextView) findViewById(R.id.name_text);
        img = (ImageView) findViewById(R.id.img);

    }

    /**
     * The four lifecycle overrides forward each event to the download button after the superclass
     * call.
     */
    @Override
    protected void onStart() {
        super.onStart();
        btnDownload.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        btnDownload.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        btnDownload.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        btnDownload.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code checks the result code, not the request code, against 555. With no gift detail
        // loaded yet, it repeats the full gift request. Otherwise it only refreshes the game info,
        // which rebuilds the start and download buttons.
        if (555 == resultCode) {
            mvpPresenter.mvpView.showLoading();
            if (mGiftDetailModel == null) {
                if (Game7724Application.app.getLoginData().isLogin()) {
                    String uid = UserInfo.getCurrentUser().getUid();
                    mvpPresenter.getGiftInfo(uid, gift_id);
                } else {
                    mvpPresenter.getGiftInfo("", gift_id);
                }
            } else {
                mvpPresenter.getGameInfoData(mGiftDetailModel.getGame_id());
            }
        }
    }
}
