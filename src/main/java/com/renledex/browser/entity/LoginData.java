/*
 * Holds the signed-in user's profile, credentials and third-party login data. setLoginData copies
 * them from an Account and then calls isLogin, which checks the current login cookies and wipes
 * the data whenever the cookies or the loginStatus flag say the user is not logged in. Because
 * isLogin clears fields as a side effect, any call to it can empty an object that was filled
 * earlier. String getters never return null and trim what they return; setters, except
 * setLoginStatus, return this for chaining.
 */
package com.renledex.browser.entity;

import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.data.Platform;
import com.renledex.browser.data.table.Account;

import java.net.HttpCookie;
import java.util.Map;

/**
 * 登录后的相关用户信息
 */
public class LoginData {

    /**
     * 平台id
     */
    private int platformId = Platform.BOX7724.getId();

    /**
     * 平台用户id
     */
    private String uid = "";

    /**
     * 平台用户名
     */
    private String userName;

    /**
     * 用户昵称
     */
    private String nickName;

    /**
     * 真实姓名
     */
    private String realName;

    /**
     * 用户头像
     */
    private String headImg;

    /**
     * token
     */
    private String token;

    /**
     * 签名
     */
    private String sign;

    /**
     * 身份证
     */
    private String idCard;

    /**
     * 用户登录密码
     */
    private String md5Password;

    /**
     * 判断是否已经登录
     */
    private boolean loginStatus;

    /**
     * 微信三方登录信息
     */
    private String umengLogin3DataWeixin;

    /**
     * QQ三方登录信息
     */
    private String umengLogin3DataQQ;

    /**
     * sina三方登录信息
     */
    private String umengLogin3DataSina;

    /**
     * Returns "" for a null uid; otherwise returns the uid with outer whitespace removed.
     */
    public String getUid() {
        return uid == null ? "" : uid.trim();
    }

    public LoginData setUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * platformId is changed only by setLoginData0. clearLoginData does not reset it, so it keeps
     * the platform of the last copied account.
     */
    public int getPlatformId() {
        return platformId;
    }

    public String getUserName() {
        return userName == null ? "" : userName.trim();
    }

    public LoginData setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName.trim();
    }

    public LoginData setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getRealName() {
        return realName == null ? "" : realName.trim();
    }

    public LoginData setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public String getHeadImg() {
        return headImg == null ? "" : headImg.trim();
    }

    public LoginData setHeadImg(String headImg) {
        this.headImg = headImg;
        return this;
    }

    public String getToken() {
        return token == null ? "" : token.trim();
    }

    public LoginData setToken(String token) {
        this.token = token;
        return this;
    }

    public String getSign() {
        return sign == null ? "" : sign.trim();
    }

    public LoginData setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getIdCard() {
        return idCard == null ? "" : idCard.trim();
    }

    public LoginData setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public String getMd5Password() {
        return md5Password == null ? "" : md5Password.trim();
    }

    public LoginData setMd5Password(String md5Password) {
        this.md5Password = md5Password;
        return this;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    /**
     * Unlike the other setters it returns void, so it cannot be chained. A false flag makes the
     * next isLogin call clear all data.
     */
    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getUmengLogin3DataWeixin() {
        return umengLogin3DataWeixin == null ? "" : umengLogin3DataWeixin.trim();
    }

    public LoginData setUmengLogin3DataWeixin(String umengLogin3DataWeixin) {
        this.umengLogin3DataWeixin = umengLogin3DataWeixin;
        return this;
    }

    public String getUmengLogin3DataQQ() {
        return umengLogin3DataQQ == null ? "" : umengLogin3DataQQ.trim();
    }

    public LoginData setUmengLogin3DataQQ(String umengLogin3DataQQ) {
        this.umengLogin3DataQQ = umengLogin3DataQQ;
        return this;
    }

    public String getUmengLogin3DataSina() {
        return umengLogin3DataSina == null ? "" : umengLogin3DataSina.trim();
    }

    public LoginData setUmengLogin3DataSina(String umengLogin3DataSina) {
        this.umengLogin3DataSina = umengLogin3DataSina;
        return this;
    }

    /**
     * Copies only when the account is non-null and its uid is not exactly "". A null or empty uid
     * leaves every current field untouched. Because "".equals(null) is false, an account whose uid
     * is null is still copied. The password is kept only for the BOX7724 platform and is set to ""
     * for any other platform.
     */
    private LoginData setLoginData0(Account account) {
        if(account != null && !"".equals(account.getUid())){
            this.platformId = account.getPlatformId();
            this.uid = account.getUid();
            this.userName = account.getUserName();
            this.nickName = account.getNickName();
            this.realName = account.getRealName();
            this.headImg = account.getAvatar();
            this.token = account.getToken();
            this.sign = account.getSign();
            this.idCard = account.getIdCard();
            this.md5Password = account.getPlatformId() == Platform.BOX7724.getId() ?
                    account.getMd5PassWord() : "";
            this.loginStatus = account.isLoginStatus();

            this.umengLogin3DataWeixin = account.getUmengLogin3DataWeixin();
            this.umengLogin3DataQQ = account.getUmengLogin3DataQQ();
            this.umengLogin3DataSina = account.getUmengLogin3DataSina();
        }
        return this;
    }

    /**
     * 设置用户信息
     */
    public LoginData setLoginData(Account account){
        // The boolean from isLogin is ignored here; the call exists for its side effect of
        // clearing the fields when the cookie check fails.
        setLoginData0(account);
        //按登录cookies校正用户数据,未登录时清空
        isLogin();
        return this;
    }

    /**
     * 判断是否已经登录
     * 1.检查cookies
     * 2.判断loginStatus标记
     * 满足1,2条件才是已经登录
     */
    public boolean isLogin() {
        // Reads the login cookies again on every call, so the result follows the current cookie
        // state rather than a cached value.
        Map<String, HttpCookie> cookies = CookiesUtils.getLoginCookies();
        // Covers both a missing map and an empty map: the data is cleared and the user counts as
        // logged out.
        if(cookies == null || cookies.size() == 0){
            clearLoginData();
            return false;
        }
        // Both conditions are required. For example, if the cookies hold "username" but
        // loginStatus is false, the code falls through, clears the data and returns false.
        if(cookies.containsKey("username") && loginStatus){
            return true;
        }
        clearLoginData();
        return false;
    }

    /**
     * 清空用户信息
     */
    public LoginData clearLoginData() {
        // Resets the strings to "" rather than null and leaves platformId unchanged.
        this.uid = "";
        this.userName = "";
        this.nickName = "";
        this.realName = "";
        this.headImg = "";
        this.token = "";
        this.sign = "";
        this.idCard = "";
        this.md5Password = "";
        this.loginStatus = false;

        this.umengLogin3DataWeixin = "";
        this.umengLogin3DataQQ = "";
        this.umengLogin3DataSina = "";
        return this;
    }

    @Override
    public String toString() {
        // Includes the raw values of every field except platformId, credentials among them; null
        // fields print as "null".
        return "LoginData{" +
                "uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", realName='" + realName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", token='" + token + '\'' +
                ", sign='" + sign + '\'' +
                ", idCard='" + idCard + '\'' +
                ", md5Password='" + md5Password + '\'' +
                ", loginStatus='" + loginStatus + '\'' +
                ", umengLogin3DataWeixin='" + umengLogin3DataWeixin + '\'' +
                ", umengLogin3DataQQ='" + umengLogin3DataQQ + '\'' +
                ", umengLogin3DataSina='" + umengLogin3DataSina + '\'' +
                '}';
    }
}
