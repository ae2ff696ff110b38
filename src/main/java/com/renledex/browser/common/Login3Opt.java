/*
 * Runs third-party logins through UMShareAPI and reports them to one I3LoginCallBack. A caller
 * sets the callback, then calls login3ForWX, login3ForQQ or login3ForSina, each of which requests
 * the platform's user info with a shared listener. The host activity must forward its
 * onActivityResult here, so that platform screens answering through the activity result reach that
 * listener. On completion the data map is wrapped in the matching Login3 entity; errors and
 * cancels are passed on as they are.
 */
package com.renledex.browser.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.Login3QQ;
import com.renledex.browser.entity.Login3SinaWeibo;
import com.renledex.browser.entity.Login3Weixin;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Third-party login (WeChat, QQ, Sina Weibo) through the Umeng social SDK: asks the platform for
 * the user's info and hands it, as the login data the app sends to its server, to the
 * I3LoginCallBack.
 */
public class Login3Opt {
    private static final String TAG = "Login3Opt";
    private final Activity activity;
    /**
     * May stay null: the listener checks it on every reply and drops results when it is unset.
     */
    private I3LoginCallBack callBack;

    public Login3Opt(Activity activity) {
        this.activity = activity;
    }

    /** Makes the Umeng social SDK ready for this application. */
    public static void setUMengConfig(Application application) {
        UMShareAPI.get(application);
    }

    public void setI3LoginCallBack(I3LoginCallBack callBack) {
        this.callBack = callBack;
    }

    public void login3ForWX() {
        login(SHARE_MEDIA.WEIXIN);
    }

    public void login3ForQQ() {
        login(SHARE_MEDIA.QQ);
    }

    public void login3ForSina() {
        login(SHARE_MEDIA.SINA);
    }

    /** The platform's login screen answers through the activity's result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    private void login(SHARE_MEDIA platform) {
        // The listener reads callBack when the reply arrives, not when login starts, so a callback
        // set later still receives the result.
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                LogHelper.e(TAG, "login3 start " + platform);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (callBack == null) {
                    return;
                }
                // A reply for any platform other than these three is ignored without calling back.
                if (platform == SHARE_MEDIA.WEIXIN) {
                    callBack.onSuccessOfWX(new Login3Weixin().setResult(data));
                } else if (platform == SHARE_MEDIA.QQ) {
                    callBack.onSuccessOfQQ(new Login3QQ().setResult(data));
                } else if (platform == SHARE_MEDIA.SINA) {
                    callBack.onSuccessOfSina(new Login3SinaWeibo().setResult(data));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (callBack != null) {
                    // Without a throwable the fixed failure text is sent; otherwise the
                    // throwable's own message is sent.
                    callBack.onError(t == null ? "登录失败" : t.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (callBack != null) {
                    callBack.onCancel();
                }
            }
        });
    }
}
