/*
 * Builds a user-center screen on top of an MVP fragment. initView inflates the layout, and
 * prepareView binds the views and attaches click handlers. Most handlers send a logged-out user to
 * LoginActivity with request code 555; otherwise they log an analytics event and open a feature
 * screen. Every onResume calls setView, which fills the header from UserInfo.getCurrentUser() and,
 * when a user is present, asks the presenter for game, gift, coin, score, real-name, sign and
 * red-dot data; without a user it resets the counters. Answers come back through the
 * UserCenterView built in createPresenter, which writes them into the views and into the shared
 * fields mIsShowScoreModel, mRedDotModel and certificate that later clicks and refreshes read.
 */
package com.renledex.browser.fragments;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.activity.MyCouponActivity;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.FileUtil;
import com.renledex.browser.Ipaynow.game7724.utils.PackageUtils;
import com.renledex.browser.mvvm.mymoney.UserMoneyActivity;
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
import com.renledex.browser.newfram.module.main.user.CustomerListActivity;
import com.renledex.browser.newfram.module.main.user.MyMsgActivity;
import com.renledex.browser.newfram.module.main.user.UserCenterPresenter;
import com.renledex.browser.newfram.module.main.user.UserCenterView;
import com.renledex.browser.newfram.module.main.user.UserCertificationActivity;
import com.renledex.browser.newfram.module.main.user.UserCertificationOkActivity;
import com.renledex.browser.newfram.module.main.user.UserEditInfoActivity;
import com.renledex.browser.newfram.module.main.user.score.MermberScoreActivity;
import com.renledex.browser.newfram.module.main.user.score.SiginActivity;
import com.renledex.browser.newfram.module.setting.SettingActivity;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCouponNum;
import com.umeng.analytics.MobclickAgent;

@Deprecated
public class UserCenterFragment2 extends MvpFragment<UserCenterPresenter> {

    /**
     * Sign-in views: sign_day and sign_status show the streak and label, and sign_box gets a
     * different click listener depending on login and sign state.
     */
    private TextView sign_day;
    private TextView sign_status;
    LinearLayout sign_box;
    RoundedImageView roundedImageView;
    TextView usernameText;
    TextView uidText;
    private TextView no_certified_text;
    private LinearLayout ok_certified_ll;
    private LinearLayout box_coin_view;
    private TextView box_coin_text;
    View loginView;
    ImageView doubleArrowImg;
    TextView myGameCountText;
    TextView myGiftCountText;
    private TextView downlaod_size_tv;
    /**
     * Holds a download count, but no shown code assigns it; the listener below ignores its
     * argument.
     */
    private int downloadSize;
    TextView versionCodeText;
    View redDotImg;
    TextView unloginText;
    TextView scoreText;
    View scoreView;
    TextView odd_coin_text;
    private TextView tViewMyCouponCount;

