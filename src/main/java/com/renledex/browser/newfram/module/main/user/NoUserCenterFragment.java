/*
 * Drives a user-center screen that shows one of two states, logged in or logged out, and refreshes
 * that state on every resume. setView reads the current user and either fills the header and asks
 * the presenter for counts, balances, real-name status and red-dot data, or resets every field to
 * its logged-out look. Presenter results come back through the anonymous UserCenterView callbacks
 * in createPresenter, which write into the bound views. Those callbacks also set three pieces of
 * shared state: mRedDotModel, mIsShowScoreModel and certificate. The click listeners read that
 * state to pick which screen to open. prepareView must bind the views before setView or any
 * callback touches them.
 */
package com.renledex.browser.newfram.module.main.user;

import android.content.Intent;
import android.os.Bundle;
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
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.FileUtil;
import com.renledex.browser.Ipaynow.game7724.utils.PackageUtils;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.helper.DownloadAllDataCountHelper;
import com.renledex.browser.newfram.model.IsShowScoreModel;
import com.renledex.browser.newfram.model.MemberScoreModel;
import com.renledex.browser.newfram.model.MyBaseColletModel;
import com.renledex.browser.newfram.model.MyBaseModel;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.SignStatusModel;
import com.renledex.browser.newfram.module.coin.CoinCenterActivity;
import com.renledex.browser.newfram.module.game.MyGameListActivity;
import com.renledex.browser.newfram.module.gift.MyNoOpenGiftActivity;
import com.renledex.browser.newfram.module.setting.SettingActivity;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;

/**
 * Holds view references bound once in prepareView, plus state written by presenter callbacks and
 * read later by click listeners and by setView.
 */
public class NoUserCenterFragment  extends MvpFragment<UserCenterPresenter> {

    RoundedImageView roundedImageView;
    View loginView;
    TextView usernameText;
    TextView uidText;
    TextView unloginText;
    TextView myGameCountText;
    TextView myGiftCountText;
    ImageView doubleArrowImg;
    /**
     * Latest red-dot response whose code was 1; stays null until getRedDotData receives one, and
     * is then used by setView on the next resume.
     */
    RedDotModel mRedDotModel;
    View redDotImg;
    TextView versionCodeText;
    TextView scoreText, odd_coin_text;
    View scoreView;
    private LinearLayout ok_certified_ll;
    private TextView no_certified_text;

    private LinearLayout box_coin_view;
    private TextView box_coin_text;

    /**
     * Set only when the score config arrives with code 1; while it is null, setView asks for it
     * again on each resume and the score view ignores clicks.
     */
    IsShowScoreModel mIsShowScoreModel;

    DownloadAllDataCountHelper mDownloadAllDataCountHelper;

