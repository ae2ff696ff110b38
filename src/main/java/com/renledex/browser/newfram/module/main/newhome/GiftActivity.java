/*
 * Shows the gift_activity layout; createPresenter returns null, so this screen runs without a
 * presenter.
 */
package com.renledex.browser.newfram.module.main.newhome;

import android.os.Bundle;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.mvp.MvpActivity;

public class GiftActivity extends MvpActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_activity);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
