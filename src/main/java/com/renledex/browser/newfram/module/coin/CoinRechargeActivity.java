package com.renledex.browser.newfram.module.coin;

import android.os.Bundle;
import android.text.TextUtils;

import com.renledex.browser.newfram.module.web.XWalkViewActivity;

/**
 * 充值: the coin recharge page of the user's account, shown in the app's web page screen, which
 * carries the login cookies and hands the Alipay / WeChat pay steps to those apps. The extra
 * "recharge_type" (may be absent or empty) is passed on to the page as "type".
 */
public class CoinRechargeActivity extends XWalkViewActivity {
    public static final String RECHARGE_URL = "https://i.gamebox.example/recharge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(getIntent().getStringExtra(URL_KEY))) {
            String type = getIntent().getStringExtra("recharge_type");
            getIntent().putExtra(URL_KEY, TextUtils.isEmpty(type) ? RECHARGE_URL : RECHARGE_URL + "?type=" + type);
            getIntent().putExtra(URL_TITLE, "充值");
        }
        super.onCreate(savedInstanceState);
    }
}
