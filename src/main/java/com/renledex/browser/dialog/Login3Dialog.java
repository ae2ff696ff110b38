/*
 * Shows a dialog that cannot be cancelled, with a WeChat login button for the embedded mini-game
 * SDK. The constructor initialises MiniSDK and OpenSdkLoginManager, then sets up Login3Opt with
 * the activity and a result handler. A tap on the button closes the dialog and starts the WeChat
 * login. Login3CallBack gets the result. If the app user is already logged in, it stores the
 * WeChat data for that account. It then builds an OpenSdkLoginInfo, saves it in the SDK and passes
 * it to ICallback.
 */
package com.renledex.browser.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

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
import com.tencent.qqmini.minigame.opensdk.config.OpenSdkConfig;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

public class Login3Dialog extends BaseDialog {

    private Login3Opt login3Opt;
    private ICallback callback;

    public Login3Dialog(@NonNull Context context) {
        this(context, R.style.myDialog);
    }

    public Login3Dialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        setCancelable(false);


        // MiniSDK must be initialised before OpenSdkLoginManager.init; both run each time a dialog
        // is constructed.
        MiniSDK.init(Game7724Application.app);
        OpenSdkConfig sdkConfig = new OpenSdkConfig.Builder()
                .setUseOauth(false)
                .setWxOpenAppId("YOUR_WX_OPEN_APP_ID")
                .build(Game7724Application.app);
        OpenSdkLoginManager.init(sdkConfig);

        printMessage("Login3Dialog() " + Game7724Application.getCurrentProcessName(context));

        Login3Opt.setUMengConfig(Game7724Application.app);
        // The context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException here.
        login3Opt = new Login3Opt((Activity) context);
        login3Opt.setI3LoginCallBack(new Login3CallBack(context));
    }

    public Login3Dialog setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_dialog_login3);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // The window type is APPLICATION_OVERLAY on Android O and later and TYPE_TOAST before
        // that; the overlay type needs the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        }

        View viewRoot = findViewById(R.id.box7724_dialog_login3_view_root);
        ViewGroup.LayoutParams lp = viewRoot.getLayoutParams();
        // The root is 45% of the screen width.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.45f);
        viewRoot.requestLayout();

        findViewById(R.id.box7724_dialog_login3_btn_login_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before login starts; the result arrives only through
                // Login3CallBack.
                dismiss();

                printMessage("Login3Dialog login3ForWX " + Game7724Application.getCurrentProcessName(context));
                login3Opt.login3ForWX();
            }
        });
    }

    private class Login3CallBack implements I3LoginCallBack {

        private Context context;

        public Login3CallBack(Context context) {
            this.context = context;
        }


        @Override
        public void onSuccessOfWX(Login3Weixin loginData) {
            LogHelper.e("", "MiniSDK MainActivity login onSuccessOfWX " + loginData);
            LoginData data = Game7724Application.app.getLoginData();
            // The WeChat data is stored for an existing account only when the app already has a
            // logged-in user.
            if (data.isLogin()) {
                DataApi.getInstance(context).modifyUmengLogin3DataWeixin(data.getPlatformId(), data.getUid(), loginData.getSrcData());
            }

            // The WeChat openId, expiration and access token build the SDK login info; the access
            // token is passed for both token arguments.
            OpenSdkLoginInfo loginInfo = new OpenSdkLoginInfo("YOUR_WX_OPEN_APP_ID", 1, loginData.getOpenId(), loginData.getAccessToken(), loginData.getAccessToken(), loginData.getExpiration());
            OpenSdkLoginManager.updateAndSaveLoginInfo(context, loginInfo);

            ToastUtils.showToast(context, "登录成功");

            // The callback is optional; without one the login is still saved and the toast still
            // appears.
            if (callback != null) {
                callback.onResult(loginInfo);
            }
        }

        /**
         * Only WeChat login is wired up, so Sina and QQ results are ignored.
         */
        @Override
        public void onSuccessOfSina(Login3SinaWeibo loginData) {
        }

        @Override
        public void onSuccessOfQQ(Login3QQ loginData) {

        }

        @Override
        public void onError(String error) {
            // Errors and cancels show a toast only, and ICallback is not notified.
            LogHelper.e("", "MiniSDK MainActivity login onError " + error);
            ToastUtils.showToast(context, "失败 " + error);
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(context, "onCancel ");
        }
    }

    public interface ICallback {
        void onResult(OpenSdkLoginInfo loginData);
    }
}
