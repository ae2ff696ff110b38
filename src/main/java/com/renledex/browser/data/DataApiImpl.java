/*
 * Bridges the public data interface to the database layer. Every method hands its arguments
 * unchanged to a DBApi built in the constructor and returns that result as is, adding no checks or
 * conversion of its own. The methods fall into three groups: accounts keyed by type and id,
 * authorized accounts also keyed by appId, and SDK cookies keyed by appId and sometimes host. No
 * field changes after construction, so calls may come in any order once the object exists.
 */
package com.renledex.browser.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.renledex.browser.data.database.DBApi;
import com.renledex.browser.data.inerfaces.IDataApi;
import com.renledex.browser.data.table.Account;
import com.renledex.browser.data.table.AuthAccount;

import java.net.HttpCookie;
import java.util.List;

public class DataApiImpl implements IDataApi {
    /**
     * Holds the application context, while DBApi receives the context exactly as passed to the
     * constructor.
     */
    private Context context;
    /**
     * Assigned only in the public constructor, which throws on a null context before reaching this
     * step, so every method below can dereference it.
     */
    private DBApi mDBApi;

    private DataApiImpl() {
    }

    public DataApiImpl(Context context) {
        if (context == null) {
            // Rejects a null context before DBApi is built, so no partly built object ever
            // escapes.
            throw new NullPointerException("context is null");
        }
        mDBApi = new DBApi(context);
        this.context = context.getApplicationContext();
    }

    @Override
    public long saveAccount(Account bean) {
        // The long result comes straight from DBApi, and its meaning is defined there.
        return mDBApi.saveAccount(bean);
    }

    @Override
    public int deleteAccount(int type, String id) {
        // Nothing here checks type or id; null or unknown keys are handled, or not, by DBApi.
        return mDBApi.deleteAccount(type, id);
    }

    @Override
    public Account getAccount(int type, String id) {
        return mDBApi.getAccount(type, id);
    }

    @Override
    public List<Account> getAccounts() {
        return mDBApi.getAccounts();

    }

    /**
     * 获取最后一次登录的用户信息
     */
    public Account getLastAccount() {
        // Takes no key at all; which account counts as the last one is decided by DBApi.
        return mDBApi.getLastAccount();
    }

    @Override
    public boolean modifyNickName(int type, String id, String nickName) {
        return mDBApi.modifyNickName(type, id, nickName);
    }

    @Override
    public boolean modifyRealName(int type, String id, String realName) {
        return mDBApi.modifyRealName(type, id, realName);
    }

    @Override
    public boolean modifyIdCard(int type, String id, String idCard) {
        return mDBApi.modifyIdCard(type, id, idCard);
    }

    @Override
    public boolean modifyPassword(int type, String id, String password) {
        return mDBApi.modifyPassword(type, id, password);
    }

    @Override
    public boolean modifyHeadImage(int type, String id, String headImage) {
        return mDBApi.modifyHeadImage(type, id, headImage);
    }

    @Override
    public boolean saveLocalHeadImage(int type, String id, Bitmap bitmap) {
        // The Bitmap is handed over as is. getLocalHeadImage below reads it back with the same
        // type and id, so both must match for a saved image to be found.
        return mDBApi.saveLocalHeadImage(type, id, bitmap);
    }

    @Override
    public Bitmap getLocalHeadImage(int type, String id) {
        return mDBApi.getLocalHeadImage(type, id);
    }

    @Override
    public boolean modifyUmengLogin3DataWeixin(int type, String id, String openid) {
        // Stores openid against the account named by type and id; the QQ method below uses the
        // same key for its own openid.
        return mDBApi.modifyUmengLogin3DataWeixin(type, id, openid);
    }

    @Override
    public boolean modifyUmengLogin3DataQQ(int type, String id, String openid) {
        return mDBApi.modifyUmengLogin3DataQQ(type, id, openid);
    }

    @Override
    public long saveAuthAccount(AuthAccount bean) {
        // The bean is passed whole; the appId used by the other auth methods must come from inside
        // it.
        return mDBApi.saveAuthAccount(bean);
    }

