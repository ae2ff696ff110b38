/*
 * Holds one login record for a calling package and fills it from a stored AuthAccount. Every
 * string getter turns null into an empty string and trims whitespace, while setters store values
 * as given and return this for chaining. isLogin depends only on uid, and clear wipes the identity
 * fields but keeps packageName and platformId, so a cleared record can still be found by package
 * yet reports logged out.
 */
package com.renledex.browser.auth.login;

import com.renledex.browser.data.Platform;
import com.renledex.browser.data.table.AuthAccount;

@SuppressWarnings("unused")
public class AuthLoginData {
    /**
     * Starts as the BOX7724 id and has no setter; only setLoginData changes it.
     */
    private int platformId = Platform.BOX7724.getId();
    private String packageName;
    /**
     * Empty by default, so a new instance reports isLogin() as false.
     */
    private String uid = "";
    private String userName;
    private String nickName;
    private String realName;
    private String headImg;
    private String token;
    private String idCard;
    private String md5Password; //7724的使用

    public String getPackageName() {
        // AuthStImp matches entries through this trimmed value, so a record stored with package "
        // com.a " is found by the query "com.a" but not by " com.a ".
        return packageName == null ? "" : packageName.trim();
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUid() {
        return uid == null ? "" : uid.trim();
    }

    public AuthLoginData setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getUserName() {
        return userName == null ? "" : userName.trim();
    }

    public AuthLoginData setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName.trim();
    }

    public AuthLoginData setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getRealName() {
        return realName == null ? "" : realName.trim();
    }

    public AuthLoginData setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public String getHeadImg() {
        return headImg == null ? "" : headImg.trim();
    }

    public AuthLoginData setHeadImg(String headImg) {
        this.headImg = headImg;
        return this;
    }

    public String getToken() {
        return token == null ? "" : token.trim();
    }

    public AuthLoginData setToken(String token) {
        this.token = token;
        return this;
    }

    public String getIdCard() {
        return idCard == null ? "" : idCard.trim();
    }

    public AuthLoginData setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public String getMd5Password() {
        return md5Password == null ? "" : md5Password.trim();
    }

    public AuthLoginData setMd5Password(String md5Password) {
        this.md5Password = md5Password;
        return this;
    }

    /**
     * Returns this untouched when the account is null or has an empty package name; otherwise
     * every field is overwritten from the account, platformId included.
     */
    public AuthLoginData setLoginData(AuthAccount account) {
        if (account == null || account.getPackageName().isEmpty()) {
            return this;
        }
        packageName = account.getPackageName();
        platformId = account.getPlatformId();
        uid = account.getUid();
        userName = account.getUserName();
        nickName = account.getNickName();
        realName = account.getRealName();
        headImg = account.getAvatar();
        token = account.getToken();
        idCard = account.getIdCard();
        // The password is copied only for BOX7724 accounts; for any other platform an empty string
        // is stored, so the getter returns "".
        md5Password = account.getPlatformId() == Platform.BOX7724.getId() ? account.getMd5PassWord() : "";
        return this;
    }

    public boolean isLogin() {
        // Reads the raw field, so a uid of only spaces such as "  " counts as not logged in.
        return uid != null && !uid.trim().isEmpty();
    }

    public AuthLoginData clear() {
        uid = "";
        userName = "";
        nickName = "";
        realName = "";
        headImg = "";
        token = "";
        idCard = "";
        md5Password = "";
        return this;
    }

    @Override
    public String toString() {
        // Prints raw fields rather than getter values, so an unset field appears as null.
        return "AuthLoginData{" +
                "packageName='" + packageName + '\'' +
                "uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", realName='" + realName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", token='" + token + '\'' +
                ", idCard='" + idCard + '\'' +
                ", md5Password='" + md5Password + '\'' +
                '}';
    }
}