    /**
     * Last mall/score answer whose code was 1; it stays null until such an answer arrives, and
     * while it is null setView keeps requesting it and the score view ignores taps.
     */
    IsShowScoreModel mIsShowScoreModel;
    /**
     * Red-dot model from the last successful getRedDotData answer; setView compares it with the
     * cached copy, and the message click passes it on.
     */
    RedDotModel mRedDotModel;
    /**
     * Read only once, inside prepareView, so setOpen has to run before the view is created to
     * change anything.
     */
    private boolean isOpen = true;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The result of super.initView is discarded; the layout inflated on the next line is what
        // the fragment shows.
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.box7724_fragment_user_center, container, false);
        // prepareView binds every view that setView and the presenter callbacks write to, so it
        // must run before the first onResume-triggered setView.
        prepareView(view);//手动绑定
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the screen each time the fragment resumes, so the state shown follows any login
        // or profile change made in a screen opened from here.
        setView();
    }

    private void createNofication() {
        NotificationManager notificationManager = (NotificationManager) (getActivity().getSystemService(Context.NOTIFICATION_SERVICE));
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(1), "channel_name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(getContext());

        } else {
            builder = new NotificationCompat.Builder(getContext());
        }
        builder.setContentTitle("this is content title")
                .setContentText("this is content text")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        Notification notification = builder.build();
        notificationManager.notify(1, notification);
    }

    private DownloadManagerAllHelper mDownloadManagerAllHelper;
    private void prepareView(View view) {
        sign_day = (TextView) view.findViewById(R.id.sign_day);
        sign_status = (TextView) view.findViewById(R.id.sign_status);
        sign_box = (LinearLayout) view.findViewById(R.id.sign_box);
        roundedImageView = (RoundedImageView) view.findViewById(R.id.user_center_round_imageView);
        usernameText = (TextView) view.findViewById(R.id.user_center_username_text);
        uidText = (TextView) view.findViewById(R.id.user_center_uid_text);
        unloginText = (TextView) view.findViewById(R.id.user_center_unlogin_text);
        no_certified_text = (TextView) view.findViewById(R.id.no_certified_text);
        ok_certified_ll = (LinearLayout) view.findViewById(R.id.ok_certified_ll);
        box_coin_view = (LinearLayout) view.findViewById(R.id.user_center_box_coin_view);
        box_coin_text = (TextView) view.findViewById(R.id.box_coin_text);
        // The download counter helper is created only when the read-permission check passes;
        // otherwise the field stays null and setView skips the count request.
        if (haveReadSdCardPermisiion()) {
            mDownloadAllDataCountHelper = new DownloadAllDataCountHelper((AppCompatActivity) getActivity());
            mDownloadAllDataCountHelper.setIDownloadAllDataCountListener(new DownloadAllDataCountHelper.IDownloadAllDataCountListener() {
                @Override
                public void getDownloadAllDataCount(int downloadSize) {
                }
            });
        }

        box_coin_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login gate used by most handlers: a logged-out tap starts LoginActivity with
                // request code 555, and onActivityResult refreshes only for that code; a logged-in
                // tap logs "me_store" and opens the member score screen.
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    MobclickAgent.onEvent(mActivity, "me_store");
                    startActivity(new Intent(mActivity, MermberScoreActivity.class));
                }
            }
        });

        loginView = view.findViewById(R.id.user_center_login_view);
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header opens profile editing for a logged-in user, the same target
                // as the double arrow below, but without the analytics event.
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    startActivity(new Intent(mActivity, UserEditInfoActivity.class));
                }
            }
        });
        doubleArrowImg = (ImageView) view.findViewById(R.id.user_center_double_arrow_img);
        doubleArrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    MobclickAgent.onEvent(mActivity, "me_userinfo");
                    startActivity(new Intent(mActivity, UserEditInfoActivity.class));
                }
            }
        });
        myGameCountText = (TextView) view.findViewById(R.id.user_center_my_game_count_text);
        myGiftCountText = (TextView) view.findViewById(R.id.user_center_my_gift_count_text);

        view.findViewById(R.id.user_center_odd_coin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    MobclickAgent.onEvent(mActivity, "me_coin");
                    startActivity(new Intent(mActivity, CoinCenterActivity.class));
                }
            }
        });
        view.findViewById(R.id.user_center_my_game_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    MobclickAgent.onEvent(mActivity, "me_fav");
                    startActivity(new Intent(mActivity, MyGameListActivity.class));
                }
            }
        });
        view.findViewById(R.id.user_center_my_gift_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    MobclickAgent.onEvent(mActivity, "me_gift,");
                    startActivity(new Intent(mActivity, MyGiftActivity.class));
                }
            }
        });

        // Downloads, feedback and settings are not gated by login; they open for any user.
        View myDownloadView = view.findViewById(R.id.user_center_my_downlaod_view);
        myDownloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mActivity, "me_down");
                startActivity(new Intent(mActivity, YDownloadListActivity.class));
            }
        });
        // Visible by default; only the "baidu" channel lets the isOpen flag hide the downloads
        // row.
        myDownloadView.setVisibility(View.VISIBLE);
        if ("baidu".equals(com.renledex.browser.Ipaynow.game7724.base.Game7724Application.app.getMeituanChannel())) {
            myDownloadView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }
        view.findViewById(R.id.user_center_my_msg_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    MobclickAgent.onEvent(mActivity, "me_msg");
                    Intent intent = new Intent(mActivity, MyMsgActivity.class);
                    // Passes the last fetched red-dot model under "KEY"; it is null if no
                    // successful getRedDotData answer has arrived yet.
                    intent.putExtra("KEY", mRedDotModel);
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.user_center_feedback_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mActivity, "me_customer_service");
                startActivity(new Intent(mActivity, CustomerListActivity.class));
            }
        });
        view.findViewById(R.id.user_center_certification_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    // certificate reflects the last getRealNameInfo answer and starts false, so
                    // before any answer the tap opens the certification form rather than the
                    // confirmation screen.
                    if (certificate) {
                        startActivity(new Intent(mActivity, UserCertificationOkActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, UserCertificationActivity.class));
                    }
                }
            }
        });
        view.findViewById(R.id.user_center_my_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    Intent intent = new Intent(mActivity, UserMoneyActivity.class);
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.user_center_setting_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mActivity, "me_setting");
                startActivity(new Intent(mActivity, SettingActivity.class));
            }
        });
        versionCodeText = (TextView) view.findViewById(R.id.user_center_version_code_text);
        // Shows the label followed by the version name reported by PackageUtils, for example
        // "当前版本：" plus "3.2".
        versionCodeText.setText("当前版本：" + PackageUtils.getCurrentVersionName(mActivity));

        redDotImg = view.findViewById(R.id.red_dot_img);
        scoreText = (TextView) view.findViewById(R.id.user_center_score_text);

        odd_coin_text = (TextView) view.findViewById(R.id.odd_coin_text);
        scoreView = view.findViewById(R.id.user_center_score_view);
        // Hidden until isShowScoreModel receives a code-1 answer whose mall_button is 1.
        scoreView.setVisibility(View.GONE);
        scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards the getData() calls below; without a stored model the tap does nothing,
                // even for a logged-out user.
                if (mIsShowScoreModel == null) return;
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    Intent intent = new Intent(mActivity, XWalkViewActivity.class);
                    // The mall title and URL from the stored model are handed to the web view
                    // screen under "URL_TITLE" and "URL_KEY".
                    intent.putExtra("URL_TITLE", mIsShowScoreModel.getData().getMall_name());
                    intent.putExtra("URL_KEY", mIsShowScoreModel.getData().getMall_url());
                    startActivity(intent);
                }
            }
        });

        view.findViewById(R.id.user_center_my_coupon_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    Intent intent = new Intent(mActivity, MyCouponActivity.class);
                    startActivity(intent);
                }
            }
        });

        tViewMyCouponCount = (TextView) view.findViewById(R.id.user_center_my_coupon_count_text);
    }

    private void setView() {
        // A null current user is treated as logged out and takes the reset branch below.
        LoginData loginData = UserInfo.getCurrentUser();
        if (loginData != null) {
            usernameText.setVisibility(View.VISIBLE);
            usernameText.setText(loginData.getNickName());
            uidText.setText("UID:" + loginData.getUid());
            uidText.setVisibility(View.VISIBLE);
            unloginText.setVisibility(View.GONE);
            Glide.with(mActivity).load(loginData.getHeadImg()).into(roundedImageView);
            // Each request's answer arrives through the matching UserCenterView callback in
            // createPresenter, which writes it into the views.
            mvpPresenter.getMyGameCountData(loginData.getUid());
            mvpPresenter.getMyGiftCountData(loginData.getUid());
            mvpPresenter.getMyCoinCountData(loginData.getUid());
            mvpPresenter.getMemberScore(loginData.getUid());
            mvpPresenter.getRealNameInfo();
            mvpPresenter.getSignStatus(loginData.getUid());

            // Compares before refetching, using the model kept from an earlier fetch; on the first
            // resume mRedDotModel is null, so the dot keeps its current state until getRedDotData
            // answers.
            if (mRedDotModel != null) {
                RedDotModel redDotModel = (RedDotModel) FileUtil.readFromLocal(OptManager.getInstance().getRedDotFileDirs());
                if (redDotModel != null) {
                    // If the system, comment and feedback message times of the cached copy all
                    // equal the fetched ones, the dot is hidden; if any one differs, for example
                    // only the comment time, it is shown.
                    if (redDotModel.getData().getLastSysMsgTime() == mRedDotModel.getData().getLastSysMsgTime()
                            && redDotModel.getData().getLastCommentMsgTime() == mRedDotModel.getData().getLastCommentMsgTime()
                            && redDotModel.getData().getLastFeedbackMsgTime() == mRedDotModel.getData().getLastFeedbackMsgTime()) {
                        redDotImg.setVisibility(View.INVISIBLE);
                    } else {
                        redDotImg.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Refreshes mRedDotModel; the callback repeats the same comparison with the new
            // answer.
            mvpPresenter.getRedDotData();


            // 请求优惠券数量
            tViewMyCouponCount.setText("  ");
            // The UID identifies whose coupons are counted; the count is written into
            // tViewMyCouponCount when onCallback runs.
            RequestHelper.getInstance().getMyCouponNum(loginData.getUid(), new IHttpCallback<RCouponNum>() {
                @Override
                public void onCallback(RCouponNum result) {
                    // A null data block gives " 张"; a cash coupon count of 3 gives "3 张".
                    tViewMyCouponCount.setText("" + (result.getData() == null ? "" : result.getData().getCashcoupon()) + " 张");
                }
            });
        } else {
            // Logged-out reset: coin, score, sign-day and gift counters show "0", and the sign
            // label returns to the green "签到" state.
            odd_coin_text.setText("0");
            box_coin_text.setText("0");//盒币
            sign_day.setText("0");//签到
            myGiftCountText.setText("0");//礼包
            sign_status.setText("签到");
            sign_status.setTextColor(getResources().getColor(R.color.theam_green));
            sign_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                }
            });
            // This listener replaces the one set just above, so a logged-out tap on the sign box
            // starts LoginActivity with request code 555, which onActivityResult answers with a
            // refresh.
            sign_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 555);
                }
            });

            roundedImageView.setImageResource(R.drawable.user_avatar);
            usernameText.setVisibility(View.GONE);
            uidText.setVisibility(View.GONE);
            unloginText.setVisibility(View.VISIBLE);
            // The game count is hidden rather than zeroed; getMyGameCountData makes it visible
            // again once an answer arrives.
            myGameCountText.setVisibility(View.GONE);
            redDotImg.setVisibility(View.INVISIBLE);
        }
        // Requested on every setView until one code-1 answer is stored, then never again for this
        // fragment instance.
        if (mIsShowScoreModel == null) {
            mvpPresenter.isShowScoreData();
        }

        // Null when the permission check in prepareView failed, in which case no download count is
        // requested.
        if(mDownloadAllDataCountHelper!=null) {
            mDownloadAllDataCountHelper.getDownloadAllDataCount();
        }

        tViewMyCouponCount.setText("  ");
    }

    /**
     * Whether the user has real-name records, set by getRealNameInfo and read by the certification
     * row's click handler.
     */
    private boolean certificate = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 555 to refresh; a login screen closed with any other result leaves
        // the screen as it was until the next onResume.
        if (resultCode == 555 && requestCode == 555)
            setView();
    }

    DownloadAllDataCountHelper mDownloadAllDataCountHelper;


    @Override
    protected UserCenterPresenter createPresenter() {
        // Every callback below runs against views bound in prepareView and updates the fragment
        // fields shared with setView and the click handlers.
        return new UserCenterPresenter(new UserCenterView() {
            @Override
            public void isShowScoreModel(IsShowScoreModel model) {
                // A code of 1 is treated as success throughout these callbacks; other codes leave
                // the views unchanged.
                if (model != null && model.getCode() == 1) {
                    mIsShowScoreModel = model;
                    // mall_button 1 reveals the score entry and labels it with the mall name; any
                    // other value keeps it hidden, but the model is still stored, so taps still
                    // need a visible view.
                    if (model.getData().getMall_button() == 1) {
                        scoreText.setText(model.getData().getMall_name());
                        scoreView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getMemberScore(MemberScoreModel mMemberScoreModel) {
                // Writes the member points into the box-coin counter, for example 120 points shows
                // "120".
                if (mMemberScoreModel.getCode() == 1)
                    box_coin_text.setText(mMemberScoreModel.getData().getPoints() + "");

            }

            // Failures are ignored, so the views keep whatever values they showed before the
            // request.
            @Override
            public void getDataFail(int errorCode) {

            }

            @Override
            public void getDataFail(String msg) {
            }

            @Override
            public void getSignStatus(SignStatusModel model) {
                if (model.getCode() == 1) {
                    sign_day.setText(model.getData().getSign_day());
                    sign_status.setText(model.getData().getSign_text());
                    // is_sign 0 lets a tap open the sign-in screen; any other value installs a
                    // no-op listener and switches the label to the secondary color.
                    if (model.getData().getIs_sign() == 0) {
                        sign_box.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mActivity.startActivity(new Intent(mActivity, SiginActivity.class));
                            }
                        });
                    } else {
                        sign_box.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        sign_status.setTextColor(getResources().getColor(R.color.secondary));
                    }
                }
            }

            @Override
            public void getMyGameCountData(MyBaseColletModel model) {
                if (model != null) {
                    // Appends the unit to the count, so a result of 5 shows "5 款", and makes the
                    // text visible again after the logged-out branch hid it.
                    myGameCountText.setText(model.getData().getResult() + " 款");
                    myGameCountText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getRedDotData(RedDotModel model) {
                // Stores the answer first so the comparison below and later setView calls use it.
                if (model != null && model.getCode() == 1) {
                    mRedDotModel = model;
                    RedDotModel redDotModel = (RedDotModel) FileUtil.readFromLocal(OptManager.getInstance().getRedDotFileDirs());
                    if (redDotModel != null) {
                        if (redDotModel.getData().getLastSysMsgTime() == mRedDotModel.getData().getLastSysMsgTime()
                                && redDotModel.getData().getLastCommentMsgTime() == mRedDotModel.getData().getLastCommentMsgTime()
                                && redDotModel.getData().getLastFeedbackMsgTime() == mRedDotModel.getData().getLastFeedbackMsgTime()
                        ) {
                            redDotImg.setVisibility(View.INVISIBLE);
                        } else {
                            redDotImg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // When no cached copy exists, the fetched model is written as the baseline
                        // and the dot's visibility is left unchanged.
                        FileUtil.serialize2Local(model, OptManager.getInstance().getRedDotFileDirs());
                    }
                }
            }

            @Override
            public void getMyGiftCountData(MyBaseModel model) {
                if (model != null) {
                    myGiftCountText.setText(model.getData().getResult());
                }
            }

            @Override
            public void getMyCoinCountData(MyBaseModel model) {
                if (model != null) {
                    odd_coin_text.setText(model.getData().getResult());
                }
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getRealNameInfo(RealNameInfoModel model) {
                // Any non-empty data list counts as certified; null, a missing list or an empty
                // list all mean not certified.
                if (model != null && model.getData() != null && model.getData().size() != 0) {
                    no_certified_text.setVisibility(View.GONE);
                    ok_certified_ll.setVisibility(View.VISIBLE);
                    certificate = true;
                } else {
                    no_certified_text.setVisibility(View.VISIBLE);
                    ok_certified_ll.setVisibility(View.GONE);
                    certificate = false;
                }
            }
        });
    }

    /**
     * 初始化是否开启下载     默认开启   false 不开启   true开启
     */
    public UserCenterFragment2 setOpen(boolean is) {
        // Returns this so the call can be chained when the fragment is constructed, before its
        // view is created.
        this.isOpen = is;
        return this;
    }
}
