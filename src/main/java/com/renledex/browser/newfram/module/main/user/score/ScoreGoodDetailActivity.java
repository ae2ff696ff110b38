/*
 * Shows one points-store item passed in through the intent and lets the user exchange their points
 * for it. onCreate binds the views, starts a request for the user's point total, copies the intent
 * item into goodsData, and fills in the image, name, price and exchange count. The exchange button
 * checks login, then compares currentScore with the item's price. Too few points opens a dialog
 * that leads to the point tasks; enough opens a confirm dialog. Confirming either exchanges at
 * once when the item needs no delivery or opens ExchangeScoreDialog. On success, a tip leads to
 * the customer service list.
 */
package com.renledex.browser.newfram.module.main.user.score;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.activity.JifenTaskActivity;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.dialog.ExchangeScoreDialog;
import com.renledex.browser.dialog.Tips2Dialog;
import com.renledex.browser.dialog.TipsDialog;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.module.main.user.CustomerListActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RExchangeGoodsByScore;
import com.renledex.browser.request.RMyScore;
import com.renledex.browser.request.RScoreGoods;
import com.renledex.browser.request.RScoreGoodsDetail;
import com.renledex.browser.widget.RoundImageView2;

public class ScoreGoodDetailActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller puts a RScoreGoods.GroupData.GoodsData parcelable.
     */
    public static final String KEY_DATA = "data";

    private RoundImageView2 iviewImage;
    private TextView tviewName;
    private TextView tviewScore;
    private TextView tviewOldPrice;
    private TextView tviewExchanged;
    private TextView tviewContent;

    /**
     * currentScore and hasGetScore are written only by the two point-total callbacks and read by
     * the exchange button. hasGetScore false means currentScore cannot be used and a fresh fetch
     * is needed.
     */
    private int currentScore;
    private boolean hasGetScore = false;
    /**
     * Filled once in onCreate from the intent. It stays null if the extra was missing, a case the
     * exchange button also guards.
     */
    private RScoreGoodsDetail.Data goodsData;   // 当前显示的商品
    private ComNoRestultsView noRestultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_score_good_detail);
        ButterKnife.bind(this);
        // Null when the extra is absent; that case is handled further down, after the point-total
        // request has already been started.
        RScoreGoods.GroupData.GoodsData data = this.getIntent().getParcelableExtra(KEY_DATA);

        findViewById(R.id.box7724_activity_score_good_detail_iview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iviewImage = (RoundImageView2) findViewById(R.id.box7724_activity_score_good_detail_iview_img);
        tviewName = (TextView) findViewById(R.id.box7724_activity_score_good_detail_tview_name);
        tviewScore = (TextView) findViewById(R.id.box7724_activity_score_good_detail_tview_score);
        tviewOldPrice = (TextView) findViewById(R.id.box7724_activity_score_good_detail_tview_old_price);
        // OR-ing the strike-through flag into the current paint flags keeps whatever flags the
        // old-price text already had.
        tviewOldPrice.getPaint().setFlags(tviewOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tviewExchanged = (TextView) findViewById(R.id.box7724_activity_score_good_detail_tview_exchanged);
        tviewContent = (TextView) findViewById(R.id.box7724_activity_score_good_detail_tview_content);
        findViewById(R.id.box7724_activity_score_good_detail_btn_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to the login screen with request code 555 and the click ends
                // there; nothing else happens until they tap again.
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    Intent i = new Intent(ScoreGoodDetailActivity.this, LoginActivity.class);
                    startActivityForResult(i, 555);
                    return;
                }
                if (goodsData == null) {
                    finish();
                    toastShow("data is null");
                    return;
                }
                // Example: for an item priced at 500, a currentScore of 300 opens the earn-points
                // dialog, while 500 or more opens the exchange confirmation, because the check is
                // strictly less than.
                if (hasGetScore) {
                    if (currentScore < goodsData.getPoints()) {
                        showToGetScoreTaskDialog();
                    } else {
                        showToExchangeTipsDialog();
                    }
                } else {
                    // If the total was never fetched or the last fetch failed, this tap only
                    // refetches it; the user must tap again for the comparison to run.
                    showMyProgressDialog();
                    RequestHelper.getInstance().getJifenCount(new IHttpCallback<RMyScore>() {
                        @Override
                        public void onCallback(RMyScore obj) {
                            dismissMyProgressDialog();
                            // The reply counts only when both the success flag and the data are
                            // present. Any other reply resets the score to zero and marks it
                            // unfetched, so the next tap retries.
                            if (obj.isSuccess() && obj.getData() != null) {
                                hasGetScore = true;
                                currentScore = obj.getData().getPoints();
                            } else {
                                currentScore = 0;
                                hasGetScore = false;
                                toastShow("获取当前总积分数失败 " + obj.getMsg());
                            }
                        }
                    });
                }
            }
        });
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        noRestultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_score_good_detail_no_results_view);
        noRestultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                toastShow("data is null");
            }
        });

        // 请求当前总积分数
        if (!"".equals(Game7724Application.app.getLoginData().getUid())) {
            showMyProgressDialog();
            RequestHelper.getInstance().getJifenCount(new IHttpCallback<RMyScore>() {
                @Override
                public void onCallback(RMyScore obj) {
                    dismissMyProgressDialog();
                    if (obj.isSuccess() && obj.getData() != null) {
                        hasGetScore = true;
                        currentScore = obj.getData().getPoints();
                    } else {
                        currentScore = 0;
                        hasGetScore = false;
                        toastShow("获取当前总积分数失败 " + obj.getMsg());
                    }
                }
            });
        }
        // 显示数据
        if (data == null) {
            finish();
            toastShow("data is null");
            return;
        }
        // copy fills a new RScoreGoodsDetail.Data from the list item; from here on everything
        // reads goodsData only.
        this.goodsData = new RScoreGoodsDetail.Data();
        goodsData.copy(data);
        noRestultsView.setVisibility(View.GONE);
        // Only http or https URLs, matched case-insensitively, are loaded with Glide; anything
        // else gets the lunb_default drawable.
        if (goodsData.getImg().toLowerCase().startsWith("http://") || goodsData.getImg().toLowerCase().startsWith("https://")) {
            Glide.with(this).load(goodsData.getImg()).into(iviewImage);
        } else {
            iviewImage.setImageResource(R.drawable.lunb_default);
        }

        tviewName.setText(goodsData.getName());
        tviewScore.setText("积分币" + goodsData.getPoints());
        tviewOldPrice.setText("原价￥" + goodsData.getOldPrice());
        tviewExchanged.setText("已有" + goodsData.getGet_count() + "人兑换");
        tviewContent.setText(goodsData.getContent());
    }

    private void showToGetScoreTaskDialog() {
        Tips2Dialog tipDialog = new Tips2Dialog(this);
        tipDialog.setCallback(new Tips2Dialog.ICallback() {
            @Override
            public void onBtnClick2() {
                startActivity(new Intent(ScoreGoodDetailActivity.this, JifenTaskActivity.class));
                // Finishing after starting the task screen means that backing out of it does not
                // return to this item.
                finish();
            }

            @Override
            public void onBtnClick1() {
                // Nothing
            }
        });
        tipDialog.setBtn2Label("赚积分币");
        tipDialog.setMessage("你的积分币不足,需要" + goodsData.getPoints() + "积分币");
        tipDialog.show();
    }

    private void showToExchangeTipsDialog() {
        Tips2Dialog tips2Dialog = new Tips2Dialog(this);
        tips2Dialog.setCallback(new Tips2Dialog.ICallback() {
            @Override
            public void onBtnClick2() {
                // An is_express of 0 exchanges at once with no further input; any other value goes
                // through ExchangeScoreDialog, which is given the product id.
                if (goodsData.getIs_express() == 0) {
                    toExchangeXNScoreGoods();
                } else {
                    showExchangeScoreDialog();
                }
            }

            @Override
            public void onBtnClick1() {
                //Nothing
            }
        });
        tips2Dialog.setBtn2Label("兑换");
        String cash = goodsData.getName();
        String points = "" + goodsData.getPoints();
        String msg = "将支付" + points + "积分币。";

        // The message is the two-character prefix, then the item name, then the price sentence, so
        // the name always starts at index 2.
        SpannableStringBuilder msgSpannab = new SpannableStringBuilder("兑换" + cash + msg);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Example: a 4-character name covers indexes 2 to 6, and that range is colored black here
        // and made bold on the next line so the name stands out.
        msgSpannab.setSpan(span, 2, cash.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        msgSpannab.setSpan(boldSpan, 2, cash.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tips2Dialog.setMessage(msgSpannab);
        tips2Dialog.show();
    }

    private void showExchangeScoreDialog() {
        ExchangeScoreDialog dialog = new ExchangeScoreDialog(this);
        dialog.setProductId(goodsData.getId());
        dialog.setCallback(new ExchangeScoreDialog.ICallback() {
            @Override
            public void onOkCallback(String notice) {
                // Closing the success tip opens the customer service list and ends this screen.
                TipsDialog tipsDialog = new TipsDialog(ScoreGoodDetailActivity.this);
                tipsDialog.setCallback(new TipsDialog.ICallback() {
                    @Override
                    public void onClose() {
                        // 跳转到联系客服
                        startActivity(new Intent(ScoreGoodDetailActivity.this, CustomerListActivity.class));
                        finish();
                    }
                });
                tipsDialog.setMessage("兑换成功,联系客服领取兑换物品");
                tipsDialog.show();
            }

        });
        dialog.show();
    }

    private void toExchangeXNScoreGoods() {
        showMyProgressDialog();
        // The three empty strings leave the remaining text arguments blank for this direct
        // exchange.
        RequestHelper.getInstance().exchangeGoodsByScore(goodsData.getId(), "", "", "", new IHttpCallback<RExchangeGoodsByScore>() {
            @Override
            public void onCallback(RExchangeGoodsByScore obj) {
                dismissMyProgressDialog();
                // Success needs both the flag and non-null data; otherwise the server message is
                // toasted and the user stays on this screen.
                if (obj.isSuccess() && obj.getData() != null) {
                    TipsDialog tipsDialog = new TipsDialog(ScoreGoodDetailActivity.this);
                    tipsDialog.setCallback(new TipsDialog.ICallback() {
                        @Override
                        public void onClose() {
                            // 跳转到联系客服
                            startActivity(new Intent(ScoreGoodDetailActivity.this, CustomerListActivity.class));
                            finish();
                        }
                    });
                    tipsDialog.setMessage("兑换成功,联系客服领取兑换物品");
                    tipsDialog.show();
                } else {
                    toastShow(obj.getMsg());
                }
            }
        });
    }
}
