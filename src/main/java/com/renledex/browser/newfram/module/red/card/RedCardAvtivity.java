/*
 * Runs the red card screen: a header shows the user's level, gold, odd, money and experience bar,
 * and below it a pull-to-refresh list of card groups with a sticky group label. onCreate reads the
 * cached user profile from the intent and asks the presenter for the card list, and every
 * presenter result comes back through the anonymous RedCardView built in createPresenter. Tapping
 * a card fetches its detail and opens RedDetailActivity, while buying deducts gold locally. The
 * receive result arrives in onActivityResult, which updates the shared mRedUserInfoModel and
 * starts RedView animations whose end callback counts the header numbers up. setResult(RESULT_OK)
 * tells the launching screen that something changed.
 */
package com.renledex.browser.newfram.module.red.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RedCardBuyModel;
import com.renledex.browser.newfram.model.RedCardListModel;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedShareModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.module.red.RedShortageGoldActivity;
import com.renledex.browser.newfram.module.red.StartRedGuide;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.newfram.widget.RedView;
import com.renledex.browser.newfram.widget.RiseNumberTextView;

import java.util.List;

/**
 * 红包卡
 */

public class RedCardAvtivity extends MvpActivity<RedCardPresenter> {

    /**
     * Extra key for the parcelable user profile; the same key is reused when starting
     * RedShortageGoldActivity, and RedDetailActivity receives it as an identical string literal.
     */
    public static final String USER_INFO_DATA_KEY = "USER_INFO_DATA_KEY";
    /**
     * Boolean extra; when true, the buy guide is shown and the screen closes one second after the
     * first buy result or the first finished reward animation.
     */
    public static final String SHOW_GUIDE_KEY = "SHOW_GUIDE_KEY";

    /**
     * Replaced by a new instance on every successful non-empty list response, and null until the
     * first one, which is why several callbacks check it before use.
     */
    RedCardAdapter mRedCardAdapter;

