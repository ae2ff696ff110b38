/*
 * Sends a login request with the username URL-encoded as UTF-8 and the password as given. When the
 * response succeeds and its code is 1, it passes the response to UserInfo.makeFinalUser and then
 * calls UserController.bindAlias. No other outcome is acted on.
 */
package com.renledex.browser.game7724.utils;

import android.content.Context;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.model.UserLoginNewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;

public class LoginUtils {
    /**
     * 执行登录
     *
     * @param username
     * @param password
     * @param activity
     */
    public static void login(String username, String password, final Context activity) {
        HttpParams params = new HttpParams();
        try {
            // If encoding throws, the exception is only printed, and the request goes out with no
            // username parameter.
            params.put("username", URLEncoder.encode(username, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("password", password);
        DasHttp.post(activity, AppConf.USER_LOGIN_2, params, new DasHttpCallBack<UserLoginNewModel>(UserLoginNewModel.class) {
            @Override
            public void doFinish(boolean isSuccess, boolean isFromCache, UserLoginNewModel object) {
                // A failed request ends here silently, and the caller is never told.
                if (!isSuccess) {
                    return;
                }
                // A null body or any code other than 1 is ignored. Making the final user comes
                // before binding the alias.
                if (object != null && object.getCode() == 1) {
                    UserInfo.makeFinalUser(object);
                    UserController.bindAlias();
                }
            }
        });
    }
}
