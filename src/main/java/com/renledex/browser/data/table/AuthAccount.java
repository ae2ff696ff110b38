/*
 * Holds one saved login account, both as a row of the auth_account table and as a JSON string.
 * Fields marked with ColumnInject are read and written by the reflection in BaseTable. The
 * password is kept twice: as plain text in passWordStr, which has no column, and as cipher bytes
 * in passWord, which does. The password accessors keep the two in step through an RSA-backed
 * TextCipher, filling whichever side is empty on demand. They hold a password only while
 * platformId equals the BOX7724 id, and for any other platform the setters and getPassWordStr
 * clear both. toJsonStr and toObj carry all sixteen columns, with the password as text.
 */
package com.renledex.browser.data.table;

import android.util.Base64;

import com.renledex.browser.common.security.RsaAlgorithm;
import com.renledex.browser.common.security.TextCipher;
import com.renledex.browser.data.Platform;
import com.renledex.browser.data.annotation.ColumnInject;
import com.renledex.browser.data.annotation.TableInject;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * The name given here is what BaseTable.getTableName returns, so changing TABLE_NAME changes the
 * table that getCreateSql creates.
 */
@TableInject(name = AuthAccount.TABLE_NAME)
public final class AuthAccount extends BaseTable {
    public static final String TABLE_NAME = "auth_account";

    /**
     * These keys name both the table columns and the JSON keys written by toJsonStr and read by
     * toObj, so renaming one changes it in the database and in any stored JSON.
     */
    public static final class Columns {
        public static final String PACKAGE_NAME = "package_name";
        public static final String PLATFORM_ID = "platform_id";
        public static final String PLATFORM_NAME = "platform_name";
        public static final String UID = "uid";
        public static final String USERNAME = "username";
        public static final String REALNAME = "realname";
        public static final String PASSWORD = "password";
        public static final String PASSWORD_MD5 = "password_md5";
        public static final String HEAD_DATA = "head_data";
        public static final String AVATAR = "avatar";
        public static final String NICKNAME = "nickname";
        public static final String TOKEN = "token";
        public static final String ID_CARD = "idCard";
        public static final String LAST_LOGIN_TIME = "last_login_time";
        public static final String REMIND_PSW = "remind_psw";
        public static final String AUTO_LOGIN = "auto_login";
    }

    //包名
    @ColumnInject(name = Columns.PACKAGE_NAME)
    private String packageName;
    //平台ID
    @ColumnInject(name = Columns.PLATFORM_ID, restrict = "INTEGER")
    private int platformId = Platform.BOX7724.getId();
    /**
     * platformName has no setter of its own: setPlatform and toObj change it together with
     * platformId, and setValue loads it straight from a cursor.
     */
    @ColumnInject(name = Columns.PLATFORM_NAME)
    private String platformName = Platform.BOX7724.getName();
    @ColumnInject(name = Columns.UID)
    private String uid;
    @ColumnInject(name = Columns.USERNAME)
    private String userName;
    @ColumnInject(name = Columns.REALNAME)
    private String realName;
    /**
     * This field has no ColumnInject annotation, so BaseTable neither stores nor loads it. It is
     * derived from passWord on demand and is written to JSON as text.
     */
    private String passWordStr;
    /**
     * These are the cipher bytes of passWordStr from mPswCipher. This is the column value that
     * getValues writes and setValue fills, both working on the field directly and bypassing the
     * setters.
     */
    @ColumnInject(name = Columns.PASSWORD, restrict = "BLOB")
    private byte[] passWord;
    @ColumnInject(name = Columns.PASSWORD_MD5)
    private String md5PassWord;
    @ColumnInject(name = Columns.HEAD_DATA, restrict = "BLOB")
    private byte[] headData;
    @ColumnInject(name = Columns.AVATAR)
    private String avatar;
    @ColumnInject(name = Columns.NICKNAME)
    private String nickName;
    @ColumnInject(name = Columns.TOKEN)
    private String token;
    @ColumnInject(name = Columns.ID_CARD)
    private String idCard;
    /**
     * The INT(13) text is copied verbatim into the CREATE statement by getCreateSql, while the
     * Java side reads and writes the value as a long.
     */
    @ColumnInject(name = Columns.LAST_LOGIN_TIME, restrict = "INT(13)")
    private long lastLoginTime;
    /**
     * getValues turns booleans into 1 or 0, and setValue reads any non-zero int back as true; the
     * DEFAULT 0 clause covers rows inserted without this column.
     */
    @ColumnInject(name = Columns.REMIND_PSW, restrict = "BOOLEAN DEFAULT 0")
    private boolean remindPsw;
    @ColumnInject(name = Columns.AUTO_LOGIN, restrict = "BOOLEAN DEFAULT 0")
    private boolean autoLogin;

