package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.mvvm.mymoney.MyQibiDetailActivity;

/**
 * 金币中心: the user's coin balance with its recharge and bill entries, which
 * MyQibiDetailActivity shows; this name is the one the user-center pages open.
 */
public class CoinCenterActivity extends MyQibiDetailActivity {
}
