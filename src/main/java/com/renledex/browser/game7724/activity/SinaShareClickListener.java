/*
 * Forwards a click to LoginActivity.authorizeShare with h.SINA. Everything after that happens in
 * the activity.
 */
package com.renledex.browser.game7724.activity;

import android.view.View;

import com.umeng.socialize.bean.h;

/**
 * Login screen: sign in with Sina Weibo.
 */
class SinaShareClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    SinaShareClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.authorizeShare(h.SINA);
    }
}
