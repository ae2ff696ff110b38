/*
 * Shows a friend's page: a header with the friend's avatar, nickname, uid and level from the
 * launching intent, a block of user stats (level, gold, odd, money, experience bar), and a
 * four-column grid of the friend's red cards loaded through the presenter. Tapping a card asks the
 * presenter for its detail, which opens RedDetailActivity with request 101. That result adds the
 * reward into the shared mRedUserInfoModel, refreshes the card and plays a redView animation whose
 * end callback rolls the counters. Money rewards first go through RedCashGetActivity with request
 * 102. prepareView must run before setUserInfoView, because the latter writes into the views the
 * former looks up.
 */
package com.renledex.browser.newfram.module.red.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RedCardFriendModel;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedFriendDetailModel;
import com.renledex.browser.newfram.model.RedShareModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.module.red.card.RedCashGetActivity;
import com.renledex.browser.newfram.module.red.card.RedDetailActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.newfram.widget.RedView;
import com.renledex.browser.newfram.widget.RiseNumberTextView;

/**
 * 描述:好友家界面
 */
public class RedFriendDetailActivity extends MvpActivity<RedFriendDetailPresenter> {

    /**
     * Grid of the friend's cards; its adapter is replaced by a new instance on every non-empty
     * successful load.
     */
    private RecyclerView recyclerView;
    /**
     * Hidden at start; it is given the tapped card view and the reward amounts, plays the reward
     * animations and reports their type (4, 5 or 7) back through IAnimationEnd.
     */
    private RedView redView;

    /**
     * //用户等级
     */
    private TextView levelText;
    /**
     * //用户金币
     */
    private RiseNumberTextView goldText;
    /**
     * // 用户气币
     */
    private RiseNumberTextView qibiText;
    /**
     * //用户金额
     */
    private RiseNumberTextView moenyText;
    /**
     * //中间头像
     */
    private RoundedImageView centerRoundImageView;
    /**
     * //等级
     */
    private TextView friendLevelText;
    /**
     * //人名
     */
    private TextView nameText;
    /**
     * //uid
     */
    private TextView uidText;
    /**
     * Experience bar: its max is next_experience and its progress is experience, both from
     * mRedUserInfoModel.
     */
    private ProgressBar horizontalProgressBar;
    /**
     * Made visible when a reward animation starts and hidden again by the end listener of any of
     * the three rolling counters.
     */
    private View topInfoView;


    /**
     * Intent extra keys, all read as strings in onCreate; when KEY_LEVEL is absent, level is
     * filled later from the friend detail response.
     */
    public static final String KEY_UID = "KEY_UID";
    public static final String KEY_NICKNAME = "KEY_NICKNAME";
    public static final String KEY_HEAD_IMG = "KEY_HEAD_IMG";
    public static final String KEY_LEVEL = "KEY_LEVEL";

    private String uid;
    private String nickname;
    private String headImg;
    private String level;

    /**
     * Null until the first non-empty card list arrives; it decides whether the empty view shows,
     * and onActivityResult uses it to map a received card's position back to its r_id.
     */
    private RedFriendDetailAdapter mRedFriendDetailAdapter;
    private ComNoRestultsView comNoResultsView;

    /**
     * Shared, and mutated in place by onActivityResult and the animation callbacks;
     * getRedUserInfoData replaces it. It is null when the intent carries no USER_INFO_DATA_KEY,
     * and setUserInfoView then requests it.
     */
    RedUserInfoModel.DataBean mRedUserInfoModel;

    /**
     * Kept after request 101 because the request 102 result and the money animation (type 7) read
     * its rec money later.
     */
    RedCardReceiveModel.DataBean mRedCardReceiveModel;

