/*
 * Drives the red-packet main screen. It shows a header with level, gold, qibi, money and power,
 * plus two four-column grids: the user's own cards and friends' cards. Clicks either open other
 * activities or call the presenter, and most of them first check login. Presenter results come
 * back through the anonymous RedMainView built in createPresenter, which updates the shared
 * mRedUserInfoModel and the adapters. RedView animations then roll the header counters toward the
 * values already stored in that model. A SocketClient is opened from setUserView and closed in
 * onStop, onDestroy and when MainActivity reports finish; it pushes friend and robbed-packet
 * events that open more screens.
 */
package com.renledex.browser.newfram.module.red;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.base.Game7724System;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.GsonUtils;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.PaySuccessDetailModel;
import com.renledex.browser.newfram.model.ReceiveFriendRedCardModel;
import com.renledex.browser.newfram.model.RedCardBuyModel;
import com.renledex.browser.newfram.model.RedCardFriendModel;
import com.renledex.browser.newfram.model.RedCardListModel;
import com.renledex.browser.newfram.model.RedCardNewBagModel;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedFriendCountModel;
import com.renledex.browser.newfram.model.RedNoticeModel;
import com.renledex.browser.newfram.model.RedRobbedModel;
import com.renledex.browser.newfram.model.RedShareModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.model.UpdateAppPositionModel;
import com.renledex.browser.newfram.module.coin.CoinCenterActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.red.card.RedCardAvtivity;
import com.renledex.browser.newfram.module.red.card.RedCashGetActivity;
import com.renledex.browser.newfram.module.red.card.RedDetailActivity;
import com.renledex.browser.newfram.module.red.cash.RedMyCashActivity;
import com.renledex.browser.newfram.module.red.friend.RedFriendsManageActivity;
import com.renledex.browser.newfram.module.red.rank.RedRankActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.newfram.widget.RedView;
import com.renledex.browser.newfram.widget.RiseNumberTextView;

/**
 * 红包主界面
 */
public class RedMainFragment extends MvpFragment<RedMainPresenter> {
    /**
     * Used by many screens opened from here. On RESULT_OK the fragment reloads the user info, its
     * own card list and the friend card list. If the result also carries an Intent, it first
     * starts MainActivity with index_tab 0.
     */
    public static final int REQUEST_CODE_REFRESH = 1001;
    /**
     * Result code for PayRewardActivity. Its KEY_GOLD extra is added to the gold counter in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_PAY_REWARD = 2002;
    /**
     * The last buy response and row position. buyRedCardData stores both before its null check, so
     * buycar_model can hold null after a failed call.
     */
    public RedCardBuyModel buycar_model;
    public int buycar_position;
    /**
     * 头部控件显示
     */
    private LinearLayout topInfoView;
    /**
     * 圆形进度条
     */
    CircleProgressBar mCircleProgressBar;
    /**
     * 等级
     */
    private TextView levelText;
    /**
     * 体力
     */
    private TextView powerText;
    /**
     * 水平进度条
     */
    private ProgressBar horizontalProgressBar;
    /**
     * 金币
     */
    private RiseNumberTextView goldText;
    /**
     * 奇币
     */
    private RiseNumberTextView qibiText;
    /**
     * 现金
     */
    private RiseNumberTextView moenyText;
    /**
     * 提现按钮
     */
    private TextView cashBtnText;
    /**
     * 公告区域
     */
    private ConvenientBanner convenientBanner;
    /**
     * 用户昵称
     */
    private TextView userNicknameText;
    /**
     * UID
     */
    private TextView userUidText;
    /**
     * 用户信息界面
     */
    private View userInfoView;
    /**
     * 好友管理
     */
    private LinearLayout friendManageView;
    /**
     * 更多红包卡片
     */
    private LinearLayout redCardView;
    /**
     * 我的红包卡片
     */
    private RecyclerView myRedCardRecyclerView;
    /**
     * 我的红包卡片标题
     */
    View myRedCardTitleView;
    /**
     * 好友界面卡片
     */
    private RecyclerView friendCardRecyclerView;
    /**
     * 无数据界面
     */
    private ComNoRestultsView comNoResultsView;
    /**
     * 更多按钮
     */
    private ImageView moreImg;
    /**
     * 新首次红包图标
     */
    private View newRedBagImg;
    /**
     * 新朋友图标
     */
    private ImageView newFriendImg;
    /**
     * 红包领取动画
     */
    RedView redView;
    /**
     * The user's red-packet profile. It stays null until the first successful getRedUserInfoData.
     * Each successful load replaces it, and it is changed locally after receiving, buying or
     * sharing so the header can animate before the next server load. It is also sent as the
     * USER_INFO_DATA_KEY extra to most child screens.
     */
    RedUserInfoModel.DataBean mRedUserInfoModel;
    /**
     * 实时消息连接
     */
    SocketClient mSocketClient;
    /**
     * 我的红包卡片集合
     */
    RedMainMyAdapter mRedMainMyAdapter;
    /**
     * 好友卡片集合
     */
    RedMainFriendAdapter mRedMainFriendAdapter;
    /**
     * 引导
     */
    StartRedGuide mStartRedGuide;