    @Override
    public int deleteAuthAccount(String appId, int type, String id) {
        // Needs all three of appId, type and id, so the same account saved under two appIds is
        // deleted separately.
        return mDBApi.deleteAuthAccount(appId, type, id);
    }

    @Override
    public List<AuthAccount> getAuthAccounts(String appId) {
        return mDBApi.getAuthAccounts(appId);
    }

    /**
     * 获取针对应用登录过（或授权过）的用户信息
     */
    public AuthAccount getLastAuthAccount(String appId) {
        return mDBApi.getLastAuthAccount(appId);
    }

    /**
     * 针对应用登录业务修改认证账号的密码
     *
     * @param appId    应用标识
     * @param type     区别账号来自于那种渠道
     * @param id       账号标识
     * @param password 新密码
     * @return 是否修改成功
     */
    public boolean modifyAuthPassWord(String appId, int type, String id, String password) {
        // All three keys reach DBApi, so the change can be limited to this app's copy of the
        // account.
        return mDBApi.modifyAuthPassWord(appId, type, id, password);
    }

    /**
     * 设置登录状态
     */
    public boolean setLoginStatus(int type, String id, boolean isLogin) {
        return mDBApi.setLoginStatus(type, id, isLogin);
    }

    ///////////////////////////SDK的Cookie信息///////////////////////////////////////////////

    /**
     * 保存Http Cookie
     *
     * @param appId       应用的AppId
     * @param httpCookies Cookie集合
     * @return 是否成功
     */
    public boolean saveSdkCookies(String appId, String host, List<String> httpCookies) {
        // The cookies arrive as strings, while getSdkCookies returns HttpCookie objects, so
        // conversion takes place in DBApi or below.
        return mDBApi.saveSdkCookies(appId, host, httpCookies);
    }

    /**
     * 保存Http Cookie
     *
     * @param appId      应用的AppId
     * @param cookieName Cookie
     */
    public long saveSdkCookie(String appId, String host, String cookieName) {
        return mDBApi.saveSdkCookie(appId, host, cookieName);
    }

    /**
     * 删除cookie
     *
     * @param appId 应用的AppId
     * @param name  cookie键
     */
    public long deleteSdkCookie(String appId, String host, String name) {
        // Removes the cookie by appId, host and cookie name; the two deleteSdkCookies overloads
        // below drop the name and then the host.
        return mDBApi.deleteSdkCookie(appId, host, name);
    }

    /**
     * 根据APPID，删除应用HTTP缓存在本地的Cookie
     *
     * @param appId 应用的AppId
     */
    public long deleteSdkCookies(String appId, String host) {
        // Passes host so the delete can stay within one host of the app.
        return mDBApi.deleteSdkCookies(appId, host);
    }

    /**
     * 根据APPID，删除应用HTTP缓存在本地的Cookie
     *
     * @param appId 应用的AppId
     */
    public long deleteSdkCookies(String appId) {
        // Passes only appId, widening the delete to every host stored for that app.
        return mDBApi.deleteSdkCookies(appId);
    }

    /**
     * 获取Http Cookie
     *
     * @param appId 应用的AppId
     * @return 符合AppId条件的Http cookies
     */
    public List<HttpCookie> getSdkCookies(String appId) {
        return mDBApi.getSdkCookies(appId);
    }

    /**
     * 获取登录用的Http Cookie
     *
     * @param appId 应用的AppId
     * @return 符合AppId条件的Http cookies
     */
    public List<HttpCookie> getLoginCookies(String appId) {
        // Uses a separate DBApi call from getSdkCookies, so the cookies kept for login are fetched
        // apart from the general set.
        return mDBApi.getLoginCookies(appId);
    }

    @Override
    public List<HttpCookie> getSdkCookies(String appId, String host) {
        // This overload adds host to the lookup; the one-argument getSdkCookies above passes only
        // appId.
        return mDBApi.getSdkCookies(appId, host);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
}
