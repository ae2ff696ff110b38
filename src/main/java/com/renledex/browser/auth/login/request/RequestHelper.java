/*
 * Sends login requests through a Retrofit manager kept for each package name, and hands the
 * outcome to the caller as an SdkQuestResult. getRequestManager finds or creates the manager, and
 * its create method supplies the IUserService proxy. A plain login sends the username and password
 * directly. A third-party login first turns the entity into JSON, encrypts it with a fresh key
 * from AESUtils, encrypts that key with RSAUtils, and sends both. Network outcomes pass through
 * MyCallback, which fills one result and posts its delivery to the main looper; failures found
 * before any request is made are reported at once on the calling thread.
 */
package com.renledex.browser.auth.login.request;

import android.os.Handler;
import android.os.Looper;

import com.renledex.browser.Ipaynow.game7724.utils.AESUtils;
import com.renledex.browser.Ipaynow.game7724.utils.RSAUtils;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.Login3QQ;
import com.renledex.browser.entity.Login3SinaWeibo;
import com.renledex.browser.entity.Login3Weixin;
import com.renledex.browser.request.IUserService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 管理单例  key : packageName
 */
public final class RequestHelper {
    /**
     * One manager per package name, created on first use and never removed; matching compares with
     * equals against each manager's trimmed name.
     */
    private final List<RequestManager> rManagers = new ArrayList<>();

    /**
     * Holder idiom: the JVM first initialises this class when getInstance runs, so the instance is
     * built lazily and only once.
     */
    private static class Singleton {
        public static RequestHelper instance = new RequestHelper();
    }

    public static RequestHelper getInstance() {
        return Singleton.instance;
    }

    /**
     * @param pkName package name
     * @return RequestManager with packageName
     */
    private RequestManager getRequestManager(String pkName) {
        RequestManager retrofitManager = null;
        for (RequestManager retrofit : rManagers) {
            if (retrofit.getPackageName().equals(pkName)) {
                retrofitManager = retrofit;
                break;
            }
        }
        if (retrofitManager == null) {
            retrofitManager = new RequestManager(pkName);
            rManagers.add(retrofitManager);
        }
        return retrofitManager;
    }


    /**
     * 登陆 http
     *
     * @param pkName     package name
     * @param username
     * @param pwd
     * @param callback
     */
    public void login(String pkName, String username, String pwd, final IHttpCallback callback) {
        // The two trailing arguments to sdk_login are fixed for every plain login; the outcome
        // reaches the caller on the main thread through MyCallback.
        getRequestManager(pkName).create(IUserService.class)
                .sdk_login(username, pwd, 0, "")
                .enqueue(new MyCallback(new IHttpCallback() {
                    @Override
                    public void onCallback(SdkQuestResult questResult) {
                        if (callback != null) {
                            callback.onCallback(questResult);
                        }
                    }
                }));
    }

    /**
     * QQ 登陆
     *
     * @param pkName     package name
     * @param login3QQ   entity
     * @param callback
     */
    public void loginByQQ(String pkName, Login3QQ login3QQ, IHttpCallback callback) {
        // toJsonParams may yield null; login3 turns that into a code -1 result rather than sending
        // anything.
        login3(pkName, login3QQ.toJsonParams(), callback);
    }

    /**
     * 微信登陆
     *
     * @param pkName       package name
     * @param login3Weixin entity
     * @param callback
     */
    public void loginByWeixin(String pkName, Login3Weixin login3Weixin, IHttpCallback callback) {
        login3(pkName, login3Weixin.toJsonParams(), callback);
    }

    /**
     * 新浪微博登陆
     *
     * @param pkName             package name
     * @param login3SinaWeibo    entity
     * @param callback
     */
    public void loginBySinaWeibo(String pkName, Login3SinaWeibo login3SinaWeibo, IHttpCallback callback) {
        login3(pkName, login3SinaWeibo.toJsonParams(), callback);
    }