    /**
     * r_id of the card just received, passed to the cash screen as R_ID_KEY.
     */
    String oldRId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_friend_detail_activity);
        uid = getIntent().getStringExtra(KEY_UID);
        nickname = getIntent().getStringExtra(KEY_NICKNAME);
        headImg = getIntent().getStringExtra(KEY_HEAD_IMG);
        level = getIntent().getStringExtra(KEY_LEVEL);
        // The same literal key is used again to pass this model on to RedDetailActivity.
        mRedUserInfoModel = getIntent().getParcelableExtra("USER_INFO_DATA_KEY");

        prepareView();

        setUserInfoView();

        // The loading indicator is shown through the presenter's view and is hidden again at the
        // start of the detail and card-list callbacks.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getFriendDetailData(uid);

    }


    @Override
    protected RedFriendDetailPresenter createPresenter() {
        // The anonymous view maps presenter results onto this screen; each data callback acts only
        // when the response code is 1 and otherwise toasts the server message.
        return new RedFriendDetailPresenter(new RedFriendDetailView() {

            // The error-code variant does nothing, so the loading indicator stays until another
            // callback hides it.
            @Override
            public void getDataFail(int errorCode) {
            }

            @Override
            public void getDataFail(String message) {
                // On failure, the empty view appears only when no cards are already shown, so an
                // earlier grid stays visible after a failed retry.
                if (mRedFriendDetailAdapter != null && mRedFriendDetailAdapter.getItemCount() > 0) {
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                toastShow(message);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }

            @Override
            public void getFriendDetailData(RedFriendDetailModel redDetailModel) {
                hideLoading();
                if (redDetailModel != null) {
                    if (redDetailModel.getCode() == 1) {
                        // The level is taken from the response only when the intent supplied none,
                        // and the header is redrawn to show it; this redraw also re-requests user
                        // info if the model is still null.
                        if (redDetailModel.getData() != null && redDetailModel.getData().getUser() != null && level == null) {
                            level = redDetailModel.getData().getUser().getLevel();
                            setUserInfoView();
                        }
                        // An empty or missing card list leaves any earlier adapter in place rather
                        // than clearing the grid.
                        if (redDetailModel.getData() != null && redDetailModel.getData().getCard() != null && redDetailModel.getData().getCard().size() > 0) {
                            mRedFriendDetailAdapter = new RedFriendDetailAdapter(getActivity(), redDetailModel.getData().getCard());
                            mRedFriendDetailAdapter.setIReceiveRedCard(new RedFriendDetailAdapter.IReceiveRedCard() {
                                @Override
                                public void receiveRedCard(View currentView, String rId, int position) {
                                    mvpPresenter.mvpView.showLoading();
                                    // Parent position is always 0 here and the grid position is
                                    // passed through, so both come back in the getRedDetailData
                                    // callback.
                                    mvpPresenter.getRedDetailData(rId, 0, position);
                                    // Records the tapped cell on redView before the detail request
                                    // returns.
                                    redView.setCurrentView(currentView);
                                }
                            });
                            recyclerView.setAdapter(mRedFriendDetailAdapter);
                        }
                    } else {
                        toastShow(redDetailModel.getMsg());
                    }

                    // This toggle runs for any non-null response, including one with an error
                    // code.
                    if (mRedFriendDetailAdapter != null && mRedFriendDetailAdapter.getItemCount() > 0) {
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Same as the detail callback, but the card list is the data itself, and this path
            // never toggles the empty view.
            @Override
            public void getFriendRedCardListData(RedCardFriendModel redCardFriendModel) {
                hideLoading();
                if (redCardFriendModel != null) {
                    if (redCardFriendModel.getCode() == 1) {
                        if (redCardFriendModel.getData() != null && redCardFriendModel.getData().size() > 0) {
                            mRedFriendDetailAdapter = new RedFriendDetailAdapter(getActivity(), redCardFriendModel.getData());
                            mRedFriendDetailAdapter.setIReceiveRedCard(new RedFriendDetailAdapter.IReceiveRedCard() {
                                @Override
                                public void receiveRedCard(View currentView, String rId, int position) {
                                    mvpPresenter.mvpView.showLoading();
                                    mvpPresenter.getRedDetailData(rId, 0, position);
                                    redView.setCurrentView(currentView);
                                }
                            });
                            recyclerView.setAdapter(mRedFriendDetailAdapter);
                        }
                    } else {
                        toastShow(redCardFriendModel.getMsg());
                    }
                }

            }

            @Override
            public void getRedDetailData(RedDetailModel redDetailModel, int redCardPosition, int position) {
                hideLoading();
                if (redDetailModel != null) {
                    if (redDetailModel.getCode() == 1) {
                        if (redDetailModel.getData() != null) {
                            // The grid position is stored in the detail sent to RedDetailActivity;
                            // onActivityResult later reads getCard().getPosition() from the
                            // receive result to find the adapter item.
                            redDetailModel.getData().setPosition(position);
                            redDetailModel.getData().setParentPosition(redCardPosition);
                            Intent intent = new Intent(getActivity(), RedDetailActivity.class);
                            // REORDER_TO_FRONT brings an existing RedDetailActivity instance
                            // forward instead of stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                            intent.putExtra("DATA_KEY", redDetailModel.getData());
                            // Request 101 is handled in onActivityResult.
                            startActivityForResult(intent, 101);
                        }
                    } else {
                        toastShow(redDetailModel.getMsg());
                    }
                }

            }

            // Replaces the whole model and redraws the stats; this path never hides the loading
            // indicator.
            @Override
            public void getRedUserInfoData(RedUserInfoModel redUserInfoModel) {
                if (redUserInfoModel != null) {
                    if (redUserInfoModel.getCode() == 1) {
                        mRedUserInfoModel = redUserInfoModel.getData();
                        setUserInfoView();
                    } else {
                        toastShow(redUserInfoModel.getMsg());
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both requests.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    if (data != null) {
                        mRedCardReceiveModel = data.getParcelableExtra("RECEIVE_DATA_KEY");
                        if (mRedCardReceiveModel != null) {
                            //经验
                            mRedUserInfoModel.setExperience(mRedUserInfoModel.getExperience() + mRedCardReceiveModel.getRec().getExperience());
                            //金币
                            mRedUserInfoModel.setGold(mRedUserInfoModel.getGold() + mRedCardReceiveModel.getRec().getGold());
                            // Experience and gold are added to the model at once, but the counters
                            // show the new totals only when the animation ends.
                            redView.setAddGoldTextView(mRedCardReceiveModel.getRec().getGold(), mRedCardReceiveModel.getRec().getExperience());
                            // Looks up the adapter item at the returned card position before
                            // refreshData replaces it.
                            oldRId = mRedFriendDetailAdapter.getData(mRedCardReceiveModel.getCard().getPosition()).getR_id();
                            // Reward branches in priority order: money opens the cash screen, else
                            // odd plays animation 4, else gold plays animation 5. For example,
                            // with money 0, odd 3 and gold 10, only the odd animation plays, yet
                            // its end handler rolls both odd and gold.
                            if (mRedCardReceiveModel.getRec().getMoney() > 0) {//提现
                                Intent intent = new Intent(getActivity(), RedCashGetActivity.class);
                                intent.putExtra("IS_FRIEND_KEY", true);
                                intent.putExtra("R_ID_KEY", oldRId);
                                intent.putExtra("MONEY_KEY", mRedCardReceiveModel.getRec().getMoney());
                                intent.putExtra("TOTAL_MONEY_KEY", mRedUserInfoModel.getMoney());
                                intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                                intent.putExtra("KEY_QR_CODE", mRedUserInfoModel.getQrcode());
                                startActivityForResult(intent, 102);
                            } else {
                                if (mRedCardReceiveModel.getRec().getOdd() > 0) {//气币
                                    topInfoView.setVisibility(View.VISIBLE);
                                    redView.startViewAnimation(qibiText, 4);
                                } else if (mRedCardReceiveModel.getRec().getGold() > 0) {//金币
                                    topInfoView.setVisibility(View.VISIBLE);
                                    redView.startViewAnimation(goldText, 5);
                                }
                            }

                            //刷新布局
                            mRedFriendDetailAdapter.refreshData(mRedCardReceiveModel.getCard(), mRedCardReceiveModel.getCard().getPosition());

                            // A new listener replaces the previous one on every receive, so it
                            // always reads the latest mRedCardReceiveModel.
                            redView.setIAnimationEnd(new RedView.IAnimationEnd() {
                                @Override
                                public void animationEnd(int animationType) {
                                    // At the end of the gold animation the counter rolls to the
                                    // new total. If experience reaches next_experience (e.g. 95 +
                                    // 10 = 105 against 100), user info is refetched to pick up the
                                    // new level and bar limits.
                                    if (animationType == 5) {//金币动画结束
                                        goldText.runIntTo(mRedUserInfoModel.getGold());
                                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                                        if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                                            //重新获取用户信息
                                            mvpPresenter.getRedUserInfoData();
                                        }
                                    } else if (animationType == 7) {//钱动画结束
                                        //余额
                                        mRedUserInfoModel.setMoney(mRedUserInfoModel.getMoney() + mRedCardReceiveModel.getRec().getMoney());
                                        // Money is added only here, at the end of the animation,
                                        // using the rec money that the request 102 result may have
                                        // overwritten.
                                        moenyText.runFloatTo(mRedUserInfoModel.getMoney());
                                        //金币
                                        goldText.runIntTo(mRedUserInfoModel.getGold());
                                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                                        if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                                            //重新获取用户信息
                                            mvpPresenter.getRedUserInfoData();
                                        }

                                    } else if (animationType == 4) {//气币动画
                                        //气币
                                        mRedUserInfoModel.setOdd(mRedUserInfoModel.getOdd() + mRedCardReceiveModel.getRec().getOdd());
                                        // Odd is added to the model only when its animation ends,
                                        // unlike gold and experience.
                                        qibiText.runIntTo(mRedUserInfoModel.getOdd());
                                        goldText.runIntTo(mRedUserInfoModel.getGold());
                                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                                        if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                                            //重新获取用户信息
                                            mvpPresenter.getRedUserInfoData();
                                        }
                                    }
                                }
                            });
                            // Tells the launching screen that a card was received here.
                            setResult(RESULT_OK);
                        }
                    } else {
                        // With no data back, the card grid is reloaded from the server.
                        mvpPresenter.getFriendDetailData(uid);
                    }
                    break;
                // Result of the cash screen opened from the money branch above.
                case 102://提现结果
                    if (data != null) {
                        RedShareModel.DataBean shareData = data.getParcelableExtra("SHARE_RESULT_DATA_KEY");
                        if (shareData.getMoney() > 0) {
                            // The received share amount replaces the rec money, so the type 7 end
                            // handler adds that amount to the balance.
                            mRedCardReceiveModel.getRec().setMoney(shareData.getMoney());
                            topInfoView.setVisibility(View.VISIBLE);
                            redView.startViewAnimation(moenyText, 7);
                        }
                    } else {
                        // Without share data, the money is never added; only the experience bar is
                        // refreshed and the level-up check runs.
                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                        if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                            //重新获取用户信息
                            mvpPresenter.getRedUserInfoData();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * User stats come from the model when present, otherwise they are requested; the friend header
     * is always filled from the intent fields. The "" + prefixes turn the numbers into text, since
     * TextView.setText(int) would treat an int as a resource id.
     */
    private void setUserInfoView() {
        if (mRedUserInfoModel != null) {
            //用户等级
            levelText.setText("" + mRedUserInfoModel.getLevel());
            //用户金币
            goldText.setText("" + mRedUserInfoModel.getGold());
            //气币
            qibiText.setText("" + mRedUserInfoModel.getOdd());
            //用户余额
            moenyText.setText("" + mRedUserInfoModel.getMoney());
            // The max is set before the progress, so the progress is not clamped to an older,
            // smaller max.
            horizontalProgressBar.setMax(mRedUserInfoModel.getNext_experience());
            horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
        } else {//获取用户信息
            mvpPresenter.getRedUserInfoData();
        }
        // Without a level from the intent or the response, the friend level text keeps its layout
        // default.
        if (level != null) {  //用户等级
            friendLevelText.setText(level);
        }
        nameText.setText(nickname);//用户名字
        uidText.setText("UID：" + uid);//uid
        // A null or empty head image falls back to the bundled avatar drawable.
        if (!TextUtils.isEmpty(headImg)) {//中间头像
            Glide.with(this)
                    .load(headImg)
                    .into(centerRoundImageView);
        } else {
            centerRoundImageView.setImageResource(R.drawable.user_avatar);
        }
    }

    /**
     * Looks up every view and wires the listeners; it must run before any callback touches these
     * fields.
     */
    private void prepareView() {

        initWhiteBackToolbar("好友家");

        redView = findViewById(R.id.red_view);
        redView.setVisibility(View.GONE);

        topInfoView = findViewById(R.id.top_info_view);
        //圆形进度条
        mCircleProgressBar = findViewById(R.id.progressBar);
        //用户经验条
        horizontalProgressBar = findViewById(R.id.horizontal_progressBar);
        //用户等级
        levelText = findViewById(R.id.level_text);
        goldText = findViewById(R.id.gold_text);
        // Each counter's end listener hides the top info bar once its rolling animation finishes.
        goldText.setEndListener(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                topInfoView.setVisibility(View.GONE);
            }
        });

        qibiText = findViewById(R.id.qibi_text);
        qibiText.setEndListener(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                topInfoView.setVisibility(View.GONE);

            }
        });

        moenyText = findViewById(R.id.moeny_text);
        moenyText.setEndListener(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                topInfoView.setVisibility(View.GONE);
            }
        });


        centerRoundImageView = findViewById(R.id.center_round_imageView);
        friendLevelText = findViewById(R.id.friend_level_text);
        nameText = findViewById(R.id.name_text);
        uidText = findViewById(R.id.uid_text);
        recyclerView = findViewById(R.id.recyclerView);
        // Cards are laid out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        comNoResultsView = findViewById(R.id.com_no_results_view);
        // Tapping the empty view retries the friend detail load with the loading indicator shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getFriendDetailData(uid);
            }
        });

    }


}