    LinearLayout user_center_my_downlaod_view;
    private TextView downlaod_size_tv;
    private int downloadSize;
    /**
     * Result of the last real-name query; true when the server returned at least one record, and
     * reset to false on logout.
     */
    private boolean certificate = false;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The base class initView runs first; its return value is discarded and this layout is
        // inflated instead.
        super.initView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.no_user_center_fragment, container, false);
        // Views are bound here, before onResume can call setView, which dereferences them without
        // null checks.
        prepareView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume makes the screen reflect a login, logout or profile edit done
        // in another activity.
        setView();
    }

    private void prepareView(View rootView) {

        box_coin_view = (LinearLayout) rootView.findViewById(R.id.user_center_box_coin_view);
        box_coin_text = (TextView) rootView.findViewById(R.id.box_coin_text);

        roundedImageView = (RoundedImageView) rootView.findViewById(R.id.user_center_round_imageView);
        usernameText = (TextView) rootView.findViewById(R.id.user_center_username_text);
        uidText = (TextView) rootView.findViewById(R.id.user_center_uid_text);
        unloginText = (TextView) rootView.findViewById(R.id.user_center_unlogin_text);
        no_certified_text = (TextView) rootView.findViewById(R.id.no_certified_text);
        ok_certified_ll = (LinearLayout) rootView.findViewById(R.id.ok_certified_ll);

        // The cast requires the host activity to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        mDownloadAllDataCountHelper = new DownloadAllDataCountHelper((AppCompatActivity) getActivity());
        mDownloadAllDataCountHelper.setIDownloadAllDataCountListener(new DownloadAllDataCountHelper.IDownloadAllDataCountListener() {
            @Override
            public void getDownloadAllDataCount(int count) {
                if (downlaod_size_tv != null) {
                    // Appending "" turns the count into a string; TextView.setText(int) would
                    // treat the number as a resource id.
                    downlaod_size_tv.setText(count + "");
                }
            }
        });


        loginView = rootView.findViewById(R.id.user_center_login_view);
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Most entries share this gate: a logged-out user is sent to login, and only a
                // logged-in user reaches the target screen.
                if (!UserInfo.isLogin()) {
                    ActivityUtil.toLoginActivity(mActivity);
                } else {
                    startActivity(new Intent(mActivity, UserEditInfoActivity.class));
                }
            }
        });

        //点击盒币 直接进行跳转
        box_coin_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    ActivityUtil.toLoginActivity(mActivity);
                } else {
                    startActivity(new Intent(mActivity, MyMemberScoreActivity.class));
                }
            }
        });

        doubleArrowImg = (ImageView) rootView.findViewById(R.id.user_center_double_arrow_img);
        doubleArrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    ActivityUtil.toLoginActivity(mActivity);
                } else {
                    startActivity(new Intent(mActivity, UserEditInfoActivity.class));
                }
            }
        });

        myGameCountText = (TextView) rootView.findViewById(R.id.user_center_my_game_count_text);
        myGiftCountText = (TextView) rootView.findViewById(R.id.user_center_my_gift_count_text);
        //点击欧币 进行页面跳转
        rootView.findViewById(R.id.user_center_odd_coin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    ActivityUtil.toLoginActivity(mActivity);
                } else {
                    startActivity(new Intent(mActivity, CoinCenterActivity.class));
                }
            }
        });
        //点击我的游戏 直接进行页面跳转
        rootView.findViewById(R.id.user_center_my_game_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    ActivityUtil.toLoginActivity(mActivity);
                } else {
                    startActivity(new Intent(mActivity, MyGameListActivity.class));
                }
            }
        });
        //点击我的礼包 进行页面跳转
        rootView.findViewById(R.id.user_center_my_gift_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    ActivityUtil.toLoginActivity(mActivity);
                } else {
                    startActivity(new Intent(mActivity, MyNoOpenGiftActivity.class));
                }
            }
        });
        //隐藏我的下载入口
        user_center_my_downlaod_view = (LinearLayout) rootView.findViewById(R.id.user_center_my_downlaod_view);
        // Hidden once at bind time; nothing in this class makes it visible again.
        user_center_my_downlaod_view.setVisibility(View.GONE);

        //点击我的消息列表
        rootView.findViewById(R.id.user_center_my_msg_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    ActivityUtil.toLoginActivity(mActivity);
                } else {
                    Intent intent = new Intent(mActivity, MyMsgActivity.class);
                    // Passes the latest server red-dot state, which is null if no successful
                    // red-dot response has arrived yet.
                    intent.putExtra("KEY", mRedDotModel);
                    startActivity(intent);
                }
            }
        });
        //点击意见反馈 跳转到客服列表
        rootView.findViewById(R.id.user_center_feedback_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback opens without a login check, unlike most other entries.
                startActivity(new Intent(mActivity, CustomerListActivity.class));
            }
        });

        //点击实名认证
        rootView.findViewById(R.id.user_center_certification_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    ActivityUtil.toLoginActivity(mActivity);
                } else {
                    // Until getRealNameInfo answers, certificate is false, so the click opens the
                    // certification form rather than the success screen.
                    if (certificate) {
                        startActivity(new Intent(mActivity, UserCertificationOkActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, UserCertificationActivity.class));
                    }
                }
            }
        });

        //点击设置进行页面跳转
        rootView.findViewById(R.id.user_center_setting_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SettingActivity.class));
            }
        });

        versionCodeText = (TextView) rootView.findViewById(R.id.user_center_version_code_text);
        versionCodeText.setText("当前版本：" + PackageUtils.getCurrentVersionName(mActivity));

        redDotImg = rootView.findViewById(R.id.red_dot_img);
        scoreText = (TextView) rootView.findViewById(R.id.user_center_score_text);
        odd_coin_text = (TextView) rootView.findViewById(R.id.odd_coin_text);
        scoreView = rootView.findViewById(R.id.user_center_score_view);
        // Stays hidden until the score config reports mall_button equal to 1.
        scoreView.setVisibility(View.GONE);
        scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until the config has loaded; the login check comes after that,
                // so the mall title and URL are always present when used.
                if (null != mIsShowScoreModel) {
                    if (!UserInfo.isLogin()) {
                        ActivityUtil.toLoginActivity(mActivity);
                    } else {
                        Intent intent = new Intent(mActivity, XWalkViewActivity.class);
                        intent.putExtra("URL_TITLE", mIsShowScoreModel.getData().getMall_name());
                        intent.putExtra("URL_KEY", mIsShowScoreModel.getData().getMall_url());
                        startActivity(intent);
                    }
                }
            }
        });

    }

    private void setView() {
        LoginData currentUser = UserInfo.getCurrentUser();
        // Both a non-null user and isLogin() are required; a cached user object that is logged out
        // takes the else branch.
        if (null != currentUser && currentUser.isLogin()) {
            usernameText.setText(currentUser.getNickName());
            uidText.setText("UID:" + currentUser.getUid());

            usernameText.setVisibility(View.VISIBLE);
            uidText.setVisibility(View.VISIBLE);
            unloginText.setVisibility(View.GONE);

            Glide.with(mActivity).load(currentUser.getHeadImg()).into(roundedImageView);
            // Each request updates only its own view in its callback, so their reply order does
            // not matter.
            mvpPresenter.getMyGameCountData(currentUser.getUid());
            mvpPresenter.getMyGiftCountData(currentUser.getUid());
            mvpPresenter.getMyCoinCountData(currentUser.getUid());

            //查询盒币余额

            mvpPresenter.getMemberScore(currentUser.getUid());
            //查询实名认证
            mvpPresenter.getRealNameInfo();

            // Compares the saved local copy with the red-dot data from the previous response,
            // before the new request below. The dot is hidden only when all three timestamps
            // match; for example, matching system and comment times with a different feedback time
            // shows the dot. With no local file, visibility is left unchanged.
            if(mRedDotModel != null) {
                // 读取当前本地的lastSysMsgTime,lastCommentMsgTime,lastFeedbackMsgTime
                // 和当前服务器获取的mRedDotModel是否一致 保持一致则不显示红点
                RedDotModel mTempRedDotModel = (RedDotModel) FileUtil.readFromLocal(OptManager.getInstance().getRedDotFileDirs());
                if (null != mTempRedDotModel) {
                    if(mTempRedDotModel.getData().getLastSysMsgTime() == mRedDotModel.getData().getLastSysMsgTime()
                        &&mTempRedDotModel.getData().getLastCommentMsgTime() == mRedDotModel.getData().getLastCommentMsgTime()
                            &&mTempRedDotModel.getData().getLastFeedbackMsgTime() == mRedDotModel.getData().getLastFeedbackMsgTime()) {
                        redDotImg.setVisibility(View.INVISIBLE);
                    } else {
                        redDotImg.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A fresh request follows; its callback repeats the same comparison with the new
            // server data.
            mvpPresenter.getRedDotData();

        } else {
            // Logged-out branch: restore the default avatar and clear the per-user figures.
            roundedImageView.setImageResource(R.drawable.user_avatar);

            usernameText.setVisibility(View.GONE);
            uidText.setVisibility(View.GONE);
            unloginText.setVisibility(View.VISIBLE);

            // The game count is hidden rather than cleared; its callback makes it visible again
            // after the next login.
            myGameCountText.setVisibility(View.GONE);
            myGiftCountText.setText("");
            odd_coin_text.setText("");
            box_coin_text.setText("");
            no_certified_text.setVisibility(View.VISIBLE);
            ok_certified_ll.setVisibility(View.GONE);
            // Resetting the flag means that after a later login the certification click waits for
            // a new real-name answer.
            certificate = false;

            // The dot is hidden, but mRedDotModel keeps the last value and setView compares it
            // again after the next login.
            redDotImg.setVisibility(View.INVISIBLE);

        }

        // The score config is fetched whatever the login state, and only until one successful
        // response has been stored.
        if (null == mIsShowScoreModel) {
            mvpPresenter.isShowScoreData();
        }

        // 显示下载量
        mDownloadAllDataCountHelper.getDownloadAllDataCount();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact pair, result 555 for request 556, triggers an immediate refresh; any
        // other result waits for onResume.
        if (resultCode == 555 && requestCode == 556) {
            setView();
        }
    }

    @Override
    protected UserCenterPresenter createPresenter() {
        // The failure and loading callbacks are empty, so a failed request leaves the previous
        // text on screen.
        return new UserCenterPresenter(new UserCenterView() {
            @Override
            public void getDataFail(int what) {

            }

            @Override
            public void getDataFail(String msg) {

            }

            @Override
            public void getMyGameCountData(MyBaseColletModel model) {
                if (model != null) {
                    // Appends a count unit to the result and reveals the view that logout hid.
                    myGameCountText.setText(model.getData().getResult() + " 款");
                    myGameCountText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getMyGiftCountData(MyBaseModel model) {
                if (model != null) {
                    // The result goes to setText directly, with no unit, unlike the game count.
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
            public void getSignStatus(SignStatusModel model) {

            }

            @Override
            public void getMemberScore(MemberScoreModel model) {
                // Success here is code 0, while the red-dot and score-config callbacks treat code
                // 1 as success.
                if (model.getCode() == 0) {
                    box_coin_text.setText(model.getData().getPoints() + "");
                }
            }


            @Override
            public void getRealNameInfo(RealNameInfoModel model) {
                LogHelper.e("getRealNameInfo------------->>","getRealNameInfogetRealNameInfogetRealNameInfo");
                // A null model or an empty data list means not certified; any returned record
                // counts as certified.
                if (model == null || model.getData().size() == 0) {
                    no_certified_text.setVisibility(View.VISIBLE);
                    ok_certified_ll.setVisibility(View.GONE);
                    certificate = false;
                } else {
                    no_certified_text.setVisibility(View.GONE);
                    ok_certified_ll.setVisibility(View.VISIBLE);
                    certificate = true;
                }

            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void getRedDotData(RedDotModel model) {
                // Only code-1 responses are kept; others leave mRedDotModel and the dot unchanged.
                if (null != model && model.getCode() == 1) {
                    mRedDotModel = model;
                    // 读取当前本地的lastSysMsgTime,lastCommentMsgTime,lastFeedbackMsgTime
                    // 和当前服务器获取的mRedDotModel是否一致 保持一致则不显示红点
                    RedDotModel mTempRedDotModel = (RedDotModel) FileUtil.readFromLocal(OptManager.getInstance().getRedDotFileDirs());
                    if (null != mTempRedDotModel) {
                        if(mTempRedDotModel.getData().getLastSysMsgTime() == mRedDotModel.getData().getLastSysMsgTime()
                                &&mTempRedDotModel.getData().getLastCommentMsgTime() == mRedDotModel.getData().getLastCommentMsgTime()
                                &&mTempRedDotModel.getData().getLastFeedbackMsgTime() == mRedDotModel.getData().getLastFeedbackMsgTime()) {
                            redDotImg.setVisibility(View.INVISIBLE);
                        } else {
                            redDotImg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no local copy, the server model is saved as the baseline and the
                        // dot is not touched. Later comparisons run against this baseline, so the
                        // dot appears only once a server timestamp differs from it.
                        FileUtil.serialize2Local(model, OptManager.getInstance().getRedDotFileDirs());
                    }
                }
            }

            @Override
            public void isShowScoreModel(IsShowScoreModel model) {

                // Failure leaves mIsShowScoreModel null, so the next setView asks again.
                if (model == null || model.getCode() != 1) {
                    return;
                }

                mIsShowScoreModel = model;

                // The model is stored for any code-1 reply, but only mall_button 1 reveals the
                // view; for any other value it stays hidden and cannot be clicked.
                if (model.getData().getMall_button() == 1) {
                    scoreText.setText(model.getData().getMall_name());
                    scoreView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

}