    @Override
    protected RedCardPresenter createPresenter() {
        // Each presenter result is handled in this anonymous view: a null model is ignored, code 1
        // takes the success path, and any other code shows the model's message.
        return new RedCardPresenter(new RedCardView() {

            @Override
            public void getRedUserInfoData(RedUserInfoModel redUserInfoModel) {
                if (redUserInfoModel != null) {
                    if (redUserInfoModel.getCode() == 1) {
                        // Replaces the cached profile and redraws the header; a failing code
                        // leaves the cache null, so the next setUserInfoView call fetches again.
                        mRedUserInfoModel = redUserInfoModel.getData();
                        setUserInfoView();
                    } else {
                        toastShow(redUserInfoModel.getMsg());
                    }
                }
            }

            @Override
            public void getRedCardListData(RedCardListModel redCardListModel) {
                // hideLoading ends both the pull-to-refresh spinner and the circular progress, so
                // it runs before the response is checked.
                hideLoading();
                if (redCardListModel != null) {
                    if (redCardListModel.getCode() == 1) {
                        // An empty or null data list keeps whatever adapter was already showing
                        // and only finishes the load-more state.
                        if (redCardListModel.getData() != null && redCardListModel.getData().size() > 0) {
                            // Building a fresh adapter on each response resets all per-card state
                            // in the list, including any changes applied earlier with refreshData.
                            mRedCardAdapter = new RedCardAdapter(getActivity());
                            mRedCardAdapter.setIReceiveRedCard(new RedCardSubAdapter.IReceiveRedCard() {

                                @Override
                                public void receiveRedCard(View view, String r_id, int parentPosition, int position) {
                                    // redView is given the tapped view before the request, so a
                                    // later reward animation has that view available.
                                    mvpPresenter.mvpView.showLoading();
                                    redView.setCurrentView(view);
                                    // The group and card positions travel with the request so
                                    // getRedDetailData can attach them to the detail it opens.
                                    mvpPresenter.getRedDetailData(r_id, parentPosition, position);
                                }

                                @Override
                                public void buyRedCard(final View view, String r_id, int parentPosition, int position) {
                                    mvpPresenter.mvpView.showLoading();
                                    // Buying passes no view to redView; the result is handled in
                                    // buyRedCardData with the same two positions.
                                    mvpPresenter.buyRedCardData(r_id, parentPosition, position);
                                }

                                @Override
                                public void getList(List<RedCardListModel.DataBeanX.DataBean> dataBeen, int parentPosition) {
                                    if (dataBeen != null) {
                                        // Replaces the card list of one group, identified by
                                        // parentPosition, inside the adapter.
                                        mRedCardAdapter.setData(dataBeen, parentPosition);
                                    }
                                }

                                @Override
                                public void getSubItemView(final View view, final int parentPosition, final int position) {
                                    // Show the buy guide on the first card of the first group
                                    if (isShowGuide && parentPosition == 0 && position == 1) {
                                        // The guide is posted 300 ms after the callback, and the
                                        // null check below means it is created at most once per
                                        // activity even if this callback fires again for the same
                                        // row.
                                        view.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mStartRedGuide == null) {
                                                    mStartRedGuide = new StartRedGuide(getActivity());
                                                    mStartRedGuide.setIBuyGuide(new StartRedGuide.IBuyGuide() {
                                                        @Override
                                                        public void bugRedCard() {
                                                            // The guide's confirm action simulates a tap on the
                                                            // row view, so it follows the same path as a real
                                                            // tap.
                                                            view.performClick();
                                                        }
                                                    });
                                                    mStartRedGuide.showBuyGuideView(view);
                                                }
                                            }
                                        }, 300);
                                    }
                                }

                            });
                            ptrrv.setAdapter(mRedCardAdapter);
                            mRedCardAdapter.setList(redCardListModel.getData());
                            // The sticky label starts with the first group's name; the literal
                            // comparison picks the bg_red_card_type_0 background, otherwise
                            // bg_red_card_type_1, which matches the scroll listener's choice for
                            // position 0 (index 0).
                            typeText.setText(redCardListModel.getData().get(0).getName());
                            if (redCardListModel.getData().get(0).getName().equals("活动")) {
                                typeText.setBackgroundResource(R.drawable.bg_red_card_type_0);
                            } else {
                                typeText.setBackgroundResource(R.drawable.bg_red_card_type_1);
                            }
                            // The label becomes visible only once a non-empty list exists;
                            // prepareView hides it at start.
                            stickyHeaderView.setVisibility(View.VISIBLE);
                            ptrrv.setOnLoadMoreComplete();
                            ptrrv.onFinishLoading(false, false);
                        } else {
                            ptrrv.setOnLoadMoreComplete();
                            ptrrv.onFinishLoading(false, false);
                        }
                        // RESULT_OK is set for any code-1 response, even an empty one.
                        setResult(RESULT_OK);
                    } else {
                        toastShow(redCardListModel.getMsg());
                    }
                }
                // Runs for every outcome, including null and failed responses: an adapter that
                // already holds items keeps the empty view hidden, and without one the empty view
                // is shown.
                if (mRedCardAdapter != null && mRedCardAdapter.getItemCount() > 0) {
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getRedDetailData(RedDetailModel redDetailModel, int parentPosition, int position) {
                hideLoading();
                if (redDetailModel != null) {
                    if (redDetailModel.getCode() == 1) {
                        if (redDetailModel.getData() != null) {
                            // Positions are stored on the parcelable detail before it is passed
                            // on; onActivityResult later reads parentPosition and position from
                            // the receive result's card to locate the adapter item.
                            redDetailModel.getData().setPosition(position);
                            redDetailModel.getData().setParentPosition(parentPosition);
                            Intent intent = new Intent(getActivity(), RedDetailActivity.class);
                            // REORDER_TO_FRONT brings an existing RedDetailActivity instance in
                            // this task to the front instead of stacking a second one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                            intent.putExtra("DATA_KEY", redDetailModel.getData());
                            // The receive result is handled in onActivityResult.
                            startActivityForResult(intent, REQUEST_CODE_RECEIVE);
                        }
                    } else {
                        toastShow(redDetailModel.getMsg());
                    }
                }
            }

            @Override
            public void buyRedCardData(RedCardBuyModel redCardBuyModel, int parentPosition, int position) {
                hideLoading();
                if (redCardBuyModel != null) {
                    if (redCardBuyModel.getCode() == 1) {
                        setResult(RESULT_OK);
                        // Gold is deducted locally instead of refetching the profile, e.g. a
                        // balance of 500 and a card costing 100 leaves 400 shown in goldText.
                        mRedUserInfoModel.setGold(mRedUserInfoModel.getGold() - redCardBuyModel.getData().getGold());
                        goldText.setText("" + mRedUserInfoModel.getGold());
                        // Only the bought card is replaced, addressed by its group and card
                        // position.
                        mRedCardAdapter.refreshData(redCardBuyModel.getData(), parentPosition, position);
                    } else if (redCardBuyModel.getCode() == -2) {
                        // Not enough gold
                        Intent intent = new Intent(getActivity(), RedShortageGoldActivity.class);
                        intent.putExtra(RedCardAvtivity.USER_INFO_DATA_KEY, mRedUserInfoModel);
                        // Request code 1001 is handled in onActivityResult, where returned data
                        // closes this screen.
                        startActivityForResult(intent, 1001);
                    } else {
                        toastShow(redCardBuyModel.getMsg());
                    }
                }

                // Checked after every buy result, including a null or failed one, so guide mode
                // always closes the screen after its first buy attempt returns.
                if (isShowGuide) {
                    isShowGuide = false;
                    ptrrv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }

            @Override
            public void receiveRedCardData(RedCardReceiveModel redCardReceiveModel) {
                hideLoading();
                // A successful receive needs no UI update here; only a non-1 code shows its
                // message.
                if (redCardReceiveModel != null && redCardReceiveModel.getCode() != 1) {
                    toastShow(redCardReceiveModel.getMsg());
                }
            }

            @Override
            public void getDataFail(int errorNo) {
                // The integer overload passes the number to toastShow and does not end loading or
                // touch the list.
                toastShow(errorNo);
            }

            @Override
            public void getDataFail(String errorMessage) {
                // The string overload ends the load-more footer and re-evaluates the empty view,
                // but it does not call hideLoading.
                ptrrv.setOnLoadMoreComplete();
                toastShow(errorMessage);
                if (mRedCardAdapter != null && mRedCardAdapter.getItemCount() > 0) {
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showLoading() {
                // mCircleProgressBar is assigned in prepareView, so this must not run before
                // prepareView.
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                // Both the pull refresh indicator and the circular progress are cleared together.
                ptrrv.setOnRefreshComplete();
                hideLoadingProgressBar();
            }
        });
    }

    private TextView levelText;
    private RiseNumberTextView goldText;
    private RiseNumberTextView qibiText;
    private RiseNumberTextView moenyText;
    private ProgressBar horizontalProgressBar;
    private PullToRefreshRecyclerView ptrrv;
    private View stickyHeaderView;
    private TextView typeText;

    /**
     * Overlay that plays reward animations; it starts hidden and reports each finished animation
     * through IAnimationEnd with the id passed to startViewAnimation.
     */
    RedView redView;
    private ComNoRestultsView comNoResultsView;
    /**
     * Request code for RedDetailActivity; its result carries the receive data under
     * RECEIVE_DATA_KEY.
     */
    public static final int REQUEST_CODE_RECEIVE = 101;
    /**
     * Request code for RedCashGetActivity; its result carries a share result under
     * SHARE_RESULT_DATA_KEY.
     */
    public static final int REQUEST_CODE_MONEY = 102;

    /**
     * Cached profile shared by the header, purchases and rewards; gold, experience, odd and money
     * are changed locally here rather than reloaded after each action.
     */
    RedUserInfoModel.DataBean mRedUserInfoModel;
    /**
     * Last receive result; the REQUEST_CODE_MONEY branch and the animation with id 7 read its rec
     * values, so it must be set by a REQUEST_CODE_RECEIVE result first.
     */
    RedCardReceiveModel.DataBean mRedCardReceiveModel;
    /**
     * r_id of the card just received, read before the adapter entry is replaced and forwarded to
     * RedCashGetActivity.
     */
    String oldRId;
    StartRedGuide mStartRedGuide;
    boolean isShowGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_card_avtivity);
        // May be null; setUserInfoView then falls back to fetching the profile from the presenter.
        mRedUserInfoModel = getIntent().getParcelableExtra(USER_INFO_DATA_KEY);
        isShowGuide = getIntent().getBooleanExtra(SHOW_GUIDE_KEY, false);
        // prepareView must run first because setUserInfoView and showLoading use views and fields
        // it looks up.
        prepareView();
        setUserInfoView();
        mvpPresenter.mvpView.showLoading();
        // Every list request in this class passes the same empty string, whether it comes from
        // start, refresh, load more or a retry.
        mvpPresenter.getRedCardListData("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the cached model when returning from another screen, so local changes made
        // in onActivityResult appear; with no model it triggers another fetch.
        setUserInfoView();
    }

