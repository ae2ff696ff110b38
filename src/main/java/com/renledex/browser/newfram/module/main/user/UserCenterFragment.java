/*
 * Builds the user-center tab: it inflates the layout, hooks each entry to its target screen, and
 * refills the login-dependent views on every resume and on pull-to-refresh. setView either resets
 * the views to defaults when logged out or, when online, fires the presenter requests plus direct
 * coupon and card requests. The anonymous UserCenterView gets the presenter results, writes them
 * into the views and ends each one with setOnRefreshComplete. prepareView must run first because
 * it creates the handler and finds every view that setView and the callbacks touch. mRedDotModel
 * and certificate are state filled by callbacks and read later by click handlers.
 */
package com.renledex.browser.newfram.module.main.user;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.FileUtil;
import com.renledex.browser.Ipaynow.game7724.utils.PackageUtils;
import com.renledex.browser.R;
import com.renledex.browser.activity.EditUserInfoActivity;
import com.renledex.browser.activity.shengqianka.RCardList;
import com.renledex.browser.activity.shengqianka.SaveMoneyActivity;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.helper.DownloadAllDataCountHelper;
import com.renledex.browser.newfram.helper.DownloadManagerAllHelper;
import com.renledex.browser.newfram.model.IsShowScoreModel;
import com.renledex.browser.newfram.model.MemberScoreModel;
import com.renledex.browser.newfram.model.MyBaseColletModel;
import com.renledex.browser.newfram.model.MyBaseModel;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.SignStatusModel;
import com.renledex.browser.newfram.module.coin.CoinCenterActivity;
import com.renledex.browser.newfram.module.download.downloadbox.YDownloadListActivity;
import com.renledex.browser.newfram.module.game.MyGameListActivity;
import com.renledex.browser.newfram.module.gift.MyGiftActivity;
import com.renledex.browser.newfram.module.main.game.MainHadPlayAdapter;
import com.renledex.browser.newfram.module.main.user.score.MermberScoreActivity;
import com.renledex.browser.newfram.module.setting.SettingActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCouponNum;
import com.renledex.browser.widget.RoundImageView2;
import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 用户相关主界面
 */

public class UserCenterFragment extends MvpFragment<UserCenterPresenter> {
    RoundImageView2 headIView;
    TextView tviewNickName, tviewUid, myGameCountText, myGiftCountText;
    TextView versionCodeText;
    View viewUnLogin, viewLoginInfo;
    View viewCardStatus, viewCardNone, viewCardMonth, viewCardWeek;
    ImageView doubleArrowImg;
    View redDotImg;
    TextView odd_coin_text;
    private TextView sign_day;
    private TextView sign_status;
    private TextView downlaod_size_tv;
    private TextView tViewMyCouponCount;
    private TextView no_certified_text;
    private LinearLayout ok_certified_ll;
    private LinearLayout box_coin_view, sign_box;
    private TextView box_coin_text;
    private MainHadPlayAdapter hadPlayAdapter;
    /**
     * Set by the real-name callback and read by the certification entry to pick between the
     * "already certified" screen and the certification form; it stays false until a response shows
     * a non-empty ID card.
     */
    private boolean certificate = false;
    private View playedGameView;
    /**
     * Last successful red-dot response. It stays null until the first response with code 1, so the
     * message entry may pass null as its extra, and setView skips the red-dot comparison while it
     * is null.
     */
    RedDotModel mRedDotModel;
    private int downloadSize;
    private DownloadManagerAllHelper mDownloadManagerAllHelper;
    /**
     * Created only when the SD-card read check passes, so every use must allow for null.
     */
    DownloadAllDataCountHelper mDownloadAllDataCountHelper;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Bound to the looper of the thread that runs prepareView, which is the UI thread during view
     * creation, so delayed posts from it can touch views.
     */
    private Handler handler;

    private DBManager mgr;

