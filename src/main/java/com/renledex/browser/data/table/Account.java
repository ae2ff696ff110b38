/*
 * Defines an account row whose annotated fields become columns of the account table, keyed on
 * platform id plus uid. The password is kept in two forms: plain passWordStr in memory and an
 * encrypted BLOB in passWord. Each accessor fills the missing form from the other through a
 * per-instance TextCipher, but only on the BOX7724 platform. On any other platform both forms are
 * cleared. Because of this, setPlatform must run before password setters. toJsonStr and toObj
 * round-trip the object through JSON using the Columns names as keys.
 */
package com.renledex.browser.data.table;

import android.util.Base64;

import com.renledex.browser.common.security.RsaAlgorithm;
import com.renledex.browser.common.security.TextCipher;
import com.renledex.browser.data.Platform;
import com.renledex.browser.data.annotation.ColumnInject;
import com.renledex.browser.data.annotation.TableInject;
import com.renledex.browser.request.RLogin;

import java.util.Arrays;

import org.json.JSONObject;

@TableInject(name = Account.TABLE_NAME)
public final class Account extends BaseTable {
    public static final String TABLE_NAME = "account";
    /**
     * Defaults to BOX7724 so the password methods keep passwords unless another platform is set.
     */
    @ColumnInject(name = Columns.PLATFORM_ID, restrict = "INTEGER")
    private int platformId = Platform.BOX7724.getId();
    @ColumnInject(name = Columns.PLATFORM_NAME)
    private String platformName = Platform.BOX7724.getName();
    @ColumnInject(name = Columns.UID)
    private String uid;
    @ColumnInject(name = Columns.USERNAME)
    private String userName;
    @ColumnInject(name = Columns.REALNAME)
    private String realName;
    /**
     * Carries no ColumnInject annotation, so it is never a column; only the encrypted passWord
     * below is persisted.
     */
    private String passWordStr;
    @ColumnInject(name = Columns.PASSWORD, restrict = "BLOB")
    private byte[] passWord;
    @ColumnInject(name = Columns.PASSWORD_MD5)
    private String md5PassWord;
    @ColumnInject(name = Columns.HEAD_DATA, restrict = "BLOB")
    private byte[] headData;
    @ColumnInject(name = Columns.NICKNAME)
    private String nickName;
    @ColumnInject(name = Columns.AVATAR)
    private String avatar;
    @ColumnInject(name = Columns.TOKEN)
    private String token;
    @ColumnInject(name = Columns.SIGN)
    private String sign;
    @ColumnInject(name = Columns.ID_CARD)
    private String idCard;
    @ColumnInject(name = Columns.LAST_LOGIN_TIME, restrict = "INT(13)")
    private long lastLoginTime;
    @ColumnInject(name = Columns.REMIND_PSW, restrict = "BOOLEAN DEFAULT 0")
    private boolean remindPsw;
    @ColumnInject(name = Columns.AUTO_LOGIN, restrict = "BOOLEAN DEFAULT 0")
    private boolean autoLogin;
    @ColumnInject(name = Columns.LOGIN_STATUS, restrict = "BOOLEAN DEFAULT 0")
    private boolean loginStatus;
    @ColumnInject(name = Columns.UMENG_LOGIN3_DATA_WEIXIN)
    private String umeng_login3_data_weixin;
    @ColumnInject(name = Columns.UMENG_LOGIN3_DATA_QQ)
    private String umeng_login3_data_qq;
    @ColumnInject(name = Columns.UMENG_LOGIN3_DATA_SINA)
    private String umeng_login3_data_sina;

    /**
     * Not a column; it caches the output of getLoginDataJsonStr.
     */
    private String loginDataJsonStr;

    /**
     * Encrypts passWordStr into passWord and decrypts it back, for this instance only.
     */
    private TextCipher mPswCipher = new TextCipher(new RsaAlgorithm());

    @Override
    protected String primaryKey() {
        // Two accounts may share a uid on different platforms, but one uid appears once per
        // platform.
        return " primary key (" + Columns.PLATFORM_ID + "," + Columns.UID + ")";
    }

