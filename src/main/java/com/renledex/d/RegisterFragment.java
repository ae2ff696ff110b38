/*
 * Has no view of its own. onCreate launches LoginActivity for a result. When it returns,
 * onActivityResult checks the application's login state, not the resultCode, to decide whether to
 * store the user and return RESULT_OK.
 */
package com.renledex.d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.entity.LoginData;
import com.renledex.util.PrefUtils;

/**
 * 浏览器的登录/注册：使用应用的登录页（LoginActivity，其中可转到注册），登录成功后把用户写入
 * "renledex_default" 的 login_uid / login_usrid（网页经 LoginJs 读取），然后关闭本页。
 */
public class RegisterFragment extends Fragment {
    private static final int REQUEST_LOGIN = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation. After a restore the login page is already open, and
        // starting it again would stack a second one.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Other request codes, or a fragment that is no longer attached, are ignored.
        if (requestCode != REQUEST_LOGIN || activity == null) return;
        // Login state is read from the application, so an already logged-in user counts as success
        // even if the login page was closed with back.
        if (Game7724Application.app.isLogin()) {
            LoginData loginData = Game7724Application.app.getLoginData();
            PrefUtils.putString(activity, "renledex_default", "login_uid", loginData.getUid());
            PrefUtils.putString(activity, "renledex_default", "login_usrid", loginData.getUserName());
            activity.setResult(Activity.RESULT_OK);
        }
        // The host finishes either way. Without a login it keeps its default result,
        // RESULT_CANCELED, unless it was set elsewhere.
        activity.finish();
    }
}
