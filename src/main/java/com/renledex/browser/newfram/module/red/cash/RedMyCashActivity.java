/*
 * Shows the user's red-packet cash balance, a banner of recent withdrawal notices and a withdrawal
 * form, and links to the withdrawal history screen. onCreate wires the two buttons, then starts
 * the balance and notice requests, which run independently of each other. A withdrawal is a chain
 * of steps: a progress spinner, the cash request, a toast of the server's message and, only on
 * success, a cleared amount field and a fresh balance load through loadMoney. Every request goes
 * through one presenter that is detached when the screen is destroyed.
 */
package com.renledex.browser.newfram.module.red.cash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.RedNoticeModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

/**
 * The user's red-packet cash (from the red-packet home): the cash balance, the latest
 * withdrawals as a notice banner, a withdrawal of an amount, and the withdrawal history.
 */
public class RedMyCashActivity extends BaseActivity {
    /**
     * This presenter has no view attached and serves only as the holder of this screen's request
     * subscriptions and the route to apiStores.
     */
    private final BasePresenter<Object> presenter = new BasePresenter<>();
    private TextView moneyText;
    private EditText moneyEdit;
    private ConvenientBanner convenientBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_my_cash_activity);
        initBackToolbar("我的现金");
        moneyText = (TextView) findViewById(R.id.money_text);
        moneyEdit = (EditText) findViewById(R.id.money_edit);
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        findViewById(R.id.cash_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means an input made only of spaces counts as empty and is refused
                // before any request is sent.
                String money = moneyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    toastShow("请输入提现金额");
                } else {
                    cash(money);
                }
            }
        });
        findViewById(R.id.record_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RedMyCashActivity.this, RedCashRecordListActivity.class));
            }
        });
        // The balance and notice requests are independent, so their replies may arrive in either
        // order.
        loadMoney();
        presenter.addSubscription(presenter.apiStores.getCashNoticeData(), new ApiCallback<RedNoticeModel>() {
            @Override
            public void onSuccess(RedNoticeModel model) {
                // The banner is filled only when the reply has code 1 and at least one notice;
                // otherwise it keeps whatever the layout shows.
                if (model.getCode() == 1 && model.getData() != null && model.getData().size() > 0) {
                    convenientBanner.setPages(new CBViewHolderCreator<CashNoticeHolderView>() {
                        @Override
                        public CashNoticeHolderView createHolder() {
                            return new CashNoticeHolderView();
                        }
                    }, model.getData()).setPointViewVisible(false);
                }
            }

            // A failed notice request is ignored, and no message is shown for it.
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void loadMoney() {
        presenter.addSubscription(presenter.apiStores.getRedUserInfoData(), new ApiCallback<RedUserInfoModel>() {
            @Override
            public void onSuccess(RedUserInfoModel model) {
                if (model.getCode() == 1 && model.getData() != null) {
                    // The amount is shown exactly as the server sends it, behind a "¥" sign.
                    moneyText.setText("¥" + model.getData().getMoney());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                toastShow(msg);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void cash(String money) {
        // The spinner shown here is dismissed in onCompleted below.
        showCircleProgress();
        presenter.addSubscription(presenter.apiStores.cashMyRedMoneyData(money), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                // The server's message is toasted for every reply, whether the withdrawal
                // succeeded or not.
                toastShow(model.getMsg());
                if (model.getCode() == 1) {
                    // The field is cleared and the balance reloaded only when the code is 1, so
                    // the new balance replaces the old one.
                    moneyEdit.setText("");
                    loadMoney();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                toastShow(msg);
            }

            @Override
            public void onCompleted() {
                dismissCircleProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity's own teardown runs.
        presenter.detachView();
        super.onDestroy();
    }
}