    public Account() {
        setPlatform(Platform.BOX7724);
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public Account setPlatform(Platform platform) {
        this.platformId = platform.getId();
        this.platformName = platform.getName();
        return this;
    }

    public String getUid() {
        // A missing uid reads as an empty string, and surrounding spaces are removed.
        return uid == null ? "" : uid.trim();
    }

    public Account setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getUserName() {
        return trim(userName);
    }

    public Account setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getRealName() {
        return trim(realName);
    }

    public Account setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    /**
     * On BOX7724, an empty plain password is lazily decrypted from the stored BLOB and then cached
     * in passWordStr.
     */
    public String getPassWordStr() {
        if (platformId == Platform.BOX7724.getId()) {
            if (passWordStr == null || passWordStr.trim().isEmpty()) {
                if (passWord != null && passWord.length > 0) {
                    passWordStr = mPswCipher.decryptToString(passWord);
                }
            }
        } else {
            // A getter with a side effect: reading the password on another platform wipes both
            // password fields.
            passWordStr = "";
            passWord = null;
        }
        return trim(passWordStr);
    }

    public Account setPassWordStr(String passWordStr) {
        if (platformId == Platform.BOX7724.getId()) {
            // A blank value keeps the current password. toObj relies on this, since an absent JSON
            // password leaves an existing one unchanged.
            if (passWordStr == null || passWordStr.trim().isEmpty()) {
                return this;
            }
            this.passWordStr = passWordStr.trim();
            // Encrypting right away keeps the BLOB column in step with the plain text being set.
            this.passWord = mPswCipher.encrypt(this.passWordStr);
        } else {
            this.passWordStr = "";
            this.passWord = null;
        }

        return this;
    }

    public byte[] getPassWord() {
        if (platformId == Platform.BOX7724.getId()) {
            if (this.passWord == null || this.passWord.length == 0) {
                if (passWordStr != null && !passWordStr.isEmpty()) {
                    this.passWord = mPswCipher.encrypt(this.passWordStr);
                }
            }
            return this.passWord;
        }
        // Non-BOX7724 accounts expose no stored password; unlike getPassWordStr, this does not
        // clear the fields.
        return null;
    }

    public Account setPassWord(byte[] passWord) {
        if (platformId == Platform.BOX7724.getId()) {
            // Empty bytes are ignored, like blank text in setPassWordStr.
            if (passWord == null || passWord.length == 0) {
                return this;
            }
            this.passWord = passWord;
            // The plain form is rebuilt at once, so a BLOB loaded from the database is readable
            // through getPassWordStr.
            this.passWordStr = mPswCipher.decryptToString(this.passWord);
        } else {
            this.passWordStr = "";
            this.passWord = null;
        }

        return this;
    }

    public String getMd5PassWord() {
        return trim(md5PassWord);
    }

    public Account setMd5PassWord(String md5PassWord) {
        this.md5PassWord = md5PassWord;
        return this;
    }

    public byte[] getHeadData() {
        return headData;
    }

    public Account setHeadData(byte[] headData) {
        this.headData = headData;
        return this;
    }

    public String getAvatar() {
        return trim(avatar);
    }

    public Account setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public Account setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
        return this;
    }

    public boolean isRemindPsw() {
        return remindPsw;
    }

    public Account setRemindPsw(boolean remindPsw) {
        this.remindPsw = remindPsw;
        return this;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public Account setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        return this;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public Account setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
        return this;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName.trim();
    }

    public Account setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getToken() {
        return token;
    }

    public Account setToken(String token) {
        this.token = token;
        return this;
    }

    public String getSign() {
        return sign == null ? "" : sign.trim();
    }

    public Account setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getIdCard() {
        return trim(idCard);
    }

    public Account setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public String getUmengLogin3DataWeixin() {
        return umeng_login3_data_weixin == null ? "" : umeng_login3_data_weixin.trim();
    }

    public Account setUmengLogin3DataWeixin(String umeng_login3_data_weixin) {
        this.umeng_login3_data_weixin = umeng_login3_data_weixin;
        return this;
    }

