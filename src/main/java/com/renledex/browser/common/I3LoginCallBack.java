/*
 * Receives the outcome of a platform login: a success carrying that platform's parsed data, an
 * error message, or a cancel.
 */
package com.renledex.browser.common;

import com.renledex.browser.entity.Login3QQ;
import com.renledex.browser.entity.Login3SinaWeibo;
import com.renledex.browser.entity.Login3Weixin;

/**
 * The result of a third-party login through Login3Opt.
 */
public interface I3LoginCallBack {

    void onSuccessOfWX(Login3Weixin loginData);

    void onSuccessOfSina(Login3SinaWeibo loginData);

    void onSuccessOfQQ(Login3QQ loginData);

    void onError(String error);

    void onCancel();
}
