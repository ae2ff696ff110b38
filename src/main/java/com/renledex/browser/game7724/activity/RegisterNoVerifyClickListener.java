/*
 * Forwards a click to RegisterActivity.register with the argument "2". RegisterClickListener makes
 * the same call with "1".
 */
package com.renledex.browser.game7724.activity;

import android.view.View;

/**
 * Register screen: registers with sex "2".
 */
class RegisterNoVerifyClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterNoVerifyClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.register("2");
    }
}
