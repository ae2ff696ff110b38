/*
 * Dialog-style screen that acts on a RedCardBuyModel passed in under data_key, together with the
 * user's RedUserInfoModel.DataBean under USER_INFO_DATA_KEY. The receive button branches on the
 * model's code. Code 1 subtracts the purchase's gold from the user data, -2 opens
 * RedShortageGoldActivity with the user data, and any other code toasts the model's message; the
 * screen then finishes. The presenter created here is given a view whose callbacks all do nothing.
 */
package com.renledex.browser.newfram.module.red;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RedCardBuyModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public class RedShortageDialogGoldActivity extends MvpActivity<RedShortageDialogGoldPresenter> {

    RedCardBuyModel model;
    RedUserInfoModel.DataBean mRedUserInfoModel;
    private ImageView img_finish;
    private TextView receiveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_shortage_dialog_gold_activity);
        mRedUserInfoModel = getIntent().getParcelableExtra("USER_INFO_DATA_KEY");
        model = getIntent().getParcelableExtra("data_key");
        img_finish = (ImageView) findViewById(R.id.img_finish);
        receiveBtn = (TextView) findViewById(R.id.receive_btn);
        receiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // model is read without a null check, so callers must always pass data_key.
                if (model.getCode() == 1) {
                    //to update _gold
                    if (mRedUserInfoModel != null) {
                        // For example, gold 100 and a purchase of 30 leaves 70. Without user data
                        // nothing is updated.
                        mRedUserInfoModel.setGold(mRedUserInfoModel.getGold() - model.getData().getGold());
                    }
                } else if (model.getCode() == -2) {
                    //to recharge
                    if (mRedUserInfoModel != null) {
                        // The recharge screen is only opened when user data was passed in;
                        // otherwise code -2 just closes the dialog.
                        Intent intent = new Intent(getActivity(), RedShortageGoldActivity.class);
                        intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                        startActivityForResult(intent, 1001);
                    }
                } else {
                    toastShow(model.getMsg());
                }
                // finish runs after every branch, so pressing the button always closes the dialog.
                finish();
            }
        });
        img_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected RedShortageDialogGoldPresenter createPresenter() {
        // The view handed to the presenter ignores every callback; the button logic relies on the
        // model from the intent instead.
        return new RedShortageDialogGoldPresenter(new RedShortageDialogGoldView() {
            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void getDataFail(String msg) {

            }

            @Override
            public void buyRedCardData(RedCardBuyModel model) {

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }
        });
    }
}
