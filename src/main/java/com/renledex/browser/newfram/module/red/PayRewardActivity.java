/*
 * Lets the user claim a payment reward. The screen shows a CurrentBean passed in the intent, and
 * the button asks PayRewardPresenter to claim it by send_id. The presenter answers through the
 * PayRewardView built in createPresenter, which hides the progress circle. On code 1 that view
 * returns the claimed gold to the caller as an activity result.
 */
package com.renledex.browser.newfram.module.red;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.PaySuccessDetailModel;
import com.renledex.browser.newfram.model.ReceivePayRewardModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;

public class PayRewardActivity extends MvpActivity<PayRewardPresenter> {

    /**
     * KEY_DATA carries the Parcelable CurrentBean in; KEY_GOLD carries the fetched gold back in
     * the result intent.
     */
    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_GOLD = "KEY_GOLD";
    private TextView btn;
    PaySuccessDetailModel.DataBean.CurrentBean dateCurrentBean;
    private TextView descText;
    private TextView goldText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_reward_activity);
        dateCurrentBean = getIntent().getParcelableExtra(KEY_DATA);
        // Without the bean nothing can be shown or claimed, so the screen toasts and closes before
        // any view is bound.
        if (dateCurrentBean == null) {
            toastShow("dateCurrentBean is null");
            finish();
            return;
        }
        descText = (TextView) findViewById(R.id.desc_text);
        goldText = (TextView) findViewById(R.id.gold_text);
        btn = (TextView) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress circle is shown before the claim request and is hidden again in
                // receivePayRewardData.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.receivePayRewardData(dateCurrentBean.getSend_id());
            }
        });
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        // An empty pay_money selects the leftover-reward text. Otherwise the month's paid amount
        // and fetched gold are shown, so a pay_money of 30 and a fetch_gold of 100 give the lines
        // 本月已充值：30元 and 已领取金币：100个.
        if (TextUtils.isEmpty(dateCurrentBean.getPay_money())) {
            descText.setText("您上月剩余未领取奖励\n");
        } else {
            descText.setText("本月已充值：" + dateCurrentBean.getPay_money() + "元\n" + "已领取金币：" + dateCurrentBean.getFetch_gold() + "个");
        }
        // The allowed gold from the bean is displayed directly as the main figure.
        goldText.setText(dateCurrentBean.getAllow_gold());
    }

    @Override
    protected PayRewardPresenter createPresenter() {
        return new PayRewardPresenter(new PayRewardView() {
            @Override
            public void receivePayRewardData(ReceivePayRewardModel model) {
                hideLoading();
                // A null model only hides the circle; the screen stays open.
                if (model != null) {
                    // Code 1 sets RESULT_OK with fetch_gold under KEY_GOLD. Any other code toasts
                    // the message and closes without setting a result, so the caller gets the
                    // default canceled result.
                    if (model.getCode() == 1) {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_GOLD, model.getData().getFetch_gold());
                        setResult(RESULT_OK, intent);
                    } else {
                        toastShow(model.getMsg());
                    }
                    PayRewardActivity.this.finish();
                }
            }

            @Override
            public void getDataFail(String msg) {
                // The message is toasted and the screen stays open, so the button can be pressed
                // again.
                toastShow(msg);
            }

            @Override
            public void getDataFail(int msgRes) {

            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }

        });
    }

}
