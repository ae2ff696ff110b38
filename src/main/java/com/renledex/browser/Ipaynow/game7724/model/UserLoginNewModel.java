/*
 * Wraps a coded response whose nested Data block holds the profile. Most IUser getters read
 * through to Data and return null when Data is absent; the token getter returns an empty string
 * instead. Setters silently drop values when Data is absent. Only the password lives on the outer
 * object, so it survives a missing or replaced Data.
 */
package com.renledex.browser.Ipaynow.game7724.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public class UserLoginNewModel implements IUser  {

    private int code;
    private String msg;
    private Data data;
    private String password;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String getToken() {
        // Unlike the other getters, a missing Data yields "" rather than null, so the token is
        // never null.
        return data == null ? "" : data.token;
    }

    @Override
    public String getUid() {
        return getData() != null ? getData().uid : null;
    }

    @Override
    public String getUserKey() {
        return null;
    }

    @Override
    public String getOfficeUid() {
        return null;
    }

    @Override
    public String getScreenName() {
        // Screen name and user name both come from Data.username, so the two are always equal
        // here.
        return getData() != null ? getData().username : null;
    }

    @Override
    public String getIdcard() {
        return getData() != null ? getData().idcard : null;
    }

    @Override
    public void setIdcard(String idcard) {
        // Without a prior setData call the id card is dropped, and getIdcard then still returns
        // null.
        if(getData() != null) getData().idcard = idcard;
    }

    @Override
    public boolean saveOfficeUidAndKey(String officeUid, String userKey) {
        return false;
    }

    @Override
    public boolean isMan() {
        return false;
    }

    @Override
    public String getLocation() {
        return null;
    }

    @Override
    public String getProfileImageUrl() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public SHARE_MEDIA getThirdPlatorm() {
        return null;
    }

    @Override
    public JSONObject getParams() {
        return null;
    }

    @Override
    public Map<String, String> composeSpecifyData() {
        return null;
    }

    @Override
    public String getUserName() {
        return getData() != null ? getData().username : null;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getImg() {
        return getData() != null ? getData().img : null;
    }

    @Override
    public String getNickname() {
        return getData() != null ? getData().nickname : null;
    }

    @Override
    public void setUserName(String userName) {
        // Like the other profile setters, the change lands only in an existing Data object, so
        // setData must come first.
        if(getData() != null) getData().username = userName;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void setImg(String img) {
        if(getData() != null) getData().img = img;
    }

    @Override
    public void setNickname(String nickname) {
        if(getData() != null) getData().nickname = nickname;
    }

    /**
     * Replaces the whole profile; edits made earlier through setUserName or setImg went into the
     * old Data and are not carried over.
     */
    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Nests Data.toString output; a null Data prints as "null".
     */
    @Override
    public String toString() {
        return "UserLoginNewModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", password='" + password + '\'' +
                '}';
    }

    /**
     * The outer getters and setters read and write these public fields directly. realname has no
     * accessor on the outer model, so it is reached only through getData().
     */
    public static class Data implements Serializable{
        public String uid;
        public String username;
        public String realname;
        public String idcard;
        public String nickname;
        public String token;
        public String img;

        @Override
        public String toString() {
            return "Data{" +
                    "uid='" + uid + '\'' +
                    ", username='" + username + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", token='" + token + '\'' +
                    ", img='" + img + '\'' +
                    ", realname='" + realname + '\'' +
                    ", idcard='" + idcard + '\'' +
                    '}';
        }
    }
}
