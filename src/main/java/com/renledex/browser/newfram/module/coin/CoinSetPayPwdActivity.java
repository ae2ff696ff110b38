/*
 * Collects a new pay password twice and sends both copies to the server through the presenter's
 * apiStores. A click on the button checks locally that neither field is empty and that the two
 * match, and only then makes a request. While the request runs, a progress circle is shown, and
 * onCompleted dismisses it. The screen closes only when the reply code is 1. The presenter here
 * serves only for its apiStores and its subscription, and onDestroy detaches it.
 */
package com.renledex.browser.newfram.module.coin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * Sets the first pay password (entered twice); app/v2/hezi/setpaypwd checks and stores it.
 */
public class CoinSetPayPwdActivity extends BaseActivity {
    private final BasePresenter<Object> presenter = new BasePresenter<>();
    private EditText pwdEditText;
    private EditText reconfirmPwdEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_set_pay_pwd_activity);
        initBackToolbar("设置支付密码");
        pwdEditText = (EditText) findViewById(R.id.new_Pwd_EditText);
        reconfirmPwdEditText = (EditText) findViewById(R.id.new_Reconfirm_Pwd_EditText);
        findViewById(R.id.btn_Text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = pwdEditText.getText().toString();
                String repwd = reconfirmPwdEditText.getText().toString();
                // The empty check comes first, so a blank pair shows the prompt rather than the
                // mismatch message.
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(repwd)) {
                    toastShow("请输入支付密码");
                } else if (!pwd.equals(repwd)) {
                    toastShow("两次输入的密码不一致");
                } else {
                    setPayPwd(pwd, repwd);
                }
            }
        });
    }

    /**
     * Both copies go to the server even though they are already known to be equal, because the
     * request takes both.
     */
    private void setPayPwd(String pwd, String repwd) {
        showCircleProgress();
        presenter.addSubscription(presenter.apiStores.setPayPwd(pwd, repwd), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                toastShow(model.getMsg());
                // With any other code the screen stays open after showing the server's message, so
                // the user can try again.
                if (model.getCode() == 1) {
                    finish();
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
        // Detaching here, before super.onDestroy, ends the presenter's hold on the request before
        // the activity goes away.
        presenter.detachView();
        super.onDestroy();
    }
}
