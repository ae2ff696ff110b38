/*
 * Runs a WeChat login inside a narrow window and reports the outcome by broadcast. onCreate sizes
 * the root view to 45% of the screen width and wires the WeChat button to Login3Opt, whose results
 * arrive in Login3CallBack. WeChat or Sina success, error and cancel each send a broadcast to this
 * package carrying way, code, message and srcData. A WeChat success also updates the stored login
 * data when a user is logged in, saves an OpenSdkLoginInfo through OpenSdkLoginManager, broadcasts
 * that info on "mini_game_wx_login_action" and finishes.
 */
package com.renledex.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.I3LoginCallBack;
import com.renledex.browser.common.Login3Opt;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.entity.Login3QQ;
import com.renledex.browser.entity.Login3SinaWeibo;
import com.renledex.browser.entity.Login3Weixin;
import com.renledex.browser.entity.LoginData;
import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

/**
 * 1.微信授权
 *
 */
public class Login3Activity extends BaseActivity {

    /**
     * Sent as the "way" extra of every result broadcast; the WeChat button sets it to 1 before
     * starting a login.
     */
    private int login_way = 1;

    private Login3Opt login3Opt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_login3);
        printMessageI("Login3Activity " + Game7724Application.getCurrentProcessName(this));

        // Removes the decor view's padding so the root view's width below is not reduced by it.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        View root = findViewById(R.id.box7724_activity_login3_view_root);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: on a screen 1080 pixels wide the root becomes (int)(1080 * 0.45) = 486 pixels
        // wide.
        int px = (int) (dm.widthPixels * 0.45f);
        root.getLayoutParams().width = px;
        root.requestLayout();

        login3Opt = new Login3Opt(this);
        login3Opt.setI3LoginCallBack(new Login3CallBack(this));
        findViewById(R.id.box7724_activity_login3_btn_login_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_way = 1;
                login3Opt.login3ForWX();
            }
        });
    }

    private void sendLogin3ResultToClientOfSuccess(String srcData) {
        sendLogin3ResultToLoginService(0, "登录成功", srcData);
    }

    private void sendLogin3ResultToClientOfFail(String errMsg) {
        sendLogin3ResultToLoginService(1, errMsg, null);
    }

    private void sendLogin3ResultToClientOfCancel() {
        sendLogin3ResultToLoginService(2, "取消登录", null);
    }

    /**
     * Codes are 0 for success, 1 for failure and 2 for cancel, set by the three wrappers above;
     * setPackage keeps delivery inside this app, and srcData is null except on a WeChat success.
     */
    private void sendLogin3ResultToLoginService(int loginCode, String message, String srcData) {
        Intent intent = new Intent("com.renledex.browser.service.Login3Service_login_success");
        intent.setPackage(getPackageName());
        intent.putExtra("way", login_way);
        intent.putExtra("code", loginCode);
        intent.putExtra("message", message);
        intent.putExtra("srcData", srcData);
        sendBroadcast(intent);
    }

    private class Login3CallBack implements I3LoginCallBack {
        private Context context;
        public Login3CallBack(Context context) {
            this.context = context;
        }

        @Override
        public void onSuccessOfWX(Login3Weixin login3) {
            LogHelper.e("", "MiniSDK handleTokenInvalid MainActivity login onSuccessOfWX "+login3);

            //修改 麦芽登录状态
            LoginData loginData = Game7724Application.app.getLoginData();
            // The WeChat data is attached only to an account that is already logged in, keyed by
            // its platform id and uid.
            boolean is7724Login = loginData.isLogin();
            if (is7724Login) {
                DataApi.getInstance(context).modifyUmengLogin3DataWeixin(loginData.getPlatformId(),loginData.getUid(), login3.getSrcData());
            }

            // Built from the WeChat openId, access token and expiration; the same object is saved
            // and then sent in the broadcast below.
            OpenSdkLoginInfo loginInfo = new OpenSdkLoginInfo("YOUR_WX_APP_ID", 1, login3.getOpenId(), login3.getAccessToken(),
                    login3.getAccessToken(), login3.getExpiration());
            //保存登录信息
            OpenSdkLoginManager.updateAndSaveLoginInfo(Login3Activity.this, loginInfo);


            // Tells receivers in this package that the login succeeded and was not cancelled, and
            // hands them the saved login info.
            Intent intent = new Intent();
            intent.setAction("mini_game_wx_login_action");
            intent.setPackage(context.getPackageName());
            intent.putExtra("intent_key_wx_login_info", loginInfo);
            intent.putExtra("intent_key_wx_login_is_cancel", false);
            intent.putExtra("intent_key_wx_login_msg", "登录成功");
            context.sendBroadcast(intent);

            ToastUtils.showToast(context, "登录成功");
            sendLogin3ResultToClientOfSuccess(login3.getSrcData());
            // Runs last, after both broadcasts and the toast, and is the only finish() call in
            // this class.
            finish();
        }

        @Override
        public void onSuccessOfSina(Login3SinaWeibo login3) {
            sendLogin3ResultToClientOfSuccess(null);
        }

        @Override
        public void onSuccessOfQQ(Login3QQ qq) {
        }

        @Override
        public void onError(String errMsg) {
            sendLogin3ResultToClientOfFail(errMsg);
        }

        @Override
        public void onCancel() {
            sendLogin3ResultToClientOfCancel();
        }
    }

    @Override
    public void onBackPressed() {
        // 禁止返回键
    }

}
