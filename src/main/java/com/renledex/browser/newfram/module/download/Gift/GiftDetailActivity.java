/*
 * Shows one gift's detail screen and lets the user claim it, copy its redeem code and download its
 * game. onCreate runs prepareView only once write-storage permission is held or granted, and
 * closes the screen otherwise. prepareView reads the gift id from the intent, asks the presenter
 * for the gift, and binds views with retry, pull-to-refresh, copy and claim handlers. The
 * GiftDetailView built in createPresenter receives the result, stores it in mGiftDetailModel,
 * picks which sections show from its status, and then requests game info and game details, whose
 * answer configures the download view. mGiftDetailModel is shared state: the copy and claim
 * handlers read it, and refreshes replace it.
 */
package com.renledex.browser.newfram.module.download.Gift;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.renledex.browser.Ipaynow.game7724.callback.GiftControllerListener;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestPermissionListener;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.helper.DownloadManagerHelper;
import com.renledex.browser.newfram.model.GiftNewDetailModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.module.download.newgame.myview.DownloadView;
import com.renledex.browser.newfram.utils.GiftNewController;
import com.renledex.browser.newfram.utils.GiftNewParamsUtils;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GiftDetailActivity extends MvpActivity<GiftDetailPresenter> {

    private TextView  points;
    private TextView  datetimetext;
    private TextView  desctext;
    private TextView  nametext;
    private TextView  progressbartext;
    private TextView  contenttext;
    private TextView  noticetext;
    private TextView  redeemcodetext;
    private TextView  giftbtntext;
    private TextView  giftcopybtntext;

    private ImageView img;
    private int       gift_id;

    private ProgressBar horizontalprogressBar;
    private View        redeemcodeView;
    private View        contentView;
    private View        progressbarView;

    public static final String GIFT_ID_KEY = "gift_id";
    private DownloadManagerHelper mDownloadManagerHelp;
    private DownloadView          downloadview;

    private DBManager    mgr;
    private ComNoRestultsView comnoresultsview;
    private SuperSwipeRefreshLayout superswipecontainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_game_gift_detail_activity);
        // All view setup waits for write permission; both ways of not getting it, a refusal or a
        // cancel, end with finish so the screen never shows unbound.
        if (SysDownloadUtil.hasPermissionsOfWrite(this)) {
            prepareView();
        } else {
            // Request code 560 is passed through to the permission helper; the listener re-checks
            // permission rather than trusting that the callback means it was granted.
            toRequestStoragePermisson(560, new RequestPermissionListener() {

                @Override
                public void onRequestPermissionsCallback(int requestCode) {

                    if (SysDownloadUtil.hasPermissionsOfWrite(GiftDetailActivity.this)) {
                        prepareView();
                    } else {
                        toastShow("获取权限失败");
                        finish();
                    }

                }

                @Override
                public void onCancel(int requestCode) {

                    toastShow("取消授权");
                    finish();
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mgr is created only inside prepareView, so it stays null when the screen closes before
        // permission was granted.
        if (mgr != null) {
            mgr.closeDB();
        }
    }

    private void prepareView() {

        // Callers put the id as a String or as an int; a non-numeric String throws here.
        String giftId = getIntent().getStringExtra(GIFT_ID_KEY);
        // With neither extra present, getIntExtra falls back to 0 and gift 0 is requested.
        gift_id = giftId != null ? Integer.valueOf(giftId) : getIntent().getIntExtra(GIFT_ID_KEY, 0);
        mvpPresenter.mvpView.showLoading();
        if (isLogin()) {
            UserInfo.getCurrentUser().getUid();
            // Both branches send the same request with the same arguments, so what is fetched does
            // not depend on login; the retry and refresh handlers below follow the same shape.
            mvpPresenter.getNewGiftInfo(gift_id, 1);
        } else {
            mvpPresenter.getNewGiftInfo(gift_id, 1);
        }
        LogHelper.e("gift_id------------>>>>>", "" + gift_id);

        // The download helper and database manager are handed to the download view, which shares
        // them, while this activity keeps ownership of mgr and closes it in onDestroy.
        mDownloadManagerHelp = new DownloadManagerHelper(this);
        mgr = new DBManager(this);
        initBackToolbar("礼包详情");
        downloadview = findViewById(R.id.downloadview);
        downloadview.setMgr(mgr);
        downloadview.setmDownloadManagerHelp(mDownloadManagerHelp);

        redeemcodeView = findViewById(R.id.redeem_code_view);
        progressbarView = findViewById(R.id.progressBar_view);
        contentView = findViewById(R.id.content_view);
        // INVISIBLE rather than GONE keeps the layout's space; getNewGiftInfo makes it visible
        // after the first successful load.
        contentView.setVisibility(View.INVISIBLE);
        points = findViewById(R.id.points);

        giftcopybtntext = findViewById(R.id.gift_copy_btn_text);
        giftcopybtntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mGiftDetailModel, which only the status branch for "已领取" pairs with this
                // button being visible, and that branch runs only after a model has loaded.
                CommonUtils.copyText(getActivity(), mGiftDetailModel.getGift_code());
                CommonUtils.showToast(getActivity(), mGiftDetailModel.getGift_code() + " 复制成功!");
            }
        });
        redeemcodetext = findViewById(R.id.redeem_code_text);


        comnoresultsview = findViewById(R.id.com_no_results_view);
        // Tapping the empty-result view retries the same gift load.
        comnoresultsview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                if (isLogin()) {
                    UserInfo.getCurrentUser().getUid();
                    mvpPresenter.getNewGiftInfo(gift_id, 1);
                } else {
                    mvpPresenter.getNewGiftInfo(gift_id, 1);
                }

            }
        });
        superswipecontainer = findViewById(R.id.super_swipe_container);
        superswipecontainer.addDefaultHeaderView();
        superswipecontainer.addDefaultFooterView();
        superswipecontainer.setTargetScrollWithLayout(true);
        // A pull re-requests the same gift; the response handlers below stop the refresh animation
        // on both success and failure.
        superswipecontainer.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (isLogin()) {
                    UserInfo.getCurrentUser().getUid();
                    mvpPresenter.getNewGiftInfo(gift_id, 1);
                } else {
                    mvpPresenter.getNewGiftInfo(gift_id, 1);
                }

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // The screen shows a single gift, so pulling up to load more is turned off.
        superswipecontainer.setLoadMoreEnadble(false);

        noticetext = findViewById(R.id.notice_text);
        contenttext = findViewById(R.id.content_text);
        datetimetext = findViewById(R.id.datetime_text);
        giftbtntext = findViewById(R.id.gift_btn_text);
        giftbtntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftDialogShow();
            }
        });

        desctext = findViewById(R.id.desc_text);
        progressbartext = findViewById(R.id.progressbar_text);

        horizontalprogressBar = findViewById(R.id.horizontal_progressBar);

        nametext = findViewById(R.id.name_text);
        img = findViewById(R.id.img);

    }

    private void giftDialogShow() {
        // Only statuses that canClick accepts open the dialog; the message is built from the
        // gift's points and name.
        if (GiftNewParamsUtils.canClick(mGiftDetailModel.getStatus())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("是否消耗" + mGiftDetailModel.getPoints() + "积分兑换" + mGiftDetailModel.getGift_name()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Checked again on confirmation against whatever model is current then,
                    // because a refresh can replace mGiftDetailModel while the dialog is open.
                    if (GiftNewParamsUtils.canClick(mGiftDetailModel.getStatus())) {
                        GiftNewController.startToQiang(getActivity(), mGiftDetailModel.getStatus(), mGiftDetailModel.getId(), new GiftControllerListener() {
                            @Override
                            public void onControllerBack(boolean success, String status, String surplus) {
                                if (success) {
                                    if (!TextUtils.isEmpty(surplus)) {
                                        if (mGiftDetailModel.getStatus().equals("抢礼包")) {

                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                // cancel button only dismisses the dialog
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }


    }

    /**
     * Null until the first successful gift response and replaced by each later one; a null
     * response leaves the previous value.
     */
    GiftNewDetailModel.DataBean mGiftDetailModel;
    RecommendationModel mRecommendationModel;
    @Override
    protected GiftDetailPresenter createPresenter() {
        // Handlers for the presenter's results; they touch the views and fields found in
        // prepareView.
        return new GiftDetailPresenter(new GiftDetailView() {
            @Override
            public void getNewGiftInfo(GiftNewDetailModel model) {
                // Every response stops the pull-to-refresh animation, whether the load came from a
                // pull, a retry or the first open.
                superswipecontainer.setRefreshing(false);
                mvpPresenter.mvpView.hideLoading();
                // A null model shows the retry view and leaves whatever content was shown before
                // in place.
                if (model != null) {

                    mGiftDetailModel = model.getData();

                    giftbtntext.setText(mGiftDetailModel.getStatus());
                    LogHelper.e("getGift_code------------>>>>>", mGiftDetailModel.getGift_code());
                    // Branch order matters: any non-empty gift code with a status other than "已领取"
                    // takes this first branch, so status "已结束" with code "ABC" lands here and
                    // never reaches its own branch; a status that matches no branch leaves the
                    // visibilities from the previous load.
                    if (!TextUtils.isEmpty(mGiftDetailModel.getGift_code()) && !TextUtils.equals("已领取", mGiftDetailModel.getStatus())) {
                        LogHelper.e("getNewGiftInfo-------1----->>>>>", "STATUS_START_TAO");
                        LogHelper.e("getNewGiftInfo-------1----->>>>>", mGiftDetailModel.getStatus());

                        redeemcodeView.setVisibility(View.GONE);
                        desctext.setVisibility(View.GONE);
                        giftbtntext.setVisibility(View.VISIBLE);
                        giftcopybtntext.setVisibility(View.GONE);
                        progressbarView.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("抢礼包", mGiftDetailModel.getStatus())) {
                        LogHelper.e("getNewGiftInfo-------2----->>>>>", "STATUS_START_LING");
                        LogHelper.e("getNewGiftInfo-------2----->>>>>", mGiftDetailModel.getStatus());

                        redeemcodeView.setVisibility(View.GONE);
                        desctext.setVisibility(View.GONE);
                        giftbtntext.setVisibility(View.VISIBLE);
                        giftcopybtntext.setVisibility(View.GONE);
                        progressbarView.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("已领取", mGiftDetailModel.getStatus())) {
                        LogHelper.e("getNewGiftInfo-------3----->>>>>", "STATUS_START_TAO");
                        LogHelper.e("getNewGiftInfo-------3----->>>>>", mGiftDetailModel.getStatus());
                        redeemcodetext.setText(mGiftDetailModel.getGift_code());
                        // This second setText replaces the first, showing a label before the code
                        // with the code wrapped in a font tag that Html.fromHtml renders in color.
                        redeemcodetext.setText(Html.fromHtml("兑换码：" + "<font color='#38af47'>" + mGiftDetailModel.getGift_code() + "</font>"));
                        redeemcodeView.setVisibility(View.VISIBLE);
                        giftcopybtntext.setVisibility(View.VISIBLE);
                        desctext.setVisibility(View.GONE);
                        giftbtntext.setVisibility(View.GONE);
                        progressbarView.setVisibility(View.GONE);
                    } else if (TextUtils.equals("已结束", mGiftDetailModel.getStatus())) {
                        LogHelper.e("getNewGiftInfo-------4----->>>>>", "STATUS_START_END");
                        LogHelper.e("getNewGiftInfo-------4----->>>>>", mGiftDetailModel.getStatus());
                        redeemcodeView.setVisibility(View.GONE);
                        desctext.setVisibility(View.GONE);
                        giftbtntext.setVisibility(View.VISIBLE);
                        giftcopybtntext.setVisibility(View.GONE);
                        progressbarView.setVisibility(View.VISIBLE);
                    }
                    // Colour and background come from the same status mapping the list rows use,
                    // so the button looks the same here as in the list.
                    giftbtntext.setTextColor(ContextCompat.getColorStateList(getActivity(), GiftNewParamsUtils.getGiftStatusTextColorNew(mGiftDetailModel.getStatus())));
                    giftbtntext.setBackgroundResource(GiftNewParamsUtils.getGiftStatusBgNew(mGiftDetailModel.getStatus()));
                    // Appending an empty string turns the points value into text, so setText does
                    // not treat it as a resource id.
                    points.setText(model.getData().getPoints() + "");

                    noticetext.setText(mGiftDetailModel.getNotice());
                    datetimetext.setText(mGiftDetailModel.getExpire_date());
                    contenttext.setText(Html.fromHtml(mGiftDetailModel.getGift_detail()));
                    if (!TextUtils.isEmpty(mGiftDetailModel.getGame_logo())) {
                        Glide.with(getActivity()).load(mGiftDetailModel.getGame_logo()).placeholder(R.drawable.ic_default).into(img);
                    }
                    nametext.setText(mGiftDetailModel.getGift_name());
                    progressbartext.setText(mGiftDetailModel.getSurplus());
                    desctext.setText(Html.fromHtml(mGiftDetailModel.getGift_detail()));
                    // Follow-up requests use the freshly stored model; getGame_id must be a
                    // numeric string, otherwise Integer.valueOf throws before the content is
                    // revealed.
                    mvpPresenter.getGameInfoData(mGiftDetailModel.getId());
                    mvpPresenter.getGameDetail( 1, Integer.valueOf(mGiftDetailModel.getGame_id()));
                    // Content is revealed only after all fields are bound, and the retry view
                    // hides on success.
                    contentView.setVisibility(View.VISIBLE);
                    comnoresultsview.setVisibility(View.GONE);

                } else {


                    comnoresultsview.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void getGameInfoData(RecommendationModel model) {
                mRecommendationModel = model;
            }

            @Override
            public void getGameDetail(MobileGameDetailModel mobileGameDetailModel) {
                // Reads mGiftDetailModel, which is already set because this request is issued only
                // after the gift response stored it.
                downloadview.setGame_id(mGiftDetailModel.getGame_id());
                downloadview.setModel(mobileGameDetailModel);
            }

            @Override
            public void getDataFail(int errorCode) {
                // Unlike the String overload, this one leaves loading untouched and shows the
                // retry view even when a gift is already displayed.
                superswipecontainer.setRefreshing(false);
                toastShow(errorCode);
                comnoresultsview.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDataFail(String message) {
                // Hides loading, stops the refresh animation and shows the message; the retry
                // view only while no gift has loaded.
                superswipecontainer.setRefreshing(false);
                mvpPresenter.mvpView.hideLoading();
                toastShow(message);
                if (mGiftDetailModel == null) {
                    comnoresultsview.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }
        });
    }
}
