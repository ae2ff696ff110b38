/*
 * Shows the detail screen for one gift package. It reads the gift id from the launching intent and
 * asks the presenter for the gift record, passing the logged-in user's uid or an empty uid for
 * guests. It then renders the reply into the code, button, progress and description views. Every
 * non-null gift reply also starts a game-info request, and that result is cached so the start-game
 * button can launch the game directly. The same reload is issued on creation, on a retry-view tap,
 * on pull-to-refresh and after a successful grab. All screen updates happen in the anonymous view
 * built in createPresenter, which the presenter calls back into.
 */
package com.renledex.browser.newfram.module.main.mobilegame;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.callback.GiftControllerListener;
import com.renledex.browser.Ipaynow.game7724.model.GiftDetailModel;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.GiftController;
import com.renledex.browser.Ipaynow.game7724.utils.GiftParamsUtils;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * Screen state is held in the two cached models below; the views are looked up once in prepareView
 * and later shown or hidden according to each gift reply.
 */
public class MobileGameGiftNewDetailActivity extends MvpActivity<MobileGameGiftNewDetailPresenter> {

    /**
     * Intent extra that callers must set to the gift id; if it is missing, getStringExtra yields
     * null and that null is sent with every request.
     */
    public static final String GIFT_ID_KEY = "gift_id";
    /**
     * Set only when a non-null gift reply arrives; the copy, grab and start-game click handlers
     * read it.
     */
    GiftDetailModel mGiftDetailModel;
    /**
     * Stays null until a game-info reply is delivered; the start-game button checks it to decide
     * between launching and requesting.
     */
    RecommendationModel mRecommendationModel;
    private SuperSwipeRefreshLayout superswipecontainer;
    private String gift_id;
    private TextView nametext, noticetext, giftbtntext, giftcopybtntext, datetimetext, desctext, progressbartext;
    private TextView contenttext, redeemcodetext, startgamebtn;
    private ImageView img;
    private ProgressBar horizontalprogressBar;
    private ComNoRestultsView comnoresultsview;
    private View redeemcodeView, progressbarView, contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_new_detail_activity);
        // Views must be bound before any request, because the presenter callbacks write to these
        // fields.
        prepareView();
        gift_id = getIntent().getStringExtra(GIFT_ID_KEY);
        mvpPresenter.mvpView.showLoading();
        // Guests send an empty uid instead of a user id; the same choice is repeated in every
        // reload path.
        if (Game7724Application.app.getLoginData().isLogin()) {
            String uid = UserInfo.getCurrentUser().getUid();
            mvpPresenter.getGiftInfo(uid, gift_id);
        } else {
            mvpPresenter.getGiftInfo("", gift_id);
        }
    }

    private void prepareView() {
        initBackToolbar("礼包详情");
        redeemcodeView = findViewById(R.id.redeem_code_view);
        progressbarView = findViewById(R.id.progressBar_view);
        contentView = findViewById(R.id.content_view);

        // Kept invisible until the first non-null gift reply makes it visible in getGiftInfo.
        contentView.setVisibility(View.INVISIBLE);

        startgamebtn = (TextView) findViewById(R.id.start_game_btn);
        startgamebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 开始游戏
                if (mRecommendationModel != null) {
                    // Launches with the cached game's id, url and style; the last argument is true
                    // only when is_jump equals 1.
                    ActivityUtil.playWebGame(MobileGameGiftNewDetailActivity.this, mRecommendationModel.game_id, mRecommendationModel
                            .url, mRecommendationModel.style, false, mRecommendationModel.getIs_jump() == 1);

                } else {
                    // With no game info yet, this tap only requests it; the game launches on a
                    // later tap, after the reply has filled mRecommendationModel.
                    mvpPresenter.getGameInfoData(mGiftDetailModel.getGame_id());
                }
            }
        });


        giftcopybtntext = (TextView) findViewById(R.id.gift_copy_btn_text);
        giftcopybtntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the redeem code to the clipboard, then toasts the code followed by the
                // success text.
                CommonUtils.copyText(MobileGameGiftNewDetailActivity.this.getActivity(), mGiftDetailModel.getCard());
                CommonUtils.showToast(MobileGameGiftNewDetailActivity.this.getActivity(), mGiftDetailModel.getCard() + " 复制成功!");
            }
        });
        redeemcodetext = (TextView) findViewById(R.id.redeem_code_text);


        comnoresultsview = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        // Tapping the no-results view retries the gift request and shows the spinner, just as
        // onCreate does.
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

        superswipecontainer.addDefaultHeaderView();//添加一个默认的头布局
        superswipecontainer.addDefaultFooterView();//添加一个默认的底部布局
        superswipecontainer.setTargetScrollWithLayout(true);//打开令布局跟随手指移动的开关

        // A pull reloads without showing the spinner; getGiftInfo or getDataFail(String) later
        // stops the refresh indicator.
        superswipecontainer.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

                if (Game7724Application.app.getLoginData().isLogin()) {
                    String uid = UserInfo.getCurrentUser().getUid();
                    mvpPresenter.getGiftInfo(uid, gift_id);
                } else {
                    mvpPresenter.getGiftInfo("", gift_id);
                }

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        // The screen shows a single record, so load-more is turned off and only pull-to-refresh
        // remains.
        superswipecontainer.setLoadMoreEnadble(false);

        noticetext = (TextView) findViewById(R.id.notice_text);
        contenttext = (TextView) findViewById(R.id.content_text);
        datetimetext = (TextView) findViewById(R.id.datetime_text);
        giftbtntext = (TextView) findViewById(R.id.gift_btn_text);
        giftbtntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when GiftParamsUtils.canClick accepts the current status;
                // GiftController performs the grab for this gift id and status.
                if (GiftParamsUtils.canClick(mGiftDetailModel.getGet_status())) {
                    mvpPresenter.mvpView.showLoading();
                    GiftController.startToQiang(getActivity(), mGiftDetailModel.getGet_status(), mGiftDetailModel.getId(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean isSuccess, String status, String message) {
                            mvpPresenter.mvpView.hideLoading();
                            // The screen reloads only after a success that carries a non-empty
                            // message, so the new status or code is shown; a failure just hides
                            // the spinner.
                            if (isSuccess && !TextUtils.isEmpty(message)) {
                                if (Game7724Application.app.getLoginData().isLogin()) {
                                    mvpPresenter.getGiftInfo(UserInfo.getCurrentUser().getUid(), gift_id);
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

    @Override
    protected MobileGameGiftNewDetailPresenter createPresenter() {
        // The presenter calls back into this anonymous view, which updates the screen using the
        // activity's fields.
        return new MobileGameGiftNewDetailPresenter(new MobileGameGiftNewDetailView() {
            @Override
            public void getGiftInfo(GiftDetailModel model) {
                // The refresh indicator and the spinner are cleared whatever the reply, including
                // a null one.
                superswipecontainer.setRefreshing(false);
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    mGiftDetailModel = model;

                    // A non-empty code with any status other than "2" shows the code panel and
                    // copy button. Otherwise the status picks the layout: "1" shows the grab
                    // button with progress, "2" shows the button without progress, and "3" shows
                    // the ended label. Any other status leaves the visibilities as the layout or
                    // the previous reply set them.
                    if (!TextUtils.isEmpty(model.getCard()) && !"2".equals(model.getGet_status())) {
                        // 兑换码
                        redeemcodetext.setText(model.getCard());
                        redeemcodetext.setText(Html.fromHtml("兑换码：<font color='#38af47'>" + model.getCard() + "</font>"));
                        redeemcodeView.setVisibility(View.VISIBLE);
                        desctext.setVisibility(View.GONE);
                        giftbtntext.setVisibility(View.GONE);
                        giftcopybtntext.setVisibility(View.VISIBLE);
                        progressbarView.setVisibility(View.GONE);
                    } else {
                        if ("1".equals(model.getGet_status())) {
                            // 可抢号
                            redeemcodeView.setVisibility(View.GONE);
                            desctext.setVisibility(View.GONE);
                            giftbtntext.setVisibility(View.VISIBLE);
                            giftbtntext.setText("抢号");
                            giftcopybtntext.setVisibility(View.GONE);
                            progressbarView.setVisibility(View.VISIBLE);
                        } else if ("2".equals(model.getGet_status())) {
                            // 可淘号
                            redeemcodeView.setVisibility(View.GONE);
                            desctext.setVisibility(View.GONE);
                            giftbtntext.setVisibility(View.VISIBLE);
                            giftbtntext.setText("淘号");
                            giftcopybtntext.setVisibility(View.GONE);
                            progressbarView.setVisibility(View.GONE);
                        } else if ("3".equals(model.getGet_status())) {
                            // 已结束
                            redeemcodeView.setVisibility(View.GONE);
                            desctext.setVisibility(View.GONE);
                            giftbtntext.setText("已结束");
                            giftbtntext.setVisibility(View.VISIBLE);
                            giftcopybtntext.setVisibility(View.GONE);
                            progressbarView.setVisibility(View.GONE);
                        }
                    }

                    // The button's colour and background come from the status even when an earlier
                    // branch has hidden the button.
                    giftbtntext.setTextColor(ContextCompat.getColorStateList(getActivity(), GiftParamsUtils.getGiftStatusTextColorNew(model.getGet_status())));

                    giftbtntext.setBackgroundResource(GiftParamsUtils.getGiftStatusBgNew(model.getGet_status()));
                    datetimetext.setText(model.getStart_time() + " 到 " + model.getEnd_time());
                    contenttext.setText(Html.fromHtml(model.getPackage_des()));

                    if (!TextUtils.isEmpty(model.getGame_logo())) {
                        Glide.with(getActivity()).load(model.getGame_logo()).into(img);
                    }

                    nametext.setText(model.getPackage_name());
                    // The surplus string is parsed as an integer percentage; for example, "35"
                    // sets the bar to 35 and the label to "35%".
                    horizontalprogressBar.setProgress(Integer.valueOf(model.getSurplus()));
                    progressbartext.setText(model.getSurplus() + "%");
                    // The description is filled even though each status branch above hides it.
                    desctext.setText(Html.fromHtml(model.getPackage_des()));

                    // Each gift reply asks for the game info again, so the cached game info is
                    // refreshed along with the gift.
                    mvpPresenter.getGameInfoData(model.getGame_id());

                    // Content appears and the retry view hides only on a non-null reply; a null
                    // reply shows the retry view and leaves the content as it was.
                    contentView.setVisibility(View.VISIBLE);
                    comnoresultsview.setVisibility(View.GONE);
                } else {
                    comnoresultsview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getGameInfoData(RecommendationModel model) {
                // The model is stored as delivered, so a null here sends the start-game button
                // back to requesting.
                mRecommendationModel = model;
            }

            @Override
            public void getDataFail(int code) {
                // Unlike the String variant, this one does not stop the refresh indicator or hide
                // the spinner.
                toastShow(code);
                comnoresultsview.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDataFail(String message) {
                // The presenter reports request failures through this variant, which shows a toast
                // and the retry view.
                superswipecontainer.setRefreshing(false);
                mvpPresenter.mvpView.hideLoading();
                toastShow(message);
                comnoresultsview.setVisibility(View.VISIBLE);
            }

            @Override
            public void showLoading() {
                // The circular progress bar is not declared in this class, so it comes from the
                // base activity; the presenter and click handlers toggle it through these two
                // methods.
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