    public String getUmengLogin3DataQQ() {
        return umeng_login3_data_qq == null ? "" : umeng_login3_data_qq.trim();
    }

    public Account setUmengLogin3DataQQ(String umeng_login3_data_qq) {
        this.umeng_login3_data_qq = umeng_login3_data_qq;
        return this;
    }

    public String getUmengLogin3DataSina() {
        return umeng_login3_data_sina == null ? "" : umeng_login3_data_sina.trim();
    }

    public Account setUmengLogin3DataSina(String umeng_login3_data_sina) {
        this.umeng_login3_data_sina = umeng_login3_data_sina;
        return this;
    }

    public String getLoginDataJsonStr() {
        // Built once from the current fields and then reused, so fields changed after the first
        // call do not alter the result.
        if (loginDataJsonStr == null || loginDataJsonStr.trim().isEmpty()) {
            RLogin rLogin = new RLogin();
            loginDataJsonStr = rLogin.getDataJsonStr(uid, userName, nickName, avatar, token, realName, idCard);
        }
        // An empty object yields "". Any other built string X is returned wrapped as {"data":X}.
        if ("{}".equals(loginDataJsonStr)) {
            return "";
        } else {
            return "{\"data\":" + loginDataJsonStr + "}";
        }
    }

    /**
     * Column names shared by the ColumnInject annotations and by the JSON keys in toJsonStr and
     * toObj.
     */
    public static final class Columns {
        public static final String PLATFORM_ID = "platform_id";
        public static final String PLATFORM_NAME = "platform_name";
        public static final String UID = "uid";
        public static final String USERNAME = "username";
        public static final String REALNAME = "realname";
        public static final String PASSWORD = "password";
        public static final String PASSWORD_MD5 = "password_md5";
        public static final String NICKNAME = "nickname";
        public static final String AVATAR = "avatar";
        public static final String TOKEN = "token";
        public static final String SIGN = "sign";
        public static final String ID_CARD = "idCard";
        public static final String LAST_LOGIN_TIME = "last_login_time";
        public static final String REMIND_PSW = "remind_psw";
        public static final String AUTO_LOGIN = "auto_login";
        public static final String HEAD_DATA = "head_data";
        public static final String LOGIN_STATUS = "login_status";
        public static final String UMENG_LOGIN3_DATA_WEIXIN = "umeng_login3_data_weixin";
        public static final String UMENG_LOGIN3_DATA_QQ = "umeng_login3_data_qq";
        public static final String UMENG_LOGIN3_DATA_SINA = "umeng_login3_data_sina";
    }


