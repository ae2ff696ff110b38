/*
 * Receives the outcome of a third-party authorization for LoginActivity. Completion with a uid
 * calls login. A missing uid, an error or a cancel only shows a toast, and the start event is
 * ignored.
 */
package com.renledex.browser.game7724.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.renledex.browser.game7724.util.ValidationUtils;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Outcome of a third-party authorization on the login screen: the platform's uid and access token
 * log in with "third" set to the platform.
 */
class UmengAuthListener implements SocializeListeners.UMAuthListener {
    private final LoginActivity activity;

    UmengAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(h platform) {
    }

    @Override
    public void onComplete(Bundle value, h platform) {
        // A null bundle is treated like a missing uid, so value is known to be non-null on the
        // login line.
        String uid = value == null ? null : value.getString("uid");
        if (TextUtils.isEmpty(uid)) {
            ValidationUtils.showToast(activity, "授权失败");
            return;
        }
        // The third value is platform.ordinal() plus one as a string: ordinal 0 sends "1", ordinal
        // 2 sends "3". A missing access_token is passed on as null.
        activity.login(uid, value.getString("access_token"), String.valueOf(platform.ordinal() + 1));
    }

    @Override
    public void onError(Exception e, h platform) {
        ValidationUtils.showToast(activity, "授权失败");
    }

    @Override
    public void onCancel(h platform) {
        ValidationUtils.showToast(activity, "授权取消");
    }
}
