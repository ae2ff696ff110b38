/*
 * Gives the rest of the app one shared entry point to accounts, authorized accounts and SDK
 * cookies. getInstance lazily builds a single object from the application context, and that object
 * creates a DataApiImpl. Each method then forwards its arguments unchanged to that delegate and
 * returns its result. The only shared state is the static instance and the delegate it holds, so
 * callers must go through getInstance before calling anything.
 */
package com.renledex.browser.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.renledex.browser.data.inerfaces.IDataApi;
import com.renledex.browser.data.table.Account;
import com.renledex.browser.data.table.AuthAccount;

import java.net.HttpCookie;
import java.util.List;

/**
 * 为Data模块做的对外暴露接口实现类
 */
public class DataApi implements IDataApi {
    /**
     * volatile, so a thread that sees a non-null value in the unlocked check of getInstance also
     * sees a fully built object with its delegate set.
     */
    private static volatile IDataApi instance;
    /**
     * Set once by the context constructor and never reassigned, so every forwarding call below
     * reads the same delegate.
     */
    private DataApiImpl mDataApiImpl;

    private DataApi() {
    }

    private DataApi(Context context) {
        mDataApiImpl = new DataApiImpl(context);
    }

    /**
     * Uses double-checked locking. The first check returns an existing instance without locking
     * and accepts a null context. A null context is rejected with NullPointerException only while
     * no instance exists. The second check inside the lock stops two racing first callers from
     * building two instances.
     */
    public static IDataApi getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else if (context == null) {
            throw new NullPointerException("context is null");
        }
        synchronized (DataApi.class) {
            if (instance == null) {
                // Stores the application context instead of the one passed in, so an Activity
                // handed to the first call is not kept alive for the life of the process.
                instance = new DataApi(context.getApplicationContext());
            }
        }
        return instance;
    }

    @Override
    public long saveAccount(Account bean) {
        // The account methods from here to setLoginStatus name a record by the pair type and id.
        // They pass both on unchanged, together with any new value.
        return mDataApiImpl.saveAccount(bean);
    }

    @Override
    public int deleteAccount(int type, String id) {
        return mDataApiImpl.deleteAccount(type, id);
    }

    @Override
    public Account getAccount(int type, String id) {
        return mDataApiImpl.getAccount(type, id);
    }

    @Override
    public List<Account> getAccounts() {
        return mDataApiImpl.getAccounts();

    }

    /**
     * 获取最后一次登录的用户信息
     */
    public Account getLastAccount() {
        return mDataApiImpl.getLastAccount();
    }

    @Override
    public boolean modifyNickName(int type, String id, String nickName) {
        return mDataApiImpl.modifyNickName(type, id, nickName);
    }

    @Override
    public boolean modifyRealName(int type, String id, String realName) {
        return mDataApiImpl.modifyRealName(type, id, realName);
    }

    @Override
    public boolean modifyIdCard(int type, String id, String idCard) {
        return mDataApiImpl.modifyIdCard(type, id, idCard);
    }

    @Override
    public boolean modifyPassword(int type, String id, String password) {
        return mDataApiImpl.modifyPassword(type, id, password);
    }

    @Override
    public boolean modifyHeadImage(int type, String id, String headImage) {
        return mDataApiImpl.modifyHeadImage(type, id, headImage);
    }

    @Override
    public boolean saveLocalHeadImage(int type, String id, Bitmap bitmap) {
        return mDataApiImpl.saveLocalHeadImage(type, id, bitmap);
    }

    @Override
    public Bitmap getLocalHeadImage(int type, String id) {
        return mDataApiImpl.getLocalHeadImage(type, id);
    }

    @Override
    public boolean modifyUmengLogin3DataWeixin(int type, String id, String openid) {
        return mDataApiImpl.modifyUmengLogin3DataWeixin(type, id, openid);
    }

    @Override
    public boolean modifyUmengLogin3DataQQ(int type, String id, String openid) {
        return mDataApiImpl.modifyUmengLogin3DataQQ(type, id, openid);
    }

    @Override
    public long saveAuthAccount(AuthAccount bean) {
        // Authorized-account methods also take appId, which is passed first to every call except
        // saveAuthAccount, whose bean carries its own fields.
        return mDataApiImpl.saveAuthAccount(bean);
    }

    @Override
    public int deleteAuthAccount(String appId, int type, String id) {
        return mDataApiImpl.deleteAuthAccount(appId, type, id);
    }

    @Override
    public List<AuthAccount> getAuthAccounts(String appId) {
        return mDataApiImpl.getAuthAccounts(appId);
    }

    /**
     * 获取针对应用登录过（或授权过）的用户信息
     */
    public AuthAccount getLastAuthAccount(String appId) {
        return mDataApiImpl.getLastAuthAccount(appId);
    }

    public boolean modifyAuthPassWord(String appId, int type, String id, String password){
        // The password change is keyed by appId as well as type and id, unlike modifyPassword
        // above, which takes only type and id.
        return mDataApiImpl.modifyAuthPassWord(appId,type,id,password);
    }

    /**
     * 设置登录状态
     */
    public boolean setLoginStatus(int type, String id, boolean isLogin) {
        return mDataApiImpl.setLoginStatus(type, id, isLogin);
    }

    ///////////////////////////SDK的Cookie信息///////////////////////////////////////////////
    @Override
    public boolean saveSdkCookies(String appId, String host, List<String> httpCookies) {
        // Cookies go in as raw strings for one appId and host, while the getters below return
        // HttpCookie objects, so any parsing happens below this class.
        return mDataApiImpl.saveSdkCookies(appId, host, httpCookies);
    }

    @Override
    public long saveSdkCookie(String appId, String host, String cookie) {
        return mDataApiImpl.saveSdkCookie(appId, host, cookie);
    }

    @Override
    public long deleteSdkCookie(String appId, String host, String name) {
        return mDataApiImpl.deleteSdkCookie(appId, host, name);
    }

    @Override
    public long deleteSdkCookies(String appId, String host) {
        // This overload passes host along so the delete can be narrowed to one host; the
        // one-argument overload below passes only appId.
        return mDataApiImpl.deleteSdkCookies(appId, host);
    }

    @Override
    public long deleteSdkCookies(String appId) {
        return mDataApiImpl.deleteSdkCookies(appId);
    }

    @Override
    public List<HttpCookie> getSdkCookies(String appId) {
        return mDataApiImpl.getSdkCookies(appId);
    }

    @Override
    public List<HttpCookie> getLoginCookies(String appId) {
        // Uses a separate delegate call from getSdkCookies, so the cookies returned for login can
        // differ from the general set for the same appId.
        return mDataApiImpl.getLoginCookies(appId);
    }

    @Override
    public List<HttpCookie> getSdkCookies(String appId, String host) {
        // The host argument narrows the lookup; the one-argument getSdkCookies above passes only
        // appId.
        return mDataApiImpl.getSdkCookies(appId, host);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
}