    private void setUserInfoView() {
        // With no cached model it fetches instead; the success callback calls this method again,
        // and a failing code only shows a message, so no loop follows.
        if (mRedUserInfoModel != null) {
            levelText.setText("" + mRedUserInfoModel.getLevel());

            goldText.setText("" + mRedUserInfoModel.getGold());
            qibiText.setText("" + mRedUserInfoModel.getOdd());
            moenyText.setText("" + mRedUserInfoModel.getMoney());

            // Max is set before progress so the progress value is measured against the new max,
            // e.g. experience 40 with next_experience 100 fills 40 percent.
            horizontalProgressBar.setMax(mRedUserInfoModel.getNext_experience());
            horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
        } else {
            mvpPresenter.getRedUserInfoData();
        }
    }

    private void prepareView() {
        initWhiteBackToolbar("红包卡");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        findViewById(R.id.user_info_view).setVisibility(View.VISIBLE);

        redView = (RedView) findViewById(R.id.red_view);
        // Hidden until an animation is started on it.
        redView.setVisibility(View.GONE);

        redView.setIAnimationEnd(new RedView.IAnimationEnd() {
            @Override
            public void animationEnd(int viewId) {
                // Id 5 is the id onActivityResult passes with goldText; gold was already added to
                // the model there, so this counts up to the new total.
                if (viewId == 5) {
                    goldText.runIntTo(mRedUserInfoModel.getGold());
                    horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                    // Reaching the threshold refetches the profile, e.g. experience 90 plus a
                    // reward of 20 gives 110 against 100, which triggers getRedUserInfoData to
                    // load the next level's values.
                    if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                        mvpPresenter.getRedUserInfoData();
                    }
                } else if (viewId == 4) {  // 旗币 红包
                    // Id 4 accompanies the qibiText animation, and both counters are moved to the
                    // model's current values.
                    goldText.runIntTo(mRedUserInfoModel.getGold());
                    // The model's odd value was increased when the reward arrived; this counts up
                    // to it.
                    qibiText.runIntTo(mRedUserInfoModel.getOdd());
                    horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                    if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                        mvpPresenter.getRedUserInfoData();
                    }
                } else if (viewId == 7) {// 金钱
                    // Money is added here at animation end, unlike gold and odd, which were added
                    // in onActivityResult; rec money holds the share result amount written in the
                    // REQUEST_CODE_MONEY branch.
                    mRedUserInfoModel.setMoney(mRedUserInfoModel.getMoney() + mRedCardReceiveModel.getRec().getMoney());
                    moenyText.runFloatTo(mRedUserInfoModel.getMoney());
                    goldText.runIntTo(mRedUserInfoModel.getGold());
                    horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                    if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                        mvpPresenter.getRedUserInfoData();
                    }
                }

                // In guide mode, any finished reward animation clears the flag and closes the
                // screen one second later.
                if (isShowGuide) {
                    isShowGuide = false;
                    ptrrv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }
        });

        horizontalProgressBar = (ProgressBar) findViewById(R.id.horizontal_progressBar);
        levelText = (TextView) findViewById(R.id.level_text);
        goldText = (RiseNumberTextView) findViewById(R.id.gold_text);
        qibiText = (RiseNumberTextView) findViewById(R.id.qibi_text);
        moenyText = (RiseNumberTextView) findViewById(R.id.moeny_text);

        stickyHeaderView = findViewById(R.id.sticky_header_view);
        typeText = (TextView) findViewById(R.id.type_text);

        ptrrv = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        ptrrv.setSwipeEnable(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        ptrrv.setLayoutManager(manager);
        // A pull refresh reloads the whole list; the sticky label is hidden while the list is
        // pulled down and shown again when the distance returns to zero.
        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mvpPresenter.getRedCardListData("");
            }

            @Override
            public void onPullDistance(int i) {
                // Skipped until an adapter exists, so the label stays hidden before the first
                // non-empty list.
                if (mRedCardAdapter != null) {
                    if (i > 0) {
                        stickyHeaderView.setVisibility(View.GONE);
                    } else {
                        stickyHeaderView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });

        ptrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Load more issues the same request as a refresh, and its callback rebuilds the
                // adapter from the response.
                mvpPresenter.getRedCardListData("");
            }
        });
        ptrrv.addDefaultFootDownView();
        // The footer starts in its loading state before the first response arrives.
        ptrrv.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        // Tapping the empty view retries the list request with the circular progress shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getRedCardListData("");
            }
        });
        ptrrv.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Update the sticky header to the group of the top item
                View view = recyclerView.findChildViewUnder(stickyHeaderView.getMeasuredWidth() / 2, 5);

                // The row under a point 5 pixels below the list top, centered on the label's
                // width, names the current group through its content description; rows without one
                // leave the label unchanged.
                if (view != null && view.getContentDescription() != null) {
                    String tag = String.valueOf(view.getContentDescription());
                    typeText.setText(tag);
                    // The row's position, which the adapter also used to pick its colors.
                    int type = recyclerView.getChildLayoutPosition(view);
                    // The highlight color and bg_red_card_type_0 apply only when the row is at
                    // layout position 0 and its name equals the literal; every other row gets
                    // white text.
                    if (type == 0 && tag.equals("活动")) {
                        typeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.load_textcolor));
                    } else {
                        typeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    }
                    if (type == 0 && tag.equals("活动")) {
                        typeText.setBackgroundResource(R.drawable.bg_red_card_type_0);
                    } else {
                        // Backgrounds cycle through five drawables by position, e.g. position 7
                        // gives index 2 and bg_red_card_type_3, and position 5 gives index 0 and
                        // bg_red_card_type_1.
                        int index = (type % 5);
                        if (index == 0) {
                            typeText.setBackgroundResource(R.drawable.bg_red_card_type_1);
                        } else if (index == 1) {
                            typeText.setBackgroundResource(R.drawable.bg_red_card_type_2);
                        } else if (index == 2) {
                            typeText.setBackgroundResource(R.drawable.bg_red_card_type_3);
                        } else if (index == 3) {
                            typeText.setBackgroundResource(R.drawable.bg_red_card_type_4);
                        } else if (index == 4) {
                            typeText.setBackgroundResource(R.drawable.bg_red_card_type_5);
                        }
                    }
                }

                // Push the sticky header up when the next group header reaches it
                View child = recyclerView.findChildViewUnder(stickyHeaderView.getMeasuredWidth() / 2, stickyHeaderView.getMeasuredHeight() + 1);
                // The row just below the label's bottom edge is sampled; its integer tag decides
                // whether the label is pushed up.
                if (child != null && child.getTag() != null) {
                    int type = (int) child.getTag();
                    // For tag 2 the label moves up by the overlap, e.g. a label height of 40 and a
                    // child top of 30 give a distance of -10, so the label shifts 10 pixels up; a
                    // child top of 0 or less resets it to 0.
                    int distance = (child.getTop() - stickyHeaderView.getMeasuredHeight());
                    if (type == 2) {
                        if (child.getTop() > 0) {
                            stickyHeaderView.setTranslationY(distance);
                        } else {
                            stickyHeaderView.setTranslationY(0);
                        }
                    } else if (type == 1) {
                        stickyHeaderView.setTranslationY(0);
                    } else if (type == 3) {
                        stickyHeaderView.setTranslationY(0);
                    }
                }
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int i, int i1, int i2) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {

            }
        });

        // Kept hidden until a non-empty list arrives in getRedCardListData.
        stickyHeaderView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored entirely, including when the user backs out of
        // a child screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECEIVE:
                    if (data != null) {
                        mRedCardReceiveModel = data.getParcelableExtra("RECEIVE_DATA_KEY");
                        if (mRedCardReceiveModel != null) {
                            // Experience and gold are added to the model at once; the text views
                            // are moved to these totals later, by runIntTo here or at animation
                            // end.
                            mRedUserInfoModel.setExperience(mRedUserInfoModel.getExperience() + mRedCardReceiveModel.getRec().getExperience());
                            mRedUserInfoModel.setGold(mRedUserInfoModel.getGold() + mRedCardReceiveModel.getRec().getGold());

                            redView.setAddGoldTextView(mRedCardReceiveModel.getRec().getGold(), mRedCardReceiveModel.getRec().getExperience());
                            // r_id is read before refreshData below replaces the card at the same
                            // positions.
                            oldRId = mRedCardAdapter.getData(mRedCardReceiveModel.getCard().getParentPosition(), mRedCardReceiveModel.getCard().getPosition()).getR_id();
                            // Money takes precedence over odd, and the gold-only animation runs
                            // only when the reward has neither money nor odd.
                            if (mRedCardReceiveModel.getRec().getMoney() > 0) {
                                Intent intent = new Intent(getActivity(), RedCashGetActivity.class);
                                intent.putExtra("R_ID_KEY", oldRId);
                                intent.putExtra("MONEY_KEY", mRedCardReceiveModel.getRec().getMoney());
                                intent.putExtra("TOTAL_MONEY_KEY", mRedUserInfoModel.getMoney());
                                intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                                intent.putExtra("KEY_QR_CODE", mRedUserInfoModel.getQrcode());
                                startActivityForResult(intent, REQUEST_CODE_MONEY);

                                // In the money branch gold counts up now, while money waits for
                                // RedCashGetActivity's result.
                                goldText.runIntTo(mRedUserInfoModel.getGold());
                            } else if (mRedCardReceiveModel.getRec().getOdd() > 0) {
                                redView.startViewAnimation(goldText, 5);
                                redView.startViewAnimation(qibiText, 4);

                                goldText.runIntTo(mRedUserInfoModel.getGold());
                                // qibiText counts to the old odd value before the model is
                                // increased, so animation id 4 later counts on to the new total.
                                qibiText.runIntTo(mRedUserInfoModel.getOdd());
                                // Odd is added once here; the animation end counts up to the
                                // new total.
                                mRedUserInfoModel.setOdd(mRedUserInfoModel.getOdd() + mRedCardReceiveModel.getRec().getOdd());
                            } else {
                                if (mRedCardReceiveModel.getRec().getGold() > 0) {
                                    redView.startViewAnimation(goldText, 5);
                                }
                            }
                            // The received card replaces the adapter entry it came from.
                            mRedCardAdapter.refreshData(mRedCardReceiveModel.getCard(), mRedCardReceiveModel.getCard().getParentPosition(), mRedCardReceiveModel.getCard().getPosition());
                            setResult(RESULT_OK);
                        }
                    } else {
                        // A RESULT_OK with no data reloads the whole list.
                        mvpPresenter.getRedCardListData("");
                    }
                    break;
                case REQUEST_CODE_MONEY:
                    if (data != null) {
                        RedShareModel.DataBean shareResultDataBean = data.getParcelableExtra("SHARE_RESULT_DATA_KEY");
                        // A positive shared amount overwrites rec money, then animation id 7 adds
                        // it to the total money at its end.
                        if (shareResultDataBean.getMoney() > 0) {
                            mRedCardReceiveModel.getRec().setMoney(shareResultDataBean.getMoney());
                            redView.startViewAnimation(moenyText, 7);
                        }
                    } else {
                        // Without data only the experience bar and the level check are updated;
                        // money stays unchanged.
                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                        if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                            mvpPresenter.getRedUserInfoData();
                        }
                    }
                    break;
                case 1001:
                    // Back from the gold shortage screen
                    if (data != null) {
                        // The shortage screen's data is handed back to this screen's caller and
                        // the screen closes.
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        // Without data the profile is refetched, since gold may have changed on
                        // the shortage screen.
                        mvpPresenter.getRedUserInfoData();
                        setResult(RESULT_OK);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Masking removes the pointer index bits; only the final release of a gesture matches
        // ACTION_UP, and ACTION_POINTER_UP does not.
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            // Raw screen coordinates of each release are stored on redView before normal dispatch,
            // so they are already set when the tap's click handler runs.
            redView.setTouchX((int) event.getRawX());
            redView.setTouchY((int) event.getRawY());
        }
        return super.dispatchTouchEvent(event);
    }
}
