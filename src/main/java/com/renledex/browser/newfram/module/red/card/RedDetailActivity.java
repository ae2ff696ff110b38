/*
 * Shows one red packet's details from the Intent extras and lets the user claim it. onCreate reads
 * the detail bean, the user info and the guide flag. prepareView then finds the views and wires
 * the claim button, and setView fills them in; this order matters because prepareView reads the
 * detail bean and setView uses the views. A claim goes through RedDetailPresenter, and its result
 * arrives in receiveRedCardData. That method either returns the claimed card to the caller, opens
 * RedShortagePowerActivity, or shows the server message and closes.
 */
package com.renledex.browser.newfram.module.red.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.module.red.RedShortagePowerActivity;
import com.renledex.browser.newfram.module.red.StartRedGuide;
import com.renledex.browser.newfram.widget.CircleProgressBar;

import java.util.List;

/**
 * 红包明细页面/点击领取
 */
public class RedDetailActivity extends MvpActivity<RedDetailPresenter> {
    /**
     * Intent extra keys: DATA_KEY carries the parcelable detail bean in, RECEIVE_DATA_KEY carries
     * the claimed data back in the result, and SHOW_GUIDE_KEY asks for the claim guide overlay.
     */
    public static final String DATA_KEY = "DATA_KEY";
    public static final String RECEIVE_DATA_KEY = "RECEIVE_DATA_KEY";
    public static final String SHOW_GUIDE_KEY = "SHOW_GUIDE_KEY";

    private RoundedImageView centerRoundImageView;
    private TextView nameText;
    private TextView cashText;
    private TextView cashDescText;
    private TextView goldText;
    private TextView goldDescText;
    private RecyclerView recyclerView;
    private TextView receiveBtn;

    private TextView friendTakeView;

    ScrollView mScrollView;
    private CircleProgressBar mCircleProgressBar;
    /**
     * Both beans are read from the Intent; the user info bean is only passed on to
     * RedShortagePowerActivity on the -2 result.
     */
    RedDetailModel.DataBean mRedDetailModel;
    RedUserInfoModel.DataBean mRedUserInfoModel;