    /**
     * Every callback in this view ends with setOnRefreshComplete, failures included, so the
     * pull-to-refresh spinner stops whichever request answers first. showLoading and hideLoading
     * do nothing because the spinner is the only progress indicator.
     */
    @Override
    protected UserCenterPresenter createPresenter() {
        return new UserCenterPresenter(new UserCenterView() {

            @Override
            public void isShowScoreModel(IsShowScoreModel model) {
                setOnRefreshComplete();
            }

            @Override
            public void getSignStatus(SignStatusModel signStatusModel) {
                // Only code 1 updates the sign views. Any other code leaves the previous or
                // logged-out default text as it is.
                if (signStatusModel.getCode() == 1) {
                    sign_day.setText(signStatusModel.getData().getSignDay() + "");
                    sign_status.setText(signStatusModel.getData().getSign_text());
                    // The text colour only changes here when the user has already signed in today
                    // (is_sign not 0). The logged-out branch of setView sets the green colour
                    // back.
                    if (signStatusModel.getData().getIs_sign() != 0) {
                        sign_status.setTextColor(getResources().getColor(R.color.secondary));
                    }
                }
                setOnRefreshComplete();
            }

            @Override
            public void getMemberScore(MemberScoreModel mMemberScoreModel) {
                if (mMemberScoreModel.getCode() == 1) {
                    box_coin_text.setText("" + mMemberScoreModel.getData().getPoints());
                }
                setOnRefreshComplete();
            }

            @Override
            public void getMyGameCountData(MyBaseColletModel mMyBaseModel) {
                if (mMyBaseModel != null) {
                    // Appends the " 款" unit to the count, so a result of 12 shows as "12 款", and
                    // shows the view, which the logged-out branch hides.
                    myGameCountText.setText(mMyBaseModel.getData().getResult() + " 款");
                    myGameCountText.setVisibility(View.VISIBLE);
                }
                setOnRefreshComplete();
            }

            @Override
            public void getMyGiftCountData(MyBaseModel mMyBaseModel) {
                if (mMyBaseModel != null)
                    myGiftCountText.setText(mMyBaseModel.getData().getResult());
                setOnRefreshComplete();
            }

            @Override
            public void getMyCoinCountData(MyBaseModel mMyBaseModel) {
                if (mMyBaseModel != null)
                    odd_coin_text.setText(mMyBaseModel.getData().getResult());
                setOnRefreshComplete();
            }

            @Override
            public void getRealNameInfo(RealNameInfoModel mRealNameInfoModel) {

                // A user counts as certified only when the data list exists, has at least one
                // entry and the first entry's idcard is not the empty string. Only the first entry
                // is ever read.
                if (mRealNameInfoModel != null && mRealNameInfoModel.getData() != null && mRealNameInfoModel.getData().size() != 0 && !"".equals(mRealNameInfoModel.getData().get(0).getIdcard())) {
                    no_certified_text.setVisibility(View.GONE);
                    ok_certified_ll.setVisibility(View.VISIBLE);
                    String name = mRealNameInfoModel.getData().get(0).getNickname();
                    tviewNickName.setText(name);
                    // A certified response also becomes the source of the profile. The nickname is
                    // written both to local storage through DataApi and to the in-memory
                    // LoginData, so later setView calls show it even without this request.
                    LoginData data = Game7724Application.app.getLoginData();
                    DataApi.getInstance(getContext()).modifyNickName(data.getPlatformId(), data.getUid(), name);
                    data.setNickName(name);
                    String headImg = mRealNameInfoModel.getData().get(0).getHead_img();
                    // The head image URL is stored only when it passes the URL check. setHeadIcon
                    // still runs either way and falls back to the default avatar when the URL is
                    // rejected.
                    if (isRightHeadUrl(headImg)) {
                        data.setHeadImg(headImg);
                        DataApi.getInstance(getContext()).modifyHeadImage(data.getPlatformId(), data.getUid(), headImg);
                    }
                    setHeadIcon(headImg);
                    certificate = true;
                } else {
                    certificate = false;
                    no_certified_text.setVisibility(View.VISIBLE);
                    ok_certified_ll.setVisibility(View.GONE);
                }
                setOnRefreshComplete();
            }

            @Override
            public void getRedDotData(RedDotModel mRedDotModel) {
                // The dot is visible when any of the three last-message times (system, comment,
                // feedback) differs from the copy saved on disk. Equal times on all three hide it.
                if (null != mRedDotModel) {
                    if (mRedDotModel.getCode() == 1) {//成功
                        UserCenterFragment.this.mRedDotModel = mRedDotModel;
                        RedDotModel mRedDotModelCache = (RedDotModel) FileUtil.readFromLocal(OptManager.getInstance().getRedDotFileDirs());
                        if (null != mRedDotModelCache) {//存在
                            // For example, a cached system time that matches but a newer feedback
                            // time makes the condition false, so the dot shows.
                            if ((mRedDotModelCache.getData().getLastSysMsgTime() == mRedDotModel.getData().getLastSysMsgTime() && mRedDotModelCache.getData().getLastCommentMsgTime() == mRedDotModel.getData().getLastCommentMsgTime()) && mRedDotModelCache.getData().getLastFeedbackMsgTime() == mRedDotModel.getData().getLastFeedbackMsgTime()) {
                                redDotImg.setVisibility(View.INVISIBLE);
                            } else {
                                redDotImg.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // When no cache exists yet, the first response is saved as the
                            // baseline and the dot keeps its current visibility. Only later
                            // responses are compared against it.
                            FileUtil.serialize2Local(mRedDotModel, OptManager.getInstance().getRedDotFileDirs());
                        }
                    }
                }
                setOnRefreshComplete();
            }

            // Both failure overloads only stop the spinner, so the views keep whatever they showed
            // before the failed request.
            @Override
            public void getDataFail(int position) {
                setOnRefreshComplete();
            }


            @Override
            public void getDataFail(String msg) {
                setOnRefreshComplete();
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }
        });
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // The inflated view is not attached here (false), because the fragment framework attaches
        // the returned view itself.
        View view = inflater.inflate(R.layout.box7724_fragment_user_center, container, false);

        prepareView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets the page pick up changes made in the screens it opens,
        // such as the profile editor, login or certification.
        setView();
    }

    private void createNofication() {
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Activity.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = null;
        //判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = 4;
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(1), "channel_name", importance);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(getContext());
        } else {
            builder = new NotificationCompat.Builder(getContext());
        }
        builder.setContentTitle("this is content title")
                .setContentText("this is content text")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(com.renledex.browser.R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), com.renledex.browser.R.drawable.ic_launcher));
        notificationManager.notify(1, builder.build());

    }

    private void prepareView(View view) {
        // The handler must exist before any callback runs, because setOnRefreshComplete posts
        // through it.
        handler = new Handler(Looper.myLooper());
        mgr = new DBManager(getContext());
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.addDefaultHeaderView();
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only triggers a reload when the device is online and a user is logged in.
                // In every other case the spinner is stopped at once, and an offline pull also
                // shows a "network not connected" toast.
                if (OptManager.getInstance().isNetworkConnected()) {
                    if (isLogin())
                        setView();
                    else {
                        setOnRefreshComplete();
                    }
                } else {
                    toastShow("网络未连接");
                    setOnRefreshComplete();
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }


            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        sign_day = (TextView) view.findViewById(R.id.sign_day);
        sign_status = (TextView) view.findViewById(R.id.sign_status);
        sign_box = (LinearLayout) view.findViewById(R.id.sign_box);
        sign_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing opens a separate screen. The sign status shown here only changes on the
                // next setView, for example when this fragment resumes.
                ActivityUtil.toSignActivity(mActivity);
            }
        });

        headIView = (RoundImageView2) view.findViewById(R.id.box7724_fragment_user_center_iview_head);
        viewUnLogin = view.findViewById(R.id.box7724_fragment_my_view_unlogin);
        viewLoginInfo = view.findViewById(R.id.box7724_fragment_my_view_login_info);



        tviewNickName = (TextView) view.findViewById(R.id.box7724_fragment_my_tview_nick_name);
        tviewUid = (TextView) view.findViewById(R.id.box7724_fragment_my_tview_uid);
        viewCardStatus = view.findViewById(R.id.box7724_fragment_my_view_card_status);
        // Several entries are shown only when yybSwitch is 0 and are hidden for any other value.
        // setView sets the card-status row again on each refresh.
        viewCardStatus.setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
        viewCardNone = view.findViewById(R.id.box7724_fragment_my_iview_card_status_none);
        viewCardMonth = view.findViewById(R.id.box7724_fragment_my_iview_card_status_month);
        viewCardWeek = view.findViewById(R.id.box7724_fragment_my_iview_card_status_week);
        no_certified_text = (TextView) view.findViewById(R.id.no_certified_text);
        ok_certified_ll = (LinearLayout) view.findViewById(R.id.ok_certified_ll);

        box_coin_view = (LinearLayout) view.findViewById(R.id.user_center_box_coin_view);
        box_coin_view.setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
        box_coin_text = (TextView) view.findViewById(R.id.box_coin_text);
        // Without the read check passing, the download-count helper is never created. The listener
        // set below ignores the count it receives.
        if (haveReadSdCardPermisiion()) {
            mDownloadAllDataCountHelper = new DownloadAllDataCountHelper((AppCompatActivity) getActivity());
            mDownloadAllDataCountHelper.setIDownloadAllDataCountListener(new DownloadAllDataCountHelper.IDownloadAllDataCountListener() {
                @Override
                public void getDownloadAllDataCount(int allCount) {
                }
            });
        }
        box_coin_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries that need an account send logged-out users to the login screen instead
                // of their target. Some handlers read LoginData and others call isLogin or
                // UserInfo.isLogin for this check.
                if (!Game7724Application.app.getLoginData().isLogin())
                    ActivityUtil.toLoginActivity(mActivity);
                else {
                    MobclickAgent.onEvent(mActivity, "me_store");
                    startActivity(new Intent(mActivity, MermberScoreActivity.class));
                }
            }
        });

        View sqkView = view.findViewById(R.id.box7724_fragment_my_view_sqk);
        // Unlike the other entries, the save-money card row depends on showWeekMonthCard, and its
        // click opens the save-money screen without a login check.
        sqkView.setVisibility(Game7724Application.app.showWeekMonthCard ? View.VISIBLE : View.GONE);
        sqkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SaveMoneyActivity.class));
            }
        });

        view.findViewById(R.id.user_center_login_view_p).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    ActivityUtil.toLoginActivity(mActivity);
                } else {
                    Intent intent = new Intent(mActivity, EditUserInfoActivity.class);
                    startActivity(intent);
                }
            }
        });

        doubleArrowImg = (ImageView) view.findViewById(R.id.user_center_double_arrow_img);
        doubleArrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Game7724Application.app.getLoginData().isLogin())
                    ActivityUtil.toLoginActivity(mActivity);
                else {
                    MobclickAgent.onEvent(mActivity, "me_userinfo");
                    startActivity(new Intent(mActivity, EditUserInfoActivity.class));
                }
            }
        });
        myGameCountText = (TextView) view.findViewById(R.id.user_center_my_game_count_text);
        myGiftCountText = (TextView) view.findViewById(R.id.user_center_my_gift_count_text);
        View oddCoinView = view.findViewById(R.id.user_center_odd_coin_view);
        oddCoinView.setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
        oddCoinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin())
                    ActivityUtil.toLoginActivity(mActivity);
                else {
                    MobclickAgent.onEvent(mActivity, "me_coin");
                    startActivity(new Intent(mActivity, CoinCenterActivity.class));
                }
            }
        });
        View myGameView = view.findViewById(R.id.user_center_my_game_view);
        myGameView.setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
        myGameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    ActivityUtil.toLoginActivity(mActivity);
                } else {
                    MobclickAgent.onEvent(mActivity, "me_fav");
                    startActivity(new Intent(mActivity, MyGameListActivity.class));


                }
            }
        });
        View myGiftView = view.findViewById(R.id.user_center_my_gift_view);
        myGiftView.setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
        myGiftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    ActivityUtil.toLoginActivity(mActivity);
                } else {
                    MobclickAgent.onEvent(mActivity, "me_gift,");
                    startActivity(new Intent(mActivity, MyGiftActivity.class));
                }
            }
        });
        View myDownloadView = view.findViewById(R.id.user_center_my_download_view);

        myDownloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "me_down");
                startActivity(new Intent(mActivity, YDownloadListActivity.class));
            }
        });
        // 百度渠道或 yybSwitch 打开时隐藏下载列表
        myDownloadView.setVisibility(View.VISIBLE);
        if (("baidu".equals(Game7724Application.app.getMeituanChannel()) || Game7724Application.app.yybSwitch != 0))
            myDownloadView.setVisibility(View.GONE);

        View myMsgView = view.findViewById(R.id.user_center_my_msg_view);
        myMsgView.setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
        myMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    ActivityUtil.toLoginActivity(mActivity);
                } else {
                    MobclickAgent.onEvent(mActivity, "me_msg");
                    Intent intent = new Intent(mActivity, MyMsgActivity.class);
                    // Passes the last red-dot response to the message screen under "KEY". It can
                    // be null if no successful red-dot response has arrived yet.
                    intent.putExtra("KEY", mRedDotModel);
                    startActivity(intent);
                }
            }
        });

        view.findViewById(R.id.user_center_feedback_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "me_customer_service");
                startActivity(new Intent(mActivity, CustomerListActivity.class));
            }
        });
        view.findViewById(R.id.user_center_certification_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    ActivityUtil.toLoginActivity(mActivity);
                } else if (certificate) {
                    startActivity(new Intent(mActivity, UserCertificationOkActivity.class));
                } else {
                    startActivity(new Intent(mActivity, UserCertificationActivity.class));
                }
            }
        });

        View myMoneyView = view.findViewById(R.id.user_center_my_money);
        myMoneyView.setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
        myMoneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin())
                    ActivityUtil.toLoginActivity(mActivity);
                else
                    startActivity(new Intent(mActivity, CoinCenterActivity.class));

            }
        });

        view.findViewById(R.id.user_center_setting_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "me_setting");
                startActivity(new Intent(mActivity, SettingActivity.class));
                ArrayList<String> Urls = new ArrayList<>();
                Urls.add("1111");
            }
        });
        versionCodeText = (TextView) view.findViewById(R.id.user_center_version_code_text);
        versionCodeText.setText("当前版本：" + PackageUtils.getCurrentVersionName(mActivity));
        redDotImg = view.findViewById(R.id.red_dot_img);
        odd_coin_text = (TextView) view.findViewById(R.id.odd_coin_text);

        View myCouponView = view.findViewById(R.id.user_center_my_coupon_view);
        myCouponView.setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
        myCouponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry checks login through UserInfo rather than LoginData. The two extra
                // integers are passed through to toCouponActivity unchanged.
                if (!UserInfo.isLogin()) {
                    ActivityUtil.toLoginActivity(mActivity);
                    return;
                }
                ActivityUtil.toCouponActivity(mActivity, 2, 3);
            }
        });
        tViewMyCouponCount = (TextView) view.findViewById(R.id.user_center_my_coupon_count_text);
        // Two spaces keep the coupon count slot blank until the coupon request answers. The
        // logged-out branch sets the same placeholder again.
        tViewMyCouponCount.setText("  ");

        hadPlayAdapter = new MainHadPlayAdapter(getContext());
        playedGameView = view.findViewById(R.id.box7724_fragment_user_center_played_game_view);
        playedGameView.setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
        final RecyclerView played_game_recyclerview = (RecyclerView) view.findViewById(R.id.box7724_fragment_user_center_played_game_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        played_game_recyclerview.setLayoutManager(manager);
        played_game_recyclerview.setAdapter(hadPlayAdapter);
        view.findViewById(R.id.box7724_fragment_user_center_played_game_view_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" button only pages when there are more than four played games. With
                // four or fewer it does nothing.
                if (hadPlayAdapter == null || hadPlayAdapter.getItemCount() <= 4) {
                    return;
                }
                // Reads the adapter position of the last child on screen and scrolls one item past
                // it, which brings the next game into view. For example, with 10 items and
                // position 3 as the last visible child, it scrolls to 4. At the last item (9)
                // nothing happens.
                int lastItem = played_game_recyclerview.getChildLayoutPosition(played_game_recyclerview.getChildAt(played_game_recyclerview.getChildCount() - 1));
                LogHelper.e("", "lastItem= " + lastItem);
                if (lastItem < hadPlayAdapter.getItemCount() - 1) {
                    played_game_recyclerview.scrollToPosition(lastItem + 1);
                }
            }
        });

        hadPlayAdapter.setCallback(new MainHadPlayAdapter.ICallback() {
            @Override
            public void onCallback_showPlayedGameView(boolean show) {
                // The adapter reports whether it has games to show, but yybSwitch overrides it:
                // any non-zero value keeps the section hidden whatever the adapter says.
                if (Game7724Application.app.yybSwitch == 0) {
                    playedGameView.setVisibility(show ? View.VISIBLE : View.GONE);
                } else {
                    playedGameView.setVisibility(View.GONE);
                }
            }
        });

        View clearWxTokenView = view.findViewById(R.id.box7724_btn_clear_account_wx_token);
        // Hidden from users. When tapped by a logged-in user, it blanks the stored Weixin login
        // field for the current account and saves an empty mini-game login info.
        clearWxTokenView.setVisibility(View.GONE);
        clearWxTokenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginData loginData = Game7724Application.app.getLoginData();
                if (loginData.isLogin()) {
                    DataApi.getInstance(getContext()).modifyUmengLogin3DataWeixin(loginData.getPlatformId(), loginData.getUid(), "");
                    OpenSdkLoginManager.updateAndSaveLoginInfo(getContext(), new OpenSdkLoginInfo());
                }
            }
        });

    }

    private void setView() {

        // The login state shown comes from isLogin, while the profile fields come from
        // UserInfo.getCurrentUser. The two printMessage lines log both sources.
        LoginData loginData = UserInfo.getCurrentUser();
        printMessage("setView " + Game7724Application.app.getLoginData().isLogin());
        printMessage("setView " + loginData);
        // The two blocks are exclusive: logged in shows the info block and hides the prompt, and
        // logged out does the reverse.
        viewLoginInfo.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
        viewUnLogin.setVisibility(isLogin() ? View.GONE : View.VISIBLE);
        viewCardStatus.setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
        if (isLogin()) {
            tviewNickName.setText(loginData.getNickName());
            tviewUid.setText("UID:" + loginData.getUid());
            // A head image saved locally takes priority over the URL. Glide.clear cancels any
            // pending Glide load into the view first, so a late network image cannot replace the
            // local bitmap.
            Bitmap bitmap = DataApi.getInstance(getContext()).getLocalHeadImage(loginData.getPlatformId(), loginData.getUid());
            if (bitmap != null) {
                Glide.clear(headIView);
                headIView.setImageBitmap(bitmap);
            } else {
                setHeadIcon(loginData.getHeadImg());
            }
            // Repeats the callback's comparison against the saved baseline so the dot is correct
            // right after resume, before the new red-dot response arrives. With no baseline file,
            // the dot keeps its current state.
            if (null != mRedDotModel) {
                RedDotModel mRedDotModelCache = (RedDotModel) FileUtil.readFromLocal(OptManager.getInstance().getRedDotFileDirs());
                if (null != mRedDotModelCache) {//存在
                    if ((mRedDotModelCache.getData().getLastSysMsgTime() == mRedDotModel.getData().getLastSysMsgTime() && mRedDotModelCache.getData().getLastCommentMsgTime() == mRedDotModel.getData().getLastCommentMsgTime()) && mRedDotModelCache.getData().getLastFeedbackMsgTime() == mRedDotModel.getData().getLastFeedbackMsgTime()) {
                        redDotImg.setVisibility(View.INVISIBLE);
                    } else {
                        redDotImg.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Offline, no request is sent and only the spinner is stopped. The views keep their
            // last values.
            if (OptManager.getInstance().isNetworkConnected()) {
                mvpPresenter.getMyGameCountData(loginData.getUid());
                mvpPresenter.getMyGiftCountData(loginData.getUid());
                mvpPresenter.getMyCoinCountData(loginData.getUid());
                mvpPresenter.getMemberScore(loginData.getUid());
                mvpPresenter.getRealNameInfo();
                mvpPresenter.getSignStatus(loginData.getUid());

                mvpPresenter.getRedDotData();

                // The coupon count comes straight from RequestHelper rather than the presenter,
                // and its callback does not stop the spinner. Missing data shows as " 张" with no
                // number, and 3 cash coupons shows as "3 张".
                RequestHelper.getInstance().getMyCouponNum(loginData.getUid(), new IHttpCallback<RCouponNum>() {
                    @Override
                    public void onCallback(RCouponNum o) {
                        tViewMyCouponCount.setText("" + (o.getData() == null ? "" : o.getData().getCashcoupon()) + " 张");
                    }
                });

                RequestHelper.getInstance().getSqkCardList(new IHttpCallback<RCardList>() {
                    @Override
                    public void onCallback(RCardList rCardList) {
                        // "none" is true when there is no card data or both the month and the week
                        // card are absent. A card icon is shown only when that card exists and its
                        // status is 1.
                        boolean none = rCardList.getData() == null || (rCardList.getData().getMonth() == null && rCardList.getData().getWeek() == null);
                        viewCardNone.setVisibility(none ? View.VISIBLE : View.GONE);
                        // For example, a month card with status 0 and no week card makes none
                        // false, yet both icons are hidden, so nothing shows in the card row.
                        viewCardMonth.setVisibility(!none && rCardList.getData().getMonth() != null && rCardList.getData().getMonth().getStatus() == 1 ? View.VISIBLE : View.GONE);
                        viewCardWeek.setVisibility(!none && rCardList.getData().getWeek() != null && rCardList.getData().getWeek().getStatus() == 1 ? View.VISIBLE : View.GONE);
                    }
                });

            } else {
                printMessage("网络未连接");
                setOnRefreshComplete();
            }


        } else {
            // Logged-out users see zeros, the plain sign label in green, the default avatar, a
            // hidden game count, no red dot and a blank coupon slot. The spinner is stopped here
            // because no request is sent.
            odd_coin_text.setText("0");
            box_coin_text.setText("0");
            sign_day.setText("0");
            myGiftCountText.setText("0");
            sign_status.setText("签到");
            sign_status.setTextColor(getResources().getColor(R.color.theam_green));
            headIView.setImageResource(R.drawable.user_avatar);
            myGameCountText.setVisibility(View.GONE);
            redDotImg.setVisibility(View.INVISIBLE);
            tViewMyCouponCount.setText("  ");
            setOnRefreshComplete();
        }
        // The download count and the played-games list are refreshed whether or not a user is
        // logged in.
        if (null != mDownloadAllDataCountHelper) {
            mDownloadAllDataCountHelper.getDownloadAllDataCount();
        }
        loadPlayedGames();
    }

    /**
     * 重新读取已玩游戏
     */
    public void loadPlayedGames() {
        // The null checks let this public method be called before prepareView has created the
        // adapter and the section view. In that case it does nothing.
        if (hadPlayAdapter != null && playedGameView != null) {
            hadPlayAdapter.loadDatas();
            // After reloading, the section is shown only when yybSwitch is 0 and the adapter has
            // at least one game.
            if (Game7724Application.app.yybSwitch == 0) {
                if (hadPlayAdapter.getItemCount() == 0) {
                    playedGameView.setVisibility(View.GONE);
                } else {
                    playedGameView.setVisibility(View.VISIBLE);
                }
            } else {
                playedGameView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair result 555 with request 556 triggers a refresh. Every other result is
        // passed to the base class and otherwise ignored.
        if (resultCode == 555 && requestCode == 556) {
            setView();
        }
    }

    private void setOnRefreshComplete() {
        // The 500 ms delay keeps the spinner visible briefly even when a response comes back at
        // once. Several calls in a row each post their own stop, and repeated stops have no
        // further effect.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
    }

    private void setHeadIcon(String headImg) {
        // A URL that passes the check is loaded by Glide with the default avatar as placeholder
        // and error image, and is also saved as the local head image. Any other value shows the
        // default avatar directly.
        if (isRightHeadUrl(headImg)) {
            Glide.with(mActivity).load(headImg).placeholder(R.drawable.user_avatar).error(R.drawable.user_avatar).into(headIView);
            saveLocalHeadImage(headImg);
        } else {
            headIView.setImageResource(R.drawable.user_avatar);
        }
    }
}
