/*
 * Offers two entries, each opening its own screen: modify_pwd_item starts CoinPayPwdModifyActivity
 * and forget_pwd_item starts CoinPayPwdForgetActivity. This screen keeps no state and waits for no
 * result.
 */
package com.renledex.browser.newfram.module.coin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

/**
 * Pay password of a user who has set one: change it (old password) or reset it (phone code).
 */
public class CoinPayPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_pay_pwd_activity);
        initBackToolbar("支付密码");
        findViewById(R.id.modify_pwd_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain startActivity with no extras, so the next screen gets nothing from this
                // one, and this one stays under it in the back stack.
                startActivity(new Intent(CoinPayPwdActivity.this, CoinPayPwdModifyActivity.class));
            }
        });
        findViewById(R.id.forget_pwd_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CoinPayPwdActivity.this, CoinPayPwdForgetActivity.class));
            }
        });
    }
}