    /**
     * Set once in onCreate and consulted only by setView.
     */
    boolean isShowGuide;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_detail_activity);
        // The same literal key is used to forward this bean on the -2 result path, so the two
        // strings must stay in sync.
        mRedUserInfoModel = getIntent().getParcelableExtra("USER_INFO_DATA_KEY");
        mRedDetailModel = getIntent().getParcelableExtra(DATA_KEY);
        isShowGuide = getIntent().getBooleanExtra(SHOW_GUIDE_KEY, false);
        prepareView();
        setView();
    }


    private void setView() {
        // With no detail bean nothing is filled in, and the layout's default contents remain.
        if (mRedDetailModel != null) {
            final List<RedDetailModel.DataBean.FetchUserBean> fetchUserBeanList = mRedDetailModel.getFetch_user();
            // The friendTakeView label is shown only when there are fetch users to list beneath
            // it.
            if (fetchUserBeanList == null || fetchUserBeanList.isEmpty()) {
                friendTakeView.setVisibility(View.GONE);
            } else {
                friendTakeView.setVisibility(View.VISIBLE);
                RedDetailAdapter redDetailAdapter = new RedDetailAdapter(RedDetailActivity.this, fetchUserBeanList);
                recyclerView.setAdapter(redDetailAdapter);
                // Setting the adapter can grow the non-scrolling list inside the ScrollView, so
                // the page is scrolled back to its top.
                mScrollView.smoothScrollTo(0, 0);
            }
            nameText.setText(mRedDetailModel.getName());

            // An odd value of "0" means a cash packet, shown with money and the cash hint; any
            // other value shows the odd amount with its own unit and hint. Example: odd "0" and
            // money "1.2" give "1.2" followed by the cash suffix.
            if (mRedDetailModel.getOdd().equals("0")) {
                cashText.setText(mRedDetailModel.getMoney() + "元现金");
                cashDescText.setText("累计到30元，可提现");
            } else {
                cashText.setText(mRedDetailModel.getOdd() + "奇币");
                cashDescText.setText("可用于游戏充值");
            }
            goldText.setText(mRedDetailModel.getGold());

            // The head image is loaded only when a URL is present; otherwise the layout's default
            // image stays.
            if (!TextUtils.isEmpty(mRedDetailModel.getHead_img())) {
                Glide.with(this).load(mRedDetailModel.getHead_img()).into(centerRoundImageView);
            }

            // Posting through receiveBtn delays the guide by 200 ms, by which point the button it
            // anchors to has normally been laid out.
            if (isShowGuide) {
                receiveBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StartRedGuide startRedGuide = new StartRedGuide(RedDetailActivity.this);
                        startRedGuide.setIBuyGuide(new StartRedGuide.IBuyGuide() {
                            @Override
                            public void bugRedCard() {
                                // Choosing the guide action claims the packet just as a tap on the
                                // button would.
                                receiveBtn.performClick();
                                isShowGuide = false;
                            }
                        });
                        startRedGuide.showGetGuideView(receiveBtn);
                    }
                }, 200);
            }
        }
    }

    @Override
    protected RedDetailPresenter createPresenter() {
        // The anonymous view routes presenter callbacks to this activity's toast and progress
        // helpers.
        return new RedDetailPresenter(new RedDetailView() {

            @Override
            public void getRedDetailData(RedDetailModel redDetailModel) {

            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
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
            public void getDataFail(int responseCode) {

            }

            @Override
            public void receiveRedCardData(RedCardReceiveModel redCardReceiveModel) {
                // Code 1 means the claim succeeded. The returned card is stamped with the detail
                // bean's parentPosition and position so the caller can tell which item was
                // claimed, then sent back with RESULT_OK.
                if (redCardReceiveModel != null) {
                    if (redCardReceiveModel.getCode() == 1) {
                        Intent intent = new Intent();
                        redCardReceiveModel.getData().getCard().setParentPosition(mRedDetailModel.getParentPosition());
                        redCardReceiveModel.getData().getCard().setPosition(mRedDetailModel.getPosition());
                        intent.putExtra(RECEIVE_DATA_KEY, redCardReceiveModel.getData());
                        setResult(RESULT_OK, intent);
                        finish();
                    }else if(redCardReceiveModel.getCode() == -2){
                        Intent startIntent = new Intent(RedDetailActivity.this, RedShortagePowerActivity.class);
                        startIntent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                        startActivity(startIntent);
                    }else{
                        toastShow(redCardReceiveModel.getMsg());
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }

    private void prepareView() {
        initWhiteBackToolbar(mRedDetailModel.getNickname() + "红包");
        initWhiteBackToolbar("7724红包");
        mCircleProgressBar = findViewById(R.id.progressBar);
        centerRoundImageView = (RoundedImageView) findViewById(R.id.center_round_imageView);
        nameText = (TextView) findViewById(R.id.name_text);
        cashText = (TextView) findViewById(R.id.cash_text);
        cashDescText = (TextView) findViewById(R.id.cash_desc_text);
        goldText = (TextView) findViewById(R.id.gold_text);
        goldDescText = (TextView) findViewById(R.id.gold_desc_text);

        friendTakeView = (TextView) findViewById(R.id.friend_take_view);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Vertical scrolling is turned off so the outer ScrollView handles every drag and the list
        // never scrolls on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        receiveBtn = (TextView) findViewById(R.id.receive_btn);
        receiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown here and hidden in the presenter's onCompleted callback; the
                // request is keyed by the packet's r_id.
                if(mRedDetailModel != null){
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.receiveRedCardData(mRedDetailModel.getR_id());
                }
            }
        });
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
    }
}
