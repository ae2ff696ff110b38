/*
 * Reports the outcome of an authorization as a broadcast with the action
 * "com.renledex.browser.auth_sign", carrying code, msg, uid and token extras, and then closes.
 * When the activity is created, a user who is already logged in is reported as a success at once.
 * Otherwise LoginActivity is started with request code 555, and its result decides between
 * success, failure and cancel. Every path ends in setAuthResult, which calls finish().
 */
package com.renledex.browser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;

/**
 * 本程序的授权登录
 */
public class AuthLoginActivity extends BaseActivity {
    // code = 0 授权成功, code = 1 授权失败，用户未登录,code = 2 取消授权
    private final String KEY_CODE = "code"; // 0 授权成功，1授权失败, 2取消授权
    private final String KEY_MSG = "msg";
    private final String KEY_UID = "uid";
    private final String KEY_TOKEN = "token";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_login);
        findViewById(R.id.btn_auth_login_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserInfo.isLogin()) {
                    LoginData loginUser = Game7724Application.loginData;
                    // The login state is checked again at click time; a failure sends empty uid
                    // and token strings.
                    setAuthResult(0, "授权成功", loginUser.getUid(), loginUser.getToken());
                }else{
                    setAuthResult(1, "未登录", "", "");
                }
            }
        });

        if(!UserInfo.isLogin()) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 555);
        }else{
            LoginData loginUser = UserInfo.getCurrentUser();
            setAuthResult(0, "授权成功", loginUser.getUid(), loginUser.getToken());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode, not requestCode, so only a result of 555 reaches the
        // branches below; any other result sends no broadcast and leaves the activity open.
        if(resultCode == 555) {
            if(data.getStringExtra("nickname") == null || "".equals(data.getStringExtra("nickname").trim())) {
                // 没有登录， 取消授权
                setCancelAuthLogin();
            }else {
                // A non-blank nickname is not enough on its own; success also needs
                // UserInfo.isLogin(), otherwise code 1 is sent.
                LoginData loginUser = UserInfo.getCurrentUser();
                if(UserInfo.isLogin()) {
                    setAuthResult(0, "授权成功", loginUser.getUid(), loginUser.getToken());
                }else{
                    setAuthResult(1, "授权失败", "", "");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so the default back handling is skipped; the cancel broadcast's
        // finish() closes the screen instead.
        setCancelAuthLogin();
    }

    private void setCancelAuthLogin() {
        setAuthResult(2, "取消授权", "", "");
    }

    /**
     * 设置授权通知广播
     * @param code 0 授权成功, 1 授权失败，用户未登录,2 取消授权
     * @param msg 信息
     * @param uid 用户id（授权成功时）
     * @param token 登录令牌（授权成功时）
     */
    private void setAuthResult(int code, String msg, String uid, String token) {
        // Each call broadcasts once and then finishes the activity, so the caller's screen is gone
        // after any result.
        Intent intent = new Intent();
        intent.setAction("com.renledex.browser.auth_sign");
        intent.putExtra(KEY_CODE, code);
        intent.putExtra(KEY_MSG, msg);
        intent.putExtra(KEY_UID, uid);
        intent.putExtra(KEY_TOKEN, token);
        sendBroadcast(intent);
        finish();
    }
}
