/*
 * Builds request parameters for account operations such as verification codes, password reset and
 * phone binding, and registers the logged-in user with the push service. The two code-fetching
 * methods send their parameters through DasHttp to AppConf.MOBILE_CODE_2 and hand the parsed
 * response bean to the caller's IController. fetchCheckCode identifies the user by username and
 * device guid. fetchCheckNewCode identifies the user by mobile number. bindAlias reads the uid
 * from the application's login data, so it only has an effect after login data has been stored.
 */
package com.renledex.browser.game7724.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.utils.DeviceUtils;
import com.renledex.browser.game7724.model.PhoneCodeModel;
import com.renledex.browser.Ipaynow.game7724.model.PhoneCodeNewModel;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.LoginData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.kymjs.kjframe.http.HttpParams;

public class UserController {

    private static final String TAG = "UserController";


    public static final String HAS_LOGINED = "has_logined";

    public static void fetchForgetPwd(final Context ctx, String username, String mobile, String checkCode, final IController controller) {
        HttpParams params = new HttpParams();
        params.put("username", username);
        params.put("phone", mobile);
        params.put("code", checkCode);
    }

    /**
     * 获取验证码
     *
     * @param ctx
     * @param flag
     * @param code
     * @param userName
     * @param controller
     */
    public static void fetchCheckCode(final Context ctx, String flag, String code, String userName, final IController controller) {
        HttpParams params = new HttpParams();
        // The code and flag parameters are optional and are sent only when non-empty, while
        // username and guid are always sent, so a null userName still produces a username key.
        if(!TextUtils.isEmpty(code)){
            params.put("code", code);
        }
        if(!TextUtils.isEmpty(flag)) {
            params.put("flag", flag);
        }
        params.put("username",userName);
        // The guid ties the code request to this device and comes from DeviceUtils.getCcId.
        params.put("guid", DeviceUtils.getCcId(ctx));

        // The request goes out as a GET, and the JSON is parsed into PhoneCodeModel by the
        // callback's class argument.
        DasHttp.get(ctx, AppConf.MOBILE_CODE_2, params, false, new DasHttpCallBack<PhoneCodeModel>(PhoneCodeModel.class){
        @Override
            public void doFinish(boolean success, boolean fromCache, PhoneCodeModel resultBean) {
                // The success and fromCache flags are dropped, so the controller gets only the
                // bean and must judge the outcome from its contents.
                controller.onControllerCallback(resultBean);
            }
        });
    }


	/*
     * 绑定别名
     * */

    public static void bindAlias() {
        // The alias is the logged-in uid, so pushes can be sent to this user.
        LoginData loginData = Game7724Application.app.getLoginData();
        // Missing login data and an empty uid are handled the same way: no alias is registered.
        String uid = loginData == null ? null : loginData.getUid();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // Registration runs asynchronously, and both outcomes are only logged, so the caller is
        // never told whether the alias was set.
        PushServiceFactory.getCloudPushService().addAlias(uid, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogHelper.e(TAG, "push addAlias success " + s);
            }

            @Override
            public void onFailed(String s, String s1) {
                LogHelper.e(TAG, "push addAlias onFailed " + s + " " + s1);
            }
        });
    }

    public static void logout(final Context ctx) {
    }

    /*
     * 参数转换 httpParams
     * */

    public static HttpParams transMap2HttpParams(Map<String, String> params) {
        HttpParams httpParams = new HttpParams();
        // Entries are copied one by one into a fresh HttpParams, and the input map is left
        // unchanged.
        Set<Entry<String, String>> sets = params.entrySet();

        for (Entry<String, String> entry : sets) {
            if (entry == null) {
                continue;
            }
            // A null key or value fails instanceof, so such entries are dropped. For example,
            // {"a":"1","b":null} yields only a=1.
            if (entry.getKey() instanceof String && entry.getValue() instanceof String) {
                httpParams.put(entry.getKey(), entry.getValue());
            }

        }
        return httpParams;
    }

    /**
     * 提交绑定手机号
     *
     * @param ctx
     * @param mobile
     * @param code
     * @param controller
     */
    public static void submitBindPhone(final Context ctx, String mobile, String code, final IController controller) {
        HttpParams params = new HttpParams();
        params.put("mobile",mobile);
        params.put("code", code);
    }

    /**
     * 重置密码
     *
     * @param ctx
     * @param uid
     * @param userName
     * @param newPwd
     * @param md5Code
     * @param controller
     */
    public static void submitResetPwd(final Context ctx, String uid, String userName, String newPwd, String md5Code, final IController controller) {
        HttpParams params = new HttpParams();
        params.put("key_code", md5Code);
        params.put("uid", uid);
        try {
            // The username is URL-encoded as UTF-8 before it is stored. If the encoding throws,
            // the username key is simply left out and the remaining keys stay.
            params.put("username", URLEncoder.encode(userName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("password", newPwd);
    }

    public static void fetchCheckNewCode(final Context ctx, String flag, String code, String mobile, final IController controller) {

        // Sends to the same endpoint as fetchCheckCode, but by POST and keyed by mobile instead of
        // username and guid, and the response is parsed as PhoneCodeNewModel.
        HttpParams params = new HttpParams();
        if(!TextUtils.isEmpty(flag)) {
            params.put("flag", flag);
        }
        if(!TextUtils.isEmpty(code)){
            params.put("code", code);
        }
        // The mobile number is always sent, even when empty, while flag and code are added only
        // when non-empty.
        params.put("mobile",mobile);

        DasHttp.post(ctx, AppConf.MOBILE_CODE_2, params, new DasHttpCallBack<PhoneCodeNewModel>(PhoneCodeNewModel.class){
            @Override
            public void doFinish(boolean success, boolean fromCache, PhoneCodeNewModel resultBean) {
                controller.onControllerCallback(resultBean);
            }
        });
    }
}
