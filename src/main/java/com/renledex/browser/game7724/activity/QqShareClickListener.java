/*
 * Forwards a click to LoginActivity.authorizeShare with h.QQ. Everything after that happens in the
 * activity.
 */
package com.renledex.browser.game7724.activity;

import android.view.View;

import com.umeng.socialize.bean.h;

/**
 * Login screen: sign in with QQ.
 */
class QqShareClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    QqShareClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.authorizeShare(h.QQ);
    }
}