    /**
     * The context is cast to MainActivity, so attaching this fragment to any other activity throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) context).setIMainListener(new MainActivity.IMainListener() {
            @Override
            public void finish() {
                // Closes the live connection when MainActivity signals finish, which can happen
                // without onStop or onDestroy having run first.
                closeSocket();
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.red_main_fragement, container, false);
        prepareView(rootView);
        mvpPresenter.updateAppPositionData();
        isShowGuide = false;
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Profile data is only requested for a logged-in user. Lists, notices and the socket are
        // handled by setUserView in onResume.
        if (Game7724Application.app.getLoginData().isLogin()) {
            mvpPresenter.getRedUserInfoData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login, logout or account switch made in another screen is
        // picked up when the user returns here.
        setUserView();
    }

    /**
     * 用户ID
     */
    String uid;
    /**
     * oldRId and kid tell RedCashGetActivity which card produced the cash, through R_ID_KEY and
     * KID_KEY. Only one of them is set at a time. The own-card path (result 101) sets oldRId and
     * clears kid. A friend card that pays money sets kid and clears oldRId.
     */
    String oldRId;
    String kid;

    /**
     * 初始化view
     */
    private void prepareView(View rootView) {
        // uid starts empty and is only filled when a non-empty own-card list arrives. setUserView
        // compares it with the logged-in uid, so an empty value sends a logged-in user down the
        // full-reload branch.
        uid = "";
        rootView.findViewById(R.id.rank_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as most click handlers below: a guest goes to LoginActivity, and a
                // logged-in user goes to the target screen.
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, RedRankActivity.class);
                    intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                    startActivity(intent);
                }
            }
        });
        rootView.findViewById(R.id.rule_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.toWebViewActivity3(mActivity, AppConf.RED_RULES, "规则说明");
            }
        });
        // The new red-bag icon is made visible only when the loaded profile has level 0 and
        // experience 0. Tapping it requests the new-bag reward.
        newRedBagImg = rootView.findViewById(R.id.new_red_bag_img);
        newRedBagImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginData loginData = UserInfo.getCurrentUser();
                // A null current user means nobody is logged in, so the tap does nothing.
                if (loginData != null) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getRedCardNewBagData(loginData.getUid());
                }
            }
        });
        newFriendImg = (ImageView) rootView.findViewById(R.id.new_friend_img);
        newFriendImg.setVisibility(View.GONE);
        redView = (RedView) rootView.findViewById(R.id.red_view);
        redView.setVisibility(View.GONE);
        // type is the code given to redView.startViewAnimation: 5 goes with goldText, 4 with
        // qibiText and 7 with moenyText. Each branch rolls the counters to model values that were
        // already updated, then syncs the experience bar.
        redView.setIAnimationEnd(new RedView.IAnimationEnd() {
            @Override
            public void animationEnd(int type) {
                // When experience reaches next_experience, the profile is reloaded to get the new
                // level and bar maximum. Example: experience 95 plus 10 gained gives 105,
                // next_experience is 100, and 105 >= 100 triggers getRedUserInfoData.
                if (type == 5) {
                    goldText.runIntTo(mRedUserInfoModel.getGold());
                    horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                    if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                        mvpPresenter.getRedUserInfoData();
                    }
                    // During the guide, the end of the gold animation moves the guide on to its
                    // more-cards step.
                    if (isShowGuide) {
                        mStartRedGuide.showMoreCardView();
                    }
                } else if (type == 4) {
                    // The qibi animation is always paired with a gold animation in
                    // recevieRedCardResultView, so this branch refreshes both counters.
                    qibiText.runIntTo(mRedUserInfoModel.getOdd());
                    goldText.runIntTo(mRedUserInfoModel.getGold());
                    horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                    if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                        mvpPresenter.getRedUserInfoData();
                    }
                } else if (type == 7) {
                    // Type 7 is only started from onActivityResult case 102, after share money was
                    // added to the model.
                    moenyText.runFloatTo(mRedUserInfoModel.getMoney());
                    goldText.runIntTo(mRedUserInfoModel.getGold());
                    horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                    if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                        mvpPresenter.getRedUserInfoData();
                    }
                    if (isShowGuide) {
                        mStartRedGuide.showMoreCardView();
                    }
                }
            }
        });
        topInfoView = (LinearLayout) rootView.findViewById(R.id.top_info_view);
        topInfoView.setVisibility(View.VISIBLE);
        mCircleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        horizontalProgressBar = (ProgressBar) rootView.findViewById(R.id.horizontal_progressBar);
        levelText = (TextView) rootView.findViewById(R.id.level_text);
        goldText = (RiseNumberTextView) rootView.findViewById(R.id.gold_text);
        qibiText = (RiseNumberTextView) rootView.findViewById(R.id.qibi_text);
        // Tapping the qibi counter opens CoinCenterActivity for logged-in users. No result is
        // expected.
        qibiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, CoinCenterActivity.class);
                    startActivity(intent);
                }
            }
        });
        moenyText = (RiseNumberTextView) rootView.findViewById(R.id.moeny_text);
        // The money counter and the cash button both open RedMyCashActivity under
        // REQUEST_CODE_REFRESH, so returning OK reloads the profile and both lists.
        moenyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, RedMyCashActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_REFRESH);
                }
            }
        });
        cashBtnText = (TextView) rootView.findViewById(R.id.cash_btn_text);
        cashBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, RedMyCashActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_REFRESH);
                }
            }
        });
        convenientBanner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);
        userNicknameText = (TextView) rootView.findViewById(R.id.user_nickname_text);
        userUidText = (TextView) rootView.findViewById(R.id.user_uid_text);
        userInfoView = rootView.findViewById(R.id.user_info_view);
        // Hidden until setUserView finds a logged-in user.
        userInfoView.setVisibility(View.GONE);
        powerText = (TextView) rootView.findViewById(R.id.user_power_text);
        friendManageView = (LinearLayout) rootView.findViewById(R.id.friend_manage_view);
        friendManageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Opening friend management clears the new-friend badge and stops its scale
                    // animation.
                    newFriendImg.clearAnimation();
                    newFriendImg.setVisibility(View.GONE);
                    Intent intent = new Intent(mActivity, RedFriendsManageActivity.class);
                    intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                    startActivityForResult(intent, REQUEST_CODE_REFRESH);
                }
            }
        });
        redCardView = (LinearLayout) rootView.findViewById(R.id.red_card_view);
        // This view is also clicked programmatically by the own-card adapter's showMore callback.
        redCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, RedCardAvtivity.class);
                    intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                    startActivityForResult(intent, REQUEST_CODE_REFRESH);
                }
            }
        });
        myRedCardTitleView = rootView.findViewById(R.id.my_red_card_title_view);
        myRedCardTitleView.setVisibility(View.GONE);
        myRedCardRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_red_card_recyclerView);
        // Four columns, and canScrollVertically returns false, so this grid never scrolls on its
        // own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        myRedCardRecyclerView.setLayoutManager(gridLayoutManager);
        friendCardRecyclerView = (RecyclerView) rootView.findViewById(R.id.friend_card_recyclerView);
        // The friend grid uses its own manager with the same four columns and no scrolling. A
        // LayoutManager can belong to only one RecyclerView.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        friendCardRecyclerView.setLayoutManager(gridLayoutManager2);
        comNoResultsView = (ComNoRestultsView) rootView.findViewById(R.id.com_no_results_view);
        moreImg = (ImageView) rootView.findViewById(R.id.more_img);
        moreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag works as a flag. getMyRedCardListData sees it non-null and calls
                // setShowMore(true) on the new adapter. The shown code never clears it, so later
                // reloads stay expanded.
                moreImg.setTag(true);
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getMyRedCardListData();
            }
        });
        // Stays hidden until a list with more than eight cards arrives.
        moreImg.setVisibility(View.GONE);
        // Banner pages slide in 400 ms, wrap around and advance every 4000 ms.
        convenientBanner.setScrollDuration(400);
        convenientBanner.setCanLoop(true);
        convenientBanner.startTurning(4000);
        // A starting adapter, so removeData and the first layout work before any friend list
        // loads. getFriendRedCardListData replaces it with a new instance whenever a non-empty
        // list arrives.
        mRedMainFriendAdapter = new RedMainFriendAdapter(mActivity);
        mRedMainFriendAdapter.setIReceiveRedCard(new RedMainFriendAdapter.IReceiveRedCard() {
            @Override
            public void receiveRedCard(View view, String r_id, int position) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.receiveFriendRedCardData(r_id, position);
                // Records the tapped card view on redView. The server reply then feeds
                // recevieRedCardResultView through receiveFriendRedCardData.
                redView.setCurrentView(view);
            }
        });
        mRedMainFriendAdapter.setAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // With no profile loaded yet, the tap only starts a profile load, and the user
                    // has to tap again.
                    if (mRedUserInfoModel == null) {
                        mvpPresenter.getRedUserInfoData();
                    } else {
                        Intent intent = new Intent(mActivity, RedShareActivity.class);
                        // KEY_MONEY carries the current balance when it is positive. Otherwise the
                        // fixed value 0.5f is sent.
                        if (mRedUserInfoModel.getMoney() > 0) {
                            intent.putExtra("KEY_MONEY", mRedUserInfoModel.getMoney());
                        } else {
                            intent.putExtra("KEY_MONEY", 0.5f);
                        }
                        intent.putExtra("KEY_TYPE", 1);
                        intent.putExtra("KEY_TITLE", "");
                        intent.putExtra("KEY_CONTENT", "");
                        intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                        intent.putExtra("KEY_PIC", mRedUserInfoModel.getQrcode());
                        startActivityForResult(intent, 108);
                    }
                }
            }
        });
        friendCardRecyclerView.setAdapter(mRedMainFriendAdapter);
        // The guide is given the friend-management and more-cards views as highlight targets. Its
        // callbacks are set later in showGuideView.
        mStartRedGuide = new StartRedGuide(mActivity);
        mStartRedGuide.setFriendView(friendManageView);
        mStartRedGuide.setMoreCardView(redCardView);
    }

    /**
     * Has four branches. If a different user is logged in, it reloads everything and restarts the
     * socket. If it is the same user with no live socket, it reconnects and reloads only the lists
     * and pay reward. If a previous user logged out, it clears the header and lists. If a guest
     * never had an own-card adapter, it loads the guest list once.
     */
    private void setUserView() {
        // Notices are requested on every resume, whether or not anyone is logged in.
        mvpPresenter.getNoticeData();
        LoginData loginData = UserInfo.getCurrentUser();
        if (loginData != null) {
            userInfoView.setVisibility(View.VISIBLE);
            userNicknameText.setText("昵称：" + loginData.getNickName());
            userUidText.setText("UID：" + loginData.getUid());
            // Example: uid holds "A" and user "B" is now logged in, so the strings differ and the
            // full reload runs. With "A" again, the else branch only reconnects if the socket is
            // gone.
            if (!uid.equals(loginData.getUid())) {
                // The spinner is shown only when no profile has been loaded yet.
                if (mRedUserInfoModel == null) {
                    mvpPresenter.mvpView.showLoading();
                }
                // The old connection is closed before a new one starts, so at most one
                // SocketClient stays referenced.
                closeSocket();
                initSocket();
                mvpPresenter.getRedUserInfoData();
                mvpPresenter.getMyRedCardListData();
                mvpPresenter.getFriendRedCardListData("");
                mvpPresenter.getPaySuccessRewardDetailData();
                mvpPresenter.getRedFriendCountData();
                mvpPresenter.onLineFriendRedData();
            } else {
                // onStop nulls the client, so returning from any other screen takes this branch
                // and reopens the connection.
                if (mSocketClient == null || !mSocketClient.isConnected()) {
                    initSocket();
                    mvpPresenter.getMyRedCardListData();
                    mvpPresenter.getFriendRedCardListData("");
                    mvpPresenter.getPaySuccessRewardDetailData();
                    mCircleProgressBar.startAnimation();
                }
            }
        } else {
            userInfoView.setVisibility(View.GONE);
            newFriendImg.clearAnimation();
            newFriendImg.setVisibility(View.GONE);
            closeSocket();
            // A non-empty uid means a logged-in session had loaded cards. It is cleared here so
            // the next login takes the reload branch, and the header falls back to zeros.
            if (!TextUtils.isEmpty(uid)) {
                mvpPresenter.getMyRedCardListData();
                uid = "";
                userNicknameText.setText("");
                userUidText.setText("");
                myRedCardTitleView.setVisibility(View.GONE);
                moreImg.setVisibility(View.GONE);
                mRedMainFriendAdapter.removeData();
                levelText.setText("0");
                goldText.setText("0");
                qibiText.setText("0");
                moenyText.setText("0");
                powerText.setText("");
                // Resets the maximum to 100 because setUserInfoTopView had set it to the old
                // user's next_experience.
                horizontalProgressBar.setMax(100);
                horizontalProgressBar.setProgress(0);
            } else {
                // For a guest, the own-card list is fetched only until an adapter exists. An
                // adapter is created only for a non-empty list.
                if (mRedMainMyAdapter == null) {
                    mvpPresenter.getMyRedCardListData();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the state unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 102 is the cash page opened in recevieRedCardResultView.
            case 102:
                if (data != null) {
                    RedShareModel.DataBean dataBean = data.getParcelableExtra("SHARE_RESULT_DATA_KEY");
                    if (dataBean.getMoney() > 0) {
                        // Adds the shared money and rounds to two decimals. Example: 1.234 + 0.5 =
                        // 1.734, times 100 is 173.4, Math.round gives 173, and 173 / 100f gives
                        // 1.73.
                        mRedUserInfoModel.setMoney((float) (Math.round((mRedUserInfoModel.getMoney() + dataBean.getMoney()) * 100)) / 100);
                        redView.startViewAnimation(moenyText, 7);
                    }
                } else {
                    // With no result data, only the experience bar is synced. The profile is
                    // reloaded if experience reached the next level.
                    horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                    if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                        mvpPresenter.getRedUserInfoData();
                    }
                }
                break;
            // Request 101 is RedDetailActivity, opened from getRedDetailData.
            case 101:
                if (data != null) {
                    RedCardReceiveModel.DataBean dataBean = data.getParcelableExtra("RECEIVE_DATA_KEY");
                    if (dataBean != null) {
                        // kid is cleared so the cash page identifies the card only by oldRId.
                        kid = null;
                        // Reads the card's r_id before refreshData replaces the row at that
                        // position, so the cash page gets the id of the card that was opened.
                        oldRId = mRedMainMyAdapter.getData(dataBean.getCard().getPosition()).getR_id();
                        // Own-card receipts always deduct a fixed power of 2. Friend-card receipts
                        // deduct the power value the server returns.
                        recevieRedCardResultView(dataBean.getRec().getExperience(), dataBean.getRec().getGold(), 2, dataBean.getRec().getMoney(), dataBean.getRec().getOdd());
                        mRedMainMyAdapter.refreshData(dataBean.getCard(), dataBean.getCard().getPosition());
                    }
                } else {
                    // An OK result without data reloads the whole own-card list instead.
                    mvpPresenter.getMyRedCardListData();
                }
                break;
            case REQUEST_CODE_REFRESH:
                if (data != null) {
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    intent.putExtra("index_tab", 0);
                    startActivity(intent);
                }
                mvpPresenter.getRedUserInfoData();
                mvpPresenter.getMyRedCardListData();
                mvpPresenter.getFriendRedCardListData("");
                break;
            // Gold from a pay reward is added locally and animated, without reloading the profile.
            case REQUEST_CODE_PAY_REWARD:
                if (data != null) {
                    int gold = data.getIntExtra("KEY_GOLD", 0);
                    if (gold > 0) {
                        redView.setAddGoldTextView(gold);
                        // The bonus text animation still plays when no profile is loaded. Only the
                        // counter update is skipped.
                        if (mRedUserInfoModel != null) {
                            mRedUserInfoModel.setGold(mRedUserInfoModel.getGold() + gold);
                            goldText.runIntTo(mRedUserInfoModel.getGold());
                        }
                        redView.startGoldTextView();
                    }
                }
                break;
        }
    }

    /**
     * 引导界面
     */
    boolean isShowGuide;
    /**
     * Applies a receipt to the cached profile. Experience, gold and odd are added and power is
     * subtracted. Example: power 100 minus 2 shows "体力：98/360". The money total is not changed
     * here. TOTAL_MONEY_KEY carries the balance from before this receipt, and the later 102 result
     * adds share money. Animation choice: money above 0 opens the cash page and animates gold.
     * Otherwise odd above 0 animates qibi and gold, gold above 0 animates only gold, and with no
     * gains nothing animates. All of this is skipped when the profile is null.
     */
    private void recevieRedCardResultView(int experience, int gold, int power, float money, int odd) {
        if (mRedUserInfoModel != null) {
            mRedUserInfoModel.setExperience(mRedUserInfoModel.getExperience() + experience);
            mRedUserInfoModel.setPower(mRedUserInfoModel.getPower() - power);
            powerText.setText("体力：" + mRedUserInfoModel.getPower()  + "/360");
            mRedUserInfoModel.setGold(mRedUserInfoModel.getGold() + gold);
            mRedUserInfoModel.setOdd(mRedUserInfoModel.getOdd() + odd);
            redView.setAddGoldTextView(gold, experience);
            if (money > 0) {
                Intent intent = new Intent(mActivity, RedCashGetActivity.class);
                intent.putExtra("R_ID_KEY",  oldRId);
                intent.putExtra("KID_KEY",  kid);
                intent.putExtra("MONEY_KEY",  money);
                intent.putExtra("TOTAL_MONEY_KEY",  mRedUserInfoModel.getMoney());
                intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                intent.putExtra("KEY_QR_CODE", mRedUserInfoModel.getQrcode());
                startActivityForResult(intent, 102);
                redView.startViewAnimation(goldText, 5);
            } else if (odd > 0) {
                redView.startViewAnimation(qibiText, 4);
                redView.startViewAnimation(goldText, 5);
            } else if (gold > 0) {
                redView.startViewAnimation(goldText, 5);
            }
        }
    }

    /**
     * Callbacks in this view treat code 1 as success and toast getMsg for other codes, unless a
     * branch handles a specific code.
     */
    @Override
    protected RedMainPresenter createPresenter() {
        return new RedMainPresenter(new RedMainView() {
            @Override
            public void updateAppPositionData(UpdateAppPositionModel model) {
                if (model != null && model.getCode() == 1 && model.getData() != null) {
                    // Game7724System.init runs only when the reported position equals 2.
                    if (model.getData().getPosition() == 2) {
                        Game7724System.init(mActivity);
                    }
                }
            }

            @Override
            public void getRedFriendCountData(RedFriendCountModel model) {
                // The badge is hidden first, so a count of zero or a failed reply clears it. It is
                // shown with a scale animation only when num is positive.
                newFriendImg.setVisibility(View.GONE);
                if (model != null && model.getCode() == 1 && model.getData() != null) {
                    if (model.getData().getNum() > 0) {
                        newFriendImg.setVisibility(View.VISIBLE);
                        newFriendImg.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_scale_new));
                    }
                }
            }

            @Override
            public void getPaySuccessRewardDetailData(PaySuccessDetailModel model) {
                if (model != null && model.getCode() == 1 && model.getData() != null) {
                    // current and last are checked separately, so one reply can start two
                    // PayRewardActivity screens. Both report back through REQUEST_CODE_PAY_REWARD.
                    if (model.getData().getCurrent() != null) {
                        Intent intent = new Intent(mActivity, PayRewardActivity.class);
                        intent.putExtra("KEY_DATA", model.getData().getCurrent());
                        startActivityForResult(intent, REQUEST_CODE_PAY_REWARD);
                    }
                    if (model.getData().getLast() != null) {
                        Intent intent = new Intent(mActivity, PayRewardActivity.class);
                        intent.putExtra("KEY_DATA", model.getData().getLast());
                        startActivityForResult(intent, REQUEST_CODE_PAY_REWARD);
                    }
                }
            }

            @Override
            public void receiveFriendRedCardData(ReceiveFriendRedCardModel model, int position) {
                // Code 1 updates the friend row's open status and times, then applies the gains.
                // Code -2 opens RedShortagePowerActivity. Code -3 marks the row's open_status as 1
                // and shows the server message.
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData().getMoney() > 0) {
                            // Setting kid and clearing oldRId makes the cash page identify this
                            // friend card by kid.
                            oldRId = null;
                            kid = model.getData().getKid();
                        }
                        // The row is fetched by the position passed at request time, so the
                        // adapter must not have been replaced with a different list in between.
                        RedCardListModel.DataBeanX.DataBean dataBean = mRedMainFriendAdapter.getData(position);
                        dataBean.setOpen_status(model.getData().getOpen_status());
                        dataBean.setOpen_time(model.getData().getOpen_time());
                        dataBean.setRest_time(model.getData().getRest_time());
                        mRedMainFriendAdapter.refreshData(dataBean, position);
                        recevieRedCardResultView(model.getData().getExperience(), model.getData().getGold(), model.getData().getPower(), model.getData().getMoney(), model.getData().getOdd());
                    } else if (model.getCode() == -2) {
                        Intent intent = new Intent(mActivity, RedShortagePowerActivity.class);
                        intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                        startActivity(intent);
                    } else if (model.getCode() == -3) {
                        RedCardListModel.DataBeanX.DataBean dataBean = mRedMainFriendAdapter.getData(position);
                        dataBean.setOpen_status(1);
                        mRedMainFriendAdapter.refreshData(dataBean, position);
                        toastShow(model.getMsg());
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void buyRedCardData(RedCardBuyModel model, int position) {
                hideLoading();
                buycar_model = model;
                buycar_position = position;
                if (model != null) {
                    // On success the card price is subtracted from gold and shown without
                    // animation. The bought card then replaces its row.
                    if (model.getCode() == 1) {
                        if (mRedUserInfoModel != null) {
                            mRedUserInfoModel.setGold(mRedUserInfoModel.getGold() - model.getData().getGold());
                            goldText.setText("" + mRedUserInfoModel.getGold());
                        }
                        if (mRedMainMyAdapter != null) {
                            mRedMainMyAdapter.refreshData(model.getData(), position);
                        }
                    } else if (model.getCode() == -2) {
                        if (mRedUserInfoModel != null) {
                            Intent intent = new Intent(mActivity, RedShortageGoldActivity.class);
                            intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                            startActivityForResult(intent, REQUEST_CODE_REFRESH);
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getNoticeData(RedNoticeModel model) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // Banner pages are replaced only for a non-empty list, so an empty reply
                        // keeps the previous notices. Page indicator dots are hidden.
                        if (model.getData() != null && model.getData().size() > 0) {
                            CBViewHolderCreator holderCreator = new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    return new LocalImageHolderView();
                                }
                            };
                            convenientBanner.setPages(holderCreator, model.getData()).setPointViewVisible(false);
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getFriendRedCardListData(RedCardFriendModel model) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // Each non-empty reply builds a fresh adapter with the same listeners as
                        // in prepareView and attaches it. An empty reply clears the existing
                        // adapter's rows.
                        if (model.getData() != null && model.getData().size() > 0) {
                            mRedMainFriendAdapter = new RedMainFriendAdapter(mActivity);
                            mRedMainFriendAdapter.setIReceiveRedCard(new RedMainFriendAdapter.IReceiveRedCard() {
                                @Override
                                public void receiveRedCard(View view, String r_id, int position) {
                                    mvpPresenter.mvpView.showLoading();
                                    mvpPresenter.receiveFriendRedCardData(r_id, position);
                                    redView.setCurrentView(view);
                                }
                            });
                            mRedMainFriendAdapter.setAddClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!Game7724Application.app.getLoginData().isLogin()) {
                                        Intent intent = new Intent(mActivity, LoginActivity.class);
                                        startActivity(intent);
                                    } else {
                                        if (mRedUserInfoModel == null) {
                                            mvpPresenter.getRedUserInfoData();
                                        } else {
                                            Intent intent = new Intent(mActivity, RedShareActivity.class);
                                            if (mRedUserInfoModel.getMoney() > 0) {
                                                intent.putExtra("KEY_MONEY", mRedUserInfoModel.getMoney());
                                            } else {
                                                intent.putExtra("KEY_MONEY", 0.5f);
                                            }
                                            intent.putExtra("KEY_TYPE", 1);
                                            intent.putExtra("KEY_TITLE", "");
                                            intent.putExtra("KEY_CONTENT", "");
                                            intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                                            intent.putExtra("KEY_PIC", mRedUserInfoModel.getQrcode());
                                            startActivityForResult(intent, 108);
                                        }
                                    }
                                }
                            });
                            mRedMainFriendAdapter.setList(model.getData());
                            friendCardRecyclerView.setAdapter(mRedMainFriendAdapter);
                        } else {
                            mRedMainFriendAdapter.removeData();
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getMyRedCardListData(RedCardFriendModel model) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // Only a non-empty list records the current uid. setUserView relies on
                        // that value to detect account changes.
                        if (model.getData() != null && model.getData().size() > 0) {
                            LoginData loginData = UserInfo.getCurrentUser();
                            if (loginData != null) {
                                uid = loginData.getUid();
                            }
                            myRedCardTitleView.setVisibility(View.VISIBLE);
                            // Each reply builds a new adapter. Any positions held by pending
                            // receive or buy requests refer to the old list.
                            mRedMainMyAdapter = new RedMainMyAdapter(mActivity);
                            mRedMainMyAdapter.setIReceiveRedCard(new RedMainMyAdapter.IReceiveRedCard() {
                                @Override
                                public void receiveRedCard(View view, String r_id, int position) {
                                    mvpPresenter.mvpView.showLoading();
                                    // Opening one of your own cards first fetches its details,
                                    // with parentPosition 0 and the row position, and then opens
                                    // RedDetailActivity.
                                    mvpPresenter.getRedDetailData(r_id, 0, position);
                                    redView.setCurrentView(view);
                                }

                                @Override
                                public void buyRedCard(View view, String r_id, int position) {
                                    if (!Game7724Application.app.getLoginData().isLogin()) {
                                        Intent intent = new Intent(mActivity, LoginActivity.class);
                                        startActivity(intent);
                                    } else {
                                        mvpPresenter.mvpView.showLoading();
                                        mvpPresenter.buyRedCardData(r_id, position);
                                    }
                                }

                                @Override
                                public void showMore() {
                                    // Routes the adapter's show-more action to the same handler as
                                    // tapping the more-cards view.
                                    redCardView.performClick();
                                }
                            });
                            myRedCardRecyclerView.setAdapter(mRedMainMyAdapter);
                            if (moreImg.getTag() != null) {
                                mRedMainMyAdapter.setShowMore(true);
                            }
                            mRedMainMyAdapter.setAllList(model.getData());
                            // Example: 12 cards while not expanded shows the more button, 8 cards
                            // hides it, and once the adapter is expanded it stays hidden at any
                            // count.
                            if (model.getData().size() <= 8 || mRedMainMyAdapter.isShowMore) {
                                moreImg.setVisibility(View.GONE);
                            } else {
                                moreImg.setVisibility(View.VISIBLE);
                            }
                            // The new-bag flow sets isShowGuide and then requests this list, so
                            // the guide starts once the cards are laid out.
                            if (isShowGuide) {
                                showGuideView();
                            }
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getRedDetailData(RedDetailModel model, int parentPosition, int position) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null) {
                            // Stores the row position so that result 101 can find the row again
                            // through getCard().getPosition().
                            model.getData().setPosition(position);
                            model.getData().setParentPosition(parentPosition);
                            Intent intent = new Intent(mActivity, RedDetailActivity.class);
                            // REORDER_TO_FRONT brings an existing RedDetailActivity forward
                            // instead of stacking a second one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("SHOW_GUIDE_KEY", isShowGuide);
                            intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                            intent.putExtra("DATA_KEY", model.getData());
                            startActivityForResult(intent, 101);
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getRedCardNewBagData(RedCardNewBagModel model) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null) {
                            // The reward values replace money, experience and gold instead of
                            // being added. This assumes a profile has already loaded, since the
                            // icon is only shown from getRedUserInfoData.
                            mRedUserInfoModel.setMoney(model.getData().getMoney());
                            mRedUserInfoModel.setExperience(model.getData().getExperience());
                            mRedUserInfoModel.setGold(model.getData().getGold());
                            isShowGuide = true;
                            mvpPresenter.getMyRedCardListData();
                            setUserInfoTopView();
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                    // The icon is hidden after any non-null reply, success or not.
                    newRedBagImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void getRedUserInfoData(RedUserInfoModel model) {
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null) {
                            mRedUserInfoModel = model.getData();
                            setUserInfoTopView();
                            // A brand-new profile (level 0 and experience 0) reveals the new-bag
                            // icon. Nothing here hides it again.
                            if (mRedUserInfoModel.getLevel() == 0 && mRedUserInfoModel.getExperience() == 0) {
                                newRedBagImg.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getDataFail(int code) {
                toastShow(code);
            }

            @Override
            public void getDataFail(String msg) {
                hideLoading();
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                // Loading is shown by toggling the circular progress bar. showLoading and
                // hideLoading are also called from fragment code through mvpPresenter.mvpView.
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Waits 300 ms for the grid to lay out and then takes the first cell. The guide runs only if
     * the first card has buy_status 1 and rest_time 0. After another 100 ms it installs the guide
     * callbacks and highlights that cell.
     */
    private void showGuideView() {
        isShowGuide = true;
        if (mRedMainMyAdapter != null && mRedMainMyAdapter.getItemCount() > 0) {
            myRedCardRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final View v = myRedCardRecyclerView.getLayoutManager().findViewByPosition(0);
                    if (mRedMainMyAdapter.getData(0).getBuy_status() == 1 && mRedMainMyAdapter.getData(0).getRest_time() == 0) {
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mStartRedGuide.setIGuide(new StartRedGuide.IGuide() {
                                    @Override
                                    public void receiveRedCard() {
                                        // Guide steps act through real clicks. The first cell's
                                        // click opens the card detail, and the friend step clicks
                                        // the friend-management view.
                                        v.performClick();
                                    }

                                    @Override
                                    public void addFriend() {
                                        friendManageView.performClick();
                                    }

                                    @Override
                                    public void moreRedCard() {
                                        // The flag is cleared before RedCardAvtivity opens with
                                        // SHOW_GUIDE_KEY, so this screen's guide does not restart
                                        // when the user returns.
                                        isShowGuide = false;
                                        Intent intent = new Intent(mActivity, RedCardAvtivity.class);
                                        intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                                        intent.putExtra("SHOW_GUIDE_KEY", true);
                                        startActivityForResult(intent, REQUEST_CODE_REFRESH);
                                    }
                                });
                                mStartRedGuide.showGuideView(v);
                            }
                        }, 100);
                    }
                }
            }, 300);
        }
    }

    /**
     * 设置用户信息头部值
     */
    private void setUserInfoTopView() {
        // Writes raw values without the rolling animation and sets the bar maximum to
        // next_experience. It needs mRedUserInfoModel to be non-null.
        levelText.setText("" + mRedUserInfoModel.getLevel());
        goldText.setText("" +  mRedUserInfoModel.getGold());
        qibiText.setText("" +  mRedUserInfoModel.getOdd());
        moenyText.setText("" +  mRedUserInfoModel.getMoney());
        horizontalProgressBar.setMax(mRedUserInfoModel.getNext_experience());
        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
        powerText.setText("体力：" + mRedUserInfoModel.getPower() + "/360");
    }

    @Override
    public void onDestroy() {
        // Hides any running receipt animation and drops the connection when the fragment is
        // destroyed.
        super.onDestroy();
        redView.setItemViewGone();
        redView.setVisibility(View.GONE);
        closeSocket();
    }

    /**
     * 初始化实时连接
     */
    private void initSocket() {
        // Each call creates a new client. Callers close the previous one first, or, in the
        // same-user branch, only call this when none is connected.
        mSocketClient = new SocketClient();

        mSocketClient.setISocketClientListener(new SocketClient.ISocketClientListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClose(int code, String reason) {
            }

            @Override
            public void getData(String result) {
                // Messages of 30 characters or fewer are ignored. Longer ones are parsed first as
                // a friend-count message with an act field.
                if(result.length() > 30) {
                    // 刷新好友红包数量
                    RedFriendCountModel model = GsonUtils.fromJson(result, RedFriendCountModel.class);
                    if (model != null && !TextUtils.isEmpty(model.getAct())) {
                        // "applyFriend" with a positive num shows the animated new-friend badge.
                        // "shareFriend" opens the invitation-success screen under
                        // REQUEST_CODE_REFRESH, so returning OK reloads the data.
                        if (model.getAct().equals("applyFriend") && model.getData() != null && model.getData().getNum() > 0) {
                            newFriendImg.setVisibility(View.VISIBLE);
                            newFriendImg.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_scale_new));
                        } else if (model.getAct().equals("shareFriend")) {
                            //邀请成功
                            Intent intent = new Intent(mActivity, RedInvitationSuccessActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_REFRESH);
                        }
                    } else {
                        // When act is missing or empty, the text is parsed again as a
                        // robbed-packet message. The robber's uid, head image and nickname are
                        // passed to RedRobbedActivity.
                        RedRobbedModel redRobbedModel = GsonUtils.fromJson(result, RedRobbedModel.class);
                        if (redRobbedModel != null && redRobbedModel.getData() != null) {
                            //被抢红包
                            Intent intent = new Intent(mActivity, RedRobbedActivity.class);
                            intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                            intent.putExtra("KEY_UID", redRobbedModel.getData().getFetch_uid());
                            intent.putExtra("KEY_HEAD_IMG", redRobbedModel.getData().getHead_img());
                            intent.putExtra("KEY_NICKNAME", redRobbedModel.getData().getNickname());
                            startActivityForResult(intent, REQUEST_CODE_REFRESH);
                        }
                    }
                }
            }
        });
        // The listener is attached before start so that no early message is missed.
        mSocketClient.start();
    }



    @Override
    public void onStop() {
        // Closing here nulls the client, so the next onResume reconnects through setUserView.
        super.onStop();
        redView.setItemViewGone();
        redView.setVisibility(View.GONE);
        closeSocket();
    }

    /**
     * Nulls the reference after disconnect, so repeated calls from onStop, onDestroy and finish do
     * nothing, and setUserView can see that no client exists.
     */
    private void closeSocket() {
        if (mSocketClient != null) {
            mSocketClient.disconnect();
            mSocketClient = null;
        }
    }
}