    /**
     * This cipher is used by all four password accessors. It has no ColumnInject annotation, so
     * reflection ignores it, and the constructor creates it before any setter can run.
     */
    private TextCipher mPswCipher;

    /**
     * The platform is set to BOX7724 after the field initializers, so a fresh account accepts a
     * password through setPassWordStr.
     */
    public AuthAccount() {
        mPswCipher = new TextCipher(new RsaAlgorithm());
        setPlatform(Platform.BOX7724);
    }

    public String getPackageName() {
        return trim(packageName);
    }

    public AuthAccount setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    /**
     * Changes the id and name together but leaves passWordStr and passWord untouched. After
     * switching to another platform, the password is dropped only on the next call to
     * getPassWordStr or to a password setter.
     */
    public AuthAccount setPlatform(Platform platform) {
        this.platformId = platform.getId();
        this.platformName = platform.getName();
        return this;
    }

    public String getUid() {
        return uid;
    }

    public AuthAccount setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getUserName() {
        return trim(userName);
    }

    public AuthAccount setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getRealName() {
        return trim(realName);
    }

    public AuthAccount setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    /**
     * Fills passWordStr lazily: when it is blank and passWord holds bytes, the bytes are decrypted
     * and cached. This is how a row loaded by setValue, which fills only passWord, gets its text.
     * For any platform other than BOX7724, this getter clears both fields and returns an empty
     * string. The result is always trimmed, and null becomes an empty string.
     */
    public String getPassWordStr() {
        if (platformId == Platform.BOX7724.getId()) {
            if (passWordStr == null || passWordStr.trim().isEmpty()) {
                if (passWord != null && passWord.length > 0) {
                    passWordStr = mPswCipher.decryptToString(passWord);
                }
            }
        } else {
            passWordStr = "";
            passWord = null;
        }
        return trim(passWordStr);
    }

    /**
     * On BOX7724, null or blank input is ignored and any earlier password is kept. Otherwise the
     * trimmed text is stored and encrypted at once, so passWord, the column value, matches it
     * right after the call.
     */
    public AuthAccount setPassWordStr(String passWordStr) {
        if (platformId == Platform.BOX7724.getId()) {
            if (passWordStr != null && !passWordStr.trim().isEmpty()) {
                this.passWordStr = passWordStr.trim();
                this.passWord = mPswCipher.encrypt(this.passWordStr);
            }
        } else {
            this.passWordStr = "";
            this.passWord = null;
        }
        return this;
    }

    /**
     * Returns the column bytes, encrypting passWordStr first if no bytes are held yet. Unlike
     * getPassWordStr, it returns null for other platforms without clearing either field.
     */
    public byte[] getPassWord() {
        if (platformId == Platform.BOX7724.getId()) {
            if (passWord == null || passWord.length == 0) {
                if (passWordStr != null && !passWordStr.isEmpty()) {
                    passWord = mPswCipher.encrypt(passWordStr);
                }
            }
            return passWord;
        } else {
            return null;
        }
    }

    /**
     * Takes cipher bytes and decrypts them straight away into passWordStr. On BOX7724, a null or
     * empty array is ignored and the stored password is kept.
     */
    public AuthAccount setPassWord(byte[] passWord) {
        if (platformId == Platform.BOX7724.getId()) {
            if (passWord != null && passWord.length > 0) {
                this.passWord = passWord;
                this.passWordStr = mPswCipher.decryptToString(this.passWord);
            }
        } else {
            this.passWordStr = "";
            this.passWord = null;
        }
        return this;
    }

    public String getMd5PassWord() {
        return trim(md5PassWord);
    }

    public AuthAccount setMd5PassWord(String md5PassWord) {
        this.md5PassWord = md5PassWord;
        return this;
    }

    public byte[] getHeadData() {
        return headData;
    }

    public AuthAccount setHeadData(byte[] headData) {
        this.headData = headData;
        return this;
    }

    public String getAvatar() {
        return trim(avatar);
    }

