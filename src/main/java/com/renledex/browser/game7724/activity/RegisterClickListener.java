/*
 * Forwards a click to RegisterActivity.register with the argument "1". The only difference from
 * RegisterNoVerifyClickListener is that argument.
 */
package com.renledex.browser.game7724.activity;

import android.view.View;

/**
 * Register screen: registers with sex "1".
 */
class RegisterClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.register("1");
    }
}
