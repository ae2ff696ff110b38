/*
 * Gives the app's local account, authorized-account and cookie storage through one IDataApi
 * object. The constructor builds a single DBManager and hands it to three DAOs, so all three share
 * the same database handles and open/close counts. Every interface method passes its arguments
 * unchanged to one of those DAOs and returns that DAO's result as is, with no caching, checking or
 * threading of its own.
 */
package com.renledex.browser.data.database;

import android.content.Context;
import android.graphics.Bitmap;

import com.renledex.browser.data.database.dao.AccountDao;
import com.renledex.browser.data.database.dao.AuthAccountDao;
import com.renledex.browser.data.database.dao.SdkCookieDao;
import com.renledex.browser.data.inerfaces.IAccount;
import com.renledex.browser.data.inerfaces.IAuthAccount;
import com.renledex.browser.data.inerfaces.IDataApi;
import com.renledex.browser.data.inerfaces.ISdkCookies;
import com.renledex.browser.data.table.Account;
import com.renledex.browser.data.table.AuthAccount;

import java.net.HttpCookie;
import java.util.List;

public final class DBApi implements IDataApi {

    /**
     * Typed by interface; each is set once in the public constructor and never reassigned in this
     * class.
     */
    private IAccount mAccountDao;
    private IAuthAccount mAuthAccountDao;
    private ISdkCookies mSdkCookiesDao;

    /**
     * Throws unconditionally, so every usable instance comes from the Context constructor.
     */
    private DBApi() {
        throw new RuntimeException("不允许被构造");
    }

    public DBApi(Context context) {
        // Checked first so a null Context fails here with a clear message rather than inside
        // DBManager or a DAO.
        if (context == null) throw new NullPointerException("context is null");
        // One manager for all three DAOs, so their get and close calls adjust the same reference
        // counts and one DAO cannot close a handle another still uses. A separate DBManager per
        // DAO would give each DAO its own counts and handles.
        DBManager dbManager = new DBManager(context);
        mAccountDao = new AccountDao(context, dbManager);
        mAuthAccountDao = new AuthAccountDao(context, dbManager);
        mSdkCookiesDao = new SdkCookieDao(context, dbManager);
    }

    /**
     * Account methods go to the account DAO; the long, int or boolean results here and below are
     * whatever that DAO reports.
     */
    @Override
    public long saveAccount(Account account) {
        return mAccountDao.saveAccount(account);
    }

    /**
     * In this group an account is addressed by the pair of member id and package name.
     */
    @Override
    public int deleteAccount(int mId, String packageName) {
        return mAccountDao.deleteAccount(mId, packageName);
    }

    @Override
    public Account getAccount(int mId, String packageName) {
        return mAccountDao.getAccount(mId, packageName);
    }

    @Override
    public List<Account> getAccounts() {
        return mAccountDao.getAccounts();
    }

    @Override
    public Account getLastAccount() {
        return mAccountDao.getLastAccount();
    }

    @Override
    public boolean modifyNickName(int mId, String packageName, String nickName) {
        return mAccountDao.modifyNickName(mId, packageName, nickName);
    }

    @Override
    public boolean modifyRealName(int mId, String packageName, String realName) {
        return mAccountDao.modifyRealName(mId, packageName, realName);
    }

    @Override
    public boolean modifyIdCard(int mId, String packageName, String idCard) {
        return mAccountDao.modifyIdCard(mId, packageName, idCard);
    }

    @Override
    public boolean modifyPassword(int mId, String packageName, String passWord) {
        return mAccountDao.modifyPassword(mId, packageName, passWord);
    }

    @Override
    public boolean modifyHeadImage(int mId, String packageName, String headImage) {
        return mAccountDao.modifyHeadImage(mId, packageName, headImage);
    }

    @Override
    public boolean saveLocalHeadImage(int mem_id, String package_name, Bitmap bitmap) {
        return mAccountDao.saveLocalHeadImage(mem_id, package_name, bitmap);
    }

    @Override
    public Bitmap getLocalHeadImage(int mem_id, String package_name) {
        return mAccountDao.getLocalHeadImage(mem_id , package_name);
    }

    @Override
    public boolean setLoginStatus(int id , String package_name, boolean loginStatus) {
        return mAccountDao.setLoginStatus(id , package_name ,loginStatus);
    }

    @Override
    public boolean modifyUmengLogin3DataWeixin(int mId, String userName, String umeng_login3_data_weixin) {
        return mAccountDao.modifyUmengLogin3DataWeixin(mId ,userName ,umeng_login3_data_weixin);
    }

    @Override
    public boolean modifyUmengLogin3DataQQ(int mId, String userName, String umeng_login3_data_qq) {
        return mAccountDao.modifyUmengLogin3DataQQ(mId ,userName ,umeng_login3_data_qq);
    }

    /**
     * Authorized-account methods take the package name first, unlike the account methods above, so
     * check argument order when moving between the two groups.
     */
    @Override
    public long saveAuthAccount(AuthAccount authAccount) {
        return mAuthAccountDao.saveAuthAccount(authAccount);
    }

    @Override
    public int deleteAuthAccount(String packageName, int mId, String mUserName) {
        return mAuthAccountDao.deleteAuthAccount(packageName, mId, mUserName);
    }

    @Override
    public List<AuthAccount> getAuthAccounts(String packageName) {
        return mAuthAccountDao.getAuthAccounts(packageName);
    }

    @Override
    public AuthAccount getLastAuthAccount(String packageName) {
        return mAuthAccountDao.getLastAuthAccount(packageName);
    }

    @Override
    public boolean modifyAuthPassWord(String packageName, int mId, String userName, String passWord) {
        return mAuthAccountDao.modifyAuthPassWord(packageName, mId, userName, passWord);
    }

    @Override
    public boolean saveSdkCookies(String username, String cookie, List<String> cookies) {
        return mSdkCookiesDao.saveSdkCookies(username, cookie, cookies);
    }

    @Override
    public long saveSdkCookie(String username, String cookie, String name) {
        return mSdkCookiesDao.saveSdkCookie(username, cookie, name);
    }

    /**
     * The three delete overloads differ only in how many keys narrow the deletion. Each key is
     * passed through as given.
     */
    @Override
    public long deleteSdkCookie(String packageName, String loginCookie, String loginCookieSpare) {
        return mSdkCookiesDao.deleteSdkCookie(packageName, loginCookie, loginCookieSpare);
    }

    @Override
    public long deleteSdkCookies(String packageName, String loginCookie) {
        return mSdkCookiesDao.deleteSdkCookies(packageName, loginCookie);
    }

    @Override
    public long deleteSdkCookies(String packageName) {
        return mSdkCookiesDao.deleteSdkCookies(packageName);
    }

    /**
     * Two getSdkCookies overloads exist, and the compiler picks one by argument count, so adding
     * or dropping the filter changes which DAO method runs.
     */
    @Override
    public List<HttpCookie> getSdkCookies(String cookieName,String filter) {
        return mSdkCookiesDao.getSdkCookies(cookieName,filter);
    }

    @Override
    public List<HttpCookie> getLoginCookies(String cookieName) {
        return mSdkCookiesDao.getLoginCookies(cookieName);
    }

    @Override
    public List<HttpCookie> getSdkCookies(String cookieName) {
        return mSdkCookiesDao.getSdkCookies(cookieName);
    }
}