    public AuthAccount setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public AuthAccount setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
        return this;
    }

    public boolean isRemindPsw() {
        return remindPsw;
    }

    public AuthAccount setRemindPsw(boolean remindPsw) {
        this.remindPsw = remindPsw;
        return this;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public AuthAccount setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public AuthAccount setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getToken() {
        return token;
    }

    public AuthAccount setToken(String token) {
        this.token = token;
        return this;
    }

    public String getIdCard() {
        return trim(idCard);
    }

    public AuthAccount setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    /**
     * Builds the JSON from the raw fields, so no string is trimmed here. The exception is the
     * password, which comes from getPassWordStr and is therefore decrypted text, or empty for a
     * non-BOX7724 platform; that call may also fill or clear the password fields.
     */
    @Override
    public String toJsonStr() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(Columns.PACKAGE_NAME, this.packageName);
            jo.put(Columns.PLATFORM_ID, this.platformId);
            jo.put(Columns.PLATFORM_NAME, this.platformName);
            jo.put(Columns.UID, this.uid);
            jo.put(Columns.USERNAME, this.userName);
            jo.put(Columns.REALNAME, this.realName);
            jo.put(Columns.PASSWORD, getPassWordStr());
            jo.put(Columns.PASSWORD_MD5, this.md5PassWord);
            jo.put(Columns.NICKNAME, this.nickName);
            jo.put(Columns.AVATAR, this.avatar);
            jo.put(Columns.TOKEN, this.token);
            jo.put(Columns.ID_CARD, this.idCard);
            jo.put(Columns.LAST_LOGIN_TIME, this.lastLoginTime);
            jo.put(Columns.REMIND_PSW, this.remindPsw);
            jo.put(Columns.AUTO_LOGIN, this.autoLogin);
            // head_data is put last, as Base64 text. An exception anywhere in this block is only
            // printed, and the keys already put still appear in the returned string.
            jo.put(Columns.HEAD_DATA, Base64.encodeToString(this.headData, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * Overwrites this object's fields from a JSON string and returns this. It returns null when
     * the text does not parse or the uid comes out blank. Missing keys fall back to empty strings,
     * 0 or false.
     */
    @Override
    public AuthAccount toObj(String jsonStr) {
        try {
            JSONObject jo = new JSONObject(jsonStr);
            packageName = trim(jo.optString(Columns.PACKAGE_NAME, ""));
            // A missing id defaults to BOX7724, and an id that matches no Platform value also ends
            // as BOX7724. The name always comes from the chosen enum, so the platform_name just
            // read from JSON is replaced.
            platformId = jo.optInt(Columns.PLATFORM_ID, Platform.BOX7724.getId());
            platformName = jo.optString(Columns.PLATFORM_NAME, "");
            boolean isPlatform = false;
            for (Platform platform : Platform.values()) {
                if (platform.getId() == platformId) {
                    setPlatform(platform);
                    isPlatform = true;
                    break;
                }
            }
            if (!isPlatform) setPlatform(Platform.BOX7724);
            uid = trim(jo.optString(Columns.UID, ""));
            userName = jo.optString(Columns.USERNAME, "");
            realName = jo.optString(Columns.REALNAME, "");
            // The platform must be settled before this call, because setPassWordStr keeps a
            // password only for BOX7724. An empty password in the JSON leaves whatever password
            // this object already held.
            setPassWordStr(jo.optString(Columns.PASSWORD, ""));
            md5PassWord = jo.optString(Columns.PASSWORD_MD5, "");
            nickName = jo.optString(Columns.NICKNAME, "");
            avatar = jo.optString(Columns.AVATAR, "");
            token = jo.optString(Columns.TOKEN, "");
            idCard = jo.optString(Columns.ID_CARD, "");
            lastLoginTime = jo.optLong(Columns.LAST_LOGIN_TIME, 0);
            remindPsw = jo.optBoolean(Columns.REMIND_PSW, false);
            autoLogin = jo.optBoolean(Columns.AUTO_LOGIN, false);
            // A missing or empty head_data gives null rather than an empty array.
            String bigStr = jo.optString(Columns.HEAD_DATA, "");
            if (bigStr == null || "".equals(bigStr)) headData = null;
            else headData = Base64.decode(bigStr, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // An entry with a blank uid is rejected, since uid together with platform_id forms the
        // primary key declared in primaryKey.
        return uid == null || uid.trim().isEmpty() ? null : this;
    }

    @Override
    public String toString() {
        return "AuthAccount{" + "packageName=" + packageName +
                "platformId=" + platformId +
                ", platformName='" + platformName + '\'' +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", realName='" + realName + '\'' +
                ", passWordStr='" + passWordStr + '\'' +
                ", passWord=" + Arrays.toString(passWord) +
                ", md5PassWord='" + md5PassWord + '\'' +
                ", headData=" + Arrays.toString(headData) +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", token='" + token + '\'' +
                ", idCard='" + idCard + '\'' +
                ", lastLoginTime=" + lastLoginTime +
                ", remindPsw=" + remindPsw +
                ", autoLogin=" + autoLogin +
                '}';
    }

    /**
     * getCreateSql appends this after the last column's comma; the leading space separates it from
     * that comma.
     */
    @Override
    protected String primaryKey() {
        return " primary key (platform_id,uid)";
    }
}
