/*
 * Shows a withdrawable cash amount taken from the launching Intent and lets the user claim it in
 * one of two ways. The first is to open RedShareActivity and, once it returns RESULT_OK, request
 * shareRedData. The second is to request shareRedData directly. When the response has code 1, the
 * activity returns RESULT_OK with the response data under SHARE_RESULT_DATA_KEY and closes. Any
 * other code shows the message in a toast. RESULT_OK with no data is already set in onCreate, so
 * closing the screen without claiming also reports OK to the caller.
 */
package com.renledex.browser.newfram.module.red.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RedShareModel;
import com.renledex.browser.newfram.module.red.RedShareActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;

public class RedCashGetActivity extends MvpActivity<RedCashGetPresenter> {
    /**
     * Extra keys read in onCreate. SHARE_RESULT_DATA_KEY instead names the extra in the result
     * returned to the caller.
     */
    public static final String KEY_QR_CODE = "KEY_QR_CODE";
    public static final String R_ID_KEY = "R_ID_KEY";
    public static final String SHARE_RESULT_DATA_KEY = "SHARE_RESULT_DATA_KEY";
    public static final String KID_KEY = "KID_KEY";
    public static final String IS_FRIEND_KEY = "IS_FRIEND_KEY";
    public static final String KEY_URL = "KEY_URL";
    public static final String TOTAL_MONEY_KEY = "TOTAL_MONEY_KEY";
    public static final String MONEY_KEY = "MONEY_KEY";
    /**
     * Matched in onActivityResult to recognize the return from the share screen.
     */
    public static final int REQUEST_CODE_SHARE_SUCCESS = 108;

    private TextView receiveBtn, cashText;
    private ImageView closeImg;
    boolean isFriend = false;
    private String url, rid, kid, qrCodeUrl;
    private float totalMoney, money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_cash_get_activity);
        // Missing string extras become null, and missing float extras default to 0.
        rid = getIntent().getStringExtra(R_ID_KEY);
        kid = getIntent().getStringExtra(KID_KEY);
        url = getIntent().getStringExtra(KEY_URL);
        isFriend = getIntent().getBooleanExtra(IS_FRIEND_KEY, false);
        qrCodeUrl = getIntent().getStringExtra(KEY_QR_CODE);
        totalMoney = getIntent().getFloatExtra(TOTAL_MONEY_KEY, 0);
        money = getIntent().getFloatExtra(MONEY_KEY, 0);

        prepareView();
        // Uses Java's float text form, so money 12.5 shows as "¥ 12.5 (可提现)".
        cashText.setText("¥ " + money + " (可提现)");
        // Sets a default result with no data, which a later success replaces with one carrying the
        // share data.
        setResult(RESULT_OK);
    }

    private void prepareView() {
        mCircleProgressBar = (CircleProgressBar) this.findViewById(R.id.progressBar);
        closeImg = (ImageView) findViewById(R.id.close_img);
        // Closing keeps whatever result is already set, which is RESULT_OK with no data unless a
        // success has replaced it.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cashText = (TextView) findViewById(R.id.cash_text);
        receiveBtn = (TextView) findViewById(R.id.receive_btn);
        receiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // KEY_MONEY uses totalMoney when it is above 0 and otherwise money. totalMoney 0
                // with money 3.2 sends 3.2.
                Intent mIntent = new Intent(getActivity(), RedShareActivity.class);
                if (totalMoney > 0) {
                    mIntent.putExtra("KEY_MONEY", totalMoney);
                } else {
                    mIntent.putExtra("KEY_MONEY", money);
                }
                mIntent.putExtra("KEY_TYPE", 1);
                mIntent.putExtra("KEY_TITLE", "");
                mIntent.putExtra("KEY_CONTENT", "");
                mIntent.putExtra("KEY_URL", url);
                mIntent.putExtra("KEY_PIC", qrCodeUrl);
                startActivityForResult(mIntent, REQUEST_CODE_SHARE_SUCCESS);
            }
        });

        // Direct path: skips sharing and sends the same request the share path sends after it
        // succeeds.
        findViewById(R.id.goto_direct_get_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.shareRedData(rid, kid);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the share screen for this request code triggers the claim request.
        // A cancel does nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SHARE_SUCCESS) {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.shareRedData(rid, kid);
        }
    }

    @Override
    protected RedCashGetPresenter createPresenter() {
        // These view callbacks run against this activity, using its progress dialog and toasts.
        return new RedCashGetPresenter(new RedCashGetView() {

            @Override
            public void shareRedData(RedShareModel model) {
                hideLoading();
                if (model != null) {
                    // Only code 1 counts as success. A null model just hides the loading
                    // indicator.
                    if (model.getCode() == 1) {
                        Intent intent = new Intent();
                        intent.putExtra(SHARE_RESULT_DATA_KEY, model.getData());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getDataFail(int status) {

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
        });
    }
}
