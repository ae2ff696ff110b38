/*
 * Keeps the enabled state of both register buttons equal to the checkbox on every change. It shows
 * a warning toast only when the box is cleared.
 */
package com.renledex.browser.game7724.activity;

import android.widget.CompoundButton;

import com.renledex.browser.game7724.util.ValidationUtils;

/**
 * Register screen: the agreement box. Unchecked, both register buttons are disabled.
 */
class SaveUsernameCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final RegisterActivity activity;

    SaveUsernameCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box again re-enables both buttons without any toast.
        if (!isChecked) {
            ValidationUtils.showToast(activity, "取消勾选同意服务协议，不能成功注册");
        }
        activity.registerButton.setEnabled(isChecked);
        activity.registerButtonNoVerify.setEnabled(isChecked);
    }
}
