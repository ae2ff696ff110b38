/*
 * Handles the reply to the registration that RegisterActivity sends, always closing its loading
 * dialog first. A failure writes the same text to the screen's error field and to a toast. Success
 * returns the typed username and the encoded password to the caller under loginResultCode, then
 * finishes the activity.
 */
package com.renledex.browser.game7724.activity;

import android.content.Intent;

import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.RegisterModel;
import com.renledex.browser.game7724.util.PasswordEncoder;
import com.renledex.browser.game7724.util.ValidationUtils;

/**
 * Reply of the old registration: on success (1) the login screen gets loginResultCode with the new
 * username and encoded password, and logs in with them.
 */
class RegisterResponseHandler extends DasHttpCallBack<RegisterModel> {
    private final RegisterActivity activity;

    RegisterResponseHandler(RegisterActivity activity, Class<RegisterModel> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void doFinish(boolean success, boolean fromCache, RegisterModel result) {
        activity.dismissLoadingDialog();
        if (!success || result == null) {
            activity.errorText.setText("注册失败，请稍后重试");
            ValidationUtils.showToast(activity, "注册失败，请稍后重试");
            return;
        }
        // The flag here is an int compared with 1, unlike the string "1" checked in the login
        // reply.
        if (result.getSuccess() != 1) {
            activity.errorText.setText(result.getMsg());
            ValidationUtils.showToast(activity, result.getMsg());
            return;
        }
        Intent intent = new Intent();
        // Read from the activity's fields when the reply arrives, so any edit made while the
        // request ran is what gets returned.
        intent.putExtra("username", activity.usernameEdit.getText().toString());
        // The confirm field supplies the password, passed through PasswordEncoder.encode.
        intent.putExtra("pwd", PasswordEncoder.encode(activity.confirmPasswordEdit.getText().toString()));
        activity.setResult(RegisterActivity.loginResultCode, intent);
        activity.finish();
    }
}
