/*
 * Defines the contract every user object meets: profile fields, login credentials, third-party
 * platform data, and an official uid and key pair. It extends Serializable, so implementing
 * classes need serializable fields. BaseUser implements the last three methods.
 */
package com.renledex.browser.Ipaynow.game7724.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public interface IUser extends Serializable {
    String getNickname();
    String getPassword();
    void setNickname(String nickname);
    void setPassword(String password);
    String getUserName();
    void setUserName(String userName);
    String getUid();
    String getImg();
    void setImg(String img);
    String getProfileImageUrl();
    String getScreenName();
    String getLocation();
    boolean isMan();
    String getToken();
    String getIdcard();
    void setIdcard(String idcard);
    JSONObject getParams();
    String getDescription();
    Map<String, String> composeSpecifyData();
    public SHARE_MEDIA getThirdPlatorm();

    String getOfficeUid();
    boolean saveOfficeUidAndKey(String uid, String userKey);
    String getUserKey();

}