    @Override
    public String toJsonStr() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Columns.PLATFORM_ID, platformId);
            jsonObject.put(Columns.PLATFORM_NAME, platformName);
            jsonObject.put(Columns.UID, uid);
            jsonObject.put(Columns.USERNAME, userName);
            jsonObject.put(Columns.REALNAME, realName);
            // Takes the decrypted text through getPassWordStr, so the JSON holds plain text rather
            // than the BLOB. For a non-BOX7724 account it holds an empty string.
            jsonObject.put(Columns.PASSWORD, getPassWordStr());
            jsonObject.put(Columns.PASSWORD_MD5, md5PassWord);
            jsonObject.put(Columns.NICKNAME, nickName);
            jsonObject.put(Columns.AVATAR, avatar);
            jsonObject.put(Columns.TOKEN, token);
            jsonObject.put(Columns.SIGN, sign);
            jsonObject.put(Columns.ID_CARD, idCard);
            jsonObject.put(Columns.LAST_LOGIN_TIME, lastLoginTime);
            jsonObject.put(Columns.REMIND_PSW, remindPsw);
            jsonObject.put(Columns.AUTO_LOGIN, autoLogin);
            // Image bytes are written as Base64, and null becomes "". toObj reverses this.
            jsonObject.put(Columns.HEAD_DATA, headData == null ? "" : Base64.encodeToString(headData, Base64.DEFAULT));
            jsonObject.put(Columns.LOGIN_STATUS, loginStatus);
            jsonObject.put(Columns.UMENG_LOGIN3_DATA_WEIXIN, umeng_login3_data_weixin);
            jsonObject.put(Columns.UMENG_LOGIN3_DATA_QQ, umeng_login3_data_qq);
            jsonObject.put(Columns.UMENG_LOGIN3_DATA_SINA, umeng_login3_data_sina);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public Account toObj(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            platformId = jsonObject.optInt(Columns.PLATFORM_ID, Platform.BOX7724.getId());
            platformName = jsonObject.optString(Columns.PLATFORM_NAME, "");
            boolean isFind = false;
            // The platform name comes from the matched Platform constant, replacing the name read
            // from JSON.
            for (Platform platform : Platform.values()) {
                if (platform.getId() == platformId) {
                    setPlatform(platform);
                    isFind = true;
                    break;
                }
            }
            // An id that matches no Platform value falls back to BOX7724.
            if (!isFind) {
                setPlatform(Platform.BOX7724);
            }

            uid = trim(jsonObject.optString(Columns.UID, ""));
            userName = jsonObject.optString(Columns.USERNAME, "");
            realName = jsonObject.optString(Columns.REALNAME, "");
            // Must follow platform resolution, because setPassWordStr keeps or drops the password
            // based on platformId.
            setPassWordStr(jsonObject.optString(Columns.PASSWORD, ""));
            md5PassWord = jsonObject.optString(Columns.PASSWORD_MD5, "");
            nickName = jsonObject.optString(Columns.NICKNAME, "");
            avatar = jsonObject.optString(Columns.AVATAR, "");
            token = jsonObject.optString(Columns.TOKEN, "");
            sign = jsonObject.optString(Columns.SIGN, "");
            idCard = jsonObject.optString(Columns.ID_CARD, "");
            lastLoginTime = jsonObject.optLong(Columns.LAST_LOGIN_TIME, 0);
            remindPsw = jsonObject.optBoolean(Columns.REMIND_PSW, false);
            autoLogin = jsonObject.optBoolean(Columns.AUTO_LOGIN, false);
            loginStatus = jsonObject.optBoolean(Columns.LOGIN_STATUS, false);
            umeng_login3_data_weixin = jsonObject.optString(Columns.UMENG_LOGIN3_DATA_WEIXIN, "");
            umeng_login3_data_qq = jsonObject.optString(Columns.UMENG_LOGIN3_DATA_QQ, "");
            umeng_login3_data_sina = jsonObject.optString(Columns.UMENG_LOGIN3_DATA_SINA, "");
            String headDataStr = jsonObject.optString(Columns.HEAD_DATA, "");
            // An empty string restores a null head image, mirroring toJsonStr.
            if (headDataStr == null || "".equals(headDataStr)) {
                headData = null;
            } else {
                headData = Base64.decode(headDataStr, Base64.DEFAULT);
            }

            // Fields have already been overwritten by the time a blank uid returns null here.
            if (uid == null || uid.trim().isEmpty()) {
                return null;
            }

            return this;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // Masks the plain password, token and id card as ***.
        return "Account{" +
                "platformId=" + platformId +
                ", platformName='" + platformName + '\'' +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", realName='" + realName + '\'' +
                ", passWordStr='***'" +
                ", passWord=" + Arrays.toString(passWord) +
                ", md5PassWord='" + md5PassWord + '\'' +
                ", headData=" + Arrays.toString(headData) +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", token='***'" +
                ", sign='" + sign + '\'' +
                ", idCard='***'" +
                ", lastLoginTime=" + lastLoginTime +
                ", remindPsw=" + remindPsw +
                ", autoLogin=" + autoLogin +
                ", loginStatus=" + loginStatus +
                ", umeng_login3_data_weixin=" + umeng_login3_data_weixin +
                ", umeng_login3_data_qq=" + umeng_login3_data_qq +
                ", umeng_login3_data_sina=" + umeng_login3_data_sina +
                '}';
    }
}
