package com.renledex.browser.game7724.activity;

import android.view.View;

/**
 * Register screen: asks for a new picture captcha.
 */
class RefreshCaptchaListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RefreshCaptchaListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCaptcha();
    }
}
