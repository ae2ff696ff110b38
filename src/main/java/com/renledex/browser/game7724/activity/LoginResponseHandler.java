/*
 * Handles the reply to the password login that LoginActivity sends. It always closes the
 * activity's loading dialog first. It then either shows a toast and leaves the screen open, or
 * saves the username preference, binds the push alias and finishes the activity with a result. The
 * password given at construction is returned unchanged beside the server's username, so the caller
 * gets back the credentials that were sent.
 */
package com.renledex.browser.game7724.activity;

import android.app.Activity;
import android.content.Intent;

import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.UserLoginModel;
import com.renledex.browser.game7724.util.UserPrefs;
import com.renledex.browser.game7724.util.ValidationUtils;
import com.renledex.browser.game7724.utils.UserController;

/**
 * Reply of the old login: success ("1") keeps the username when "save username" is checked, binds
 * the push alias and closes the screen with RESULT_OK; otherwise the server message is shown.
 */
class LoginResponseHandler extends DasHttpCallBack<UserLoginModel> {
    private final LoginActivity activity;
    /**
     * Kept only to be echoed back under "pwd" in the result intent.
     */
    private final String password;

    LoginResponseHandler(LoginActivity activity, Class<UserLoginModel> clazz, String password) {
        super(clazz);
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void doFinish(boolean success, boolean fromCache, UserLoginModel result) {
        // Runs before any check, so the dialog also closes when the request failed or returned
        // nothing.
        activity.dismissLoadingDialog();
        if (!success || result == null) {
            ValidationUtils.showToast(activity, "登录失败，请检查网络");
            return;
        }
        // The success flag is a string compared with "1". A null or any other value shows the
        // server's msg instead.
        if (!"1".equals(result.success)) {
            ValidationUtils.showToast(activity, result.msg);
            return;
        }
        // With the box unchecked an empty string is stored, which clears any username saved
        // earlier instead of keeping it.
        UserPrefs.saveUsername(activity, activity.saveUsernameBox.isChecked() ? result.getUserName() : "");
        UserController.bindAlias();
        Intent intent = new Intent();
        intent.putExtra("username", result.getUserName());
        intent.putExtra("pwd", password);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