    /**
     * 三方登陆 http
     *
     * @param pkName        package name
     * @param login3Json    json string
     * @param callback
     */
    private void login3(String pkName, JSONObject login3Json, IHttpCallback callback) {
        // No request is made here: the caller gets code -1 synchronously, on whatever thread
        // called loginByX, not on the main thread.
        if (login3Json == null) {
            SdkQuestResult questResult = new SdkQuestResult();
            questResult.setCode(-1);
            questResult.setMessage("json数据为空");
            if (callback != null) {
                callback.onCallback(questResult);
            }
            printMessageI(questResult.toString());
            return;
        }
        // A new random key is taken for every call, so each payload is encrypted under its own
        // key.
        String randomKey = AESUtils.getRandomKey();
        // Only the key's length is logged, never the key itself.
        printMessageI("randomKey length " + randomKey.length());
        String dataStr = AESUtils.encrypt(login3Json.toString(), randomKey);
        String key = RSAUtils.encryptByPublic(randomKey);
        // The key is checked before the data, so when both are empty the caller sees only "key is
        // null".
        if (key == null || key.trim().isEmpty()) {
            if (callback != null) {
                SdkQuestResult sdkQuestResult = new SdkQuestResult();
                sdkQuestResult.setCode(-1).setMessage("key is null");
                callback.onCallback(sdkQuestResult);
            }
        } else if (dataStr == null || dataStr.trim().isEmpty()) {
            if (callback != null) {
                SdkQuestResult sdkQuestResult = new SdkQuestResult();
                sdkQuestResult.setCode(-1).setMessage("data is null");
                callback.onCallback(sdkQuestResult);
            }
        } else {
            // Only the RSA-encrypted key and the encrypted JSON go over the wire; the plain JSON
            // is never sent.
            getRequestManager(pkName).
                    create(IUserService.class).
                    sdk_login3(key, dataStr)
                    .enqueue(new MyCallback(new IHttpCallback() {
                        @Override
                        public void onCallback(SdkQuestResult questResult) {
                            if (callback != null) {
                                callback.onCallback(questResult);
                            }
                        }
                    }));
        }

    }

    /**
     * Both log helpers reuse RequestManager.TAG, so helper and manager output share one log tag.
     */
    private void printMessageE(String msg) {
        LogHelper.e(RequestManager.TAG, msg);
    }

    private void printMessageI(String msg) {
        LogHelper.i(RequestManager.TAG, msg);
    }

    /**
     * HTTP 请求回调  main thread
     */
    private class MyCallback implements Callback<ResponseBody>, Runnable {
        /**
         * The caller's callback; run skips delivery when it is null.
         */
        private IHttpCallback callback;
        /**
         * Bound to the main looper whichever thread built it, so run, and with it the caller's
         * callback, always executes on the main thread.
         */
        private Handler handler;
        /**
         * One result per MyCallback; each request gets its own MyCallback, so results are never
         * shared between calls.
         */
        private SdkQuestResult questResult;

        public MyCallback(IHttpCallback callback) {
            this.callback = callback;
            handler = new Handler(Looper.getMainLooper());
            questResult = new SdkQuestResult();
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A null response is reported as code -1, the same way as a transport failure.
            if (response == null) {
                printMessageE("onResponse response is null");
                questResult.setCode(-1).setMessage("onResponse response is null");
                handler.post(this);
                return;
            }
            // The HTTP status becomes the code; for example a 404 gives code 404 with data left
            // null, and isSuccess then returns false.
            questResult.setCode(response.code())
                    .setMessage(response.message()); //message ok
            // The body is read only for 2xx responses; its bytes become a String in the platform's
            // default charset.
            if (response.isSuccessful()) {
                try {
                    String body = new String(response.body().bytes());
                    questResult.setData(body);//服务返回数据
                } catch (Exception e) {
                    e.printStackTrace();
                    // A missing or unreadable body turns a 2xx into code -1, while the status
                    // message set above is kept.
                    questResult.setCode(-1);//若服务返回数据解析失败,code返回-1;
                }
            }
            handler.post(this);
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Called for transport failures such as DNS, connect or timeout errors, where no HTTP
            // status exists.
            t.printStackTrace();
            printMessageE("onResponse onFailure " + t.getMessage());
            questResult.setCode(-1).setMessage(t);//message 请求错误原因
            // For a DNS lookup failure, a user-facing retry message replaces the exception text.
            if (t.toString().contains("Unable to resolve host")) {
                questResult.setMessage("网络不佳,请稍后重试");
            }
            handler.post(this);
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.onCallback(questResult);
            }
        }
    }

}
