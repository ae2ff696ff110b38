/*
 * Wraps a third-party login profile map from the UMeng social SDK as a BaseUser. Each getter reads
 * one key from the map and falls back to null, false, 0, "" or true when the map or the key is
 * missing. getPassword and getNickname prefer values set through the setters over the map.
 * composeSpecifyData and getParams turn the profile into request parameters: type "0", image URL,
 * a sex code and the screen name, with getParams also adding the refresh token.
 */
package com.renledex.browser.Ipaynow.game7724.model;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QQUser  extends BaseUser{

    public String nickname;  // 昵称
    public String password;
    public String token;

    @Override
    public String getIdcard() {
        return idcard;
    }

    @Override
    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String idcard;

    @Override
    public String getScreenName() {
        if(info != null && info.containsKey("screen_name")){
            return info.get("screen_name");
        }
        return null;
    }

    @Override
    public String getProfileImageUrl() {
        if(info != null && info.containsKey("profile_image_url")){
            return info.get("profile_image_url");
        }
        return null;
    }

    @Override
    public String getDescription() {
        if(info != null && info.containsKey("profile_image_url")){
            return info.get("profile_image_url");
        }
        return null;
    }

    /**
     * Never returns null; the result is "" when both keys are missing. The two-space separator is
     * added only after a non-empty province, so province "广东" and city "深圳" give "广东  深圳", while a
     * city alone gives just "深圳".
     */
    @Override
    public String getLocation() {
        String ret = "";
        if(info != null && info.containsKey("province")){
            ret += info.get("province");
        }
        if(!TextUtils.isEmpty(ret)){
            ret+="  ";
        }
        if(info != null && info.containsKey("city")){
            ret += info.get("city");
        }
        return ret ;
    }

    @Override
    public boolean isMan() {
        // Counts as male only when gender is "男"; any other value is female. A missing map or key
        // defaults to true.
        return info != null && info.containsKey("gender") ? "男".equals(info.get("gender")) : true;
    }

    @Override
    public String getUid() {
        if(info != null && info.containsKey("uid")){
            return info.get("uid");
        }
        return null;
    }

    @Override
    public SHARE_MEDIA getThirdPlatorm() {
        return media;
    }

    public QQUser(SHARE_MEDIA media ,Map<String, String> info){
        this.info = info;
        this.media = media;
    }

    public String getMsg() {
        if(info != null && info.containsKey("msg")){
            return info.get("msg");
        }
        return null;
    }
    public boolean isVip() {
        if(info != null && info.containsKey("vip")){
            // Only the exact string "1" means VIP.
            return info.get("vip").equals("1");
        }
        return false;
    }
    public int getLevel() {
        if(info != null && info.containsKey("level")){
            // Integer.valueOf throws NumberFormatException when the level isn't numeric.
            return Integer.valueOf(info.get("level"));
        }
        return 0;
    }
    public boolean isYellowYearVip(){
        if(info != null && info.containsKey("is_yellow_year_vip")){
            return info.get("is_yellow_year_vip").equals("1");
        }
        return false;
    }

    @Override
    public Map<String, String> composeSpecifyData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        params.put("img", getProfileImageUrl());
        // Male maps to "1" and anything else to "2". HashMap accepts the nulls that missing keys
        // produce.
        params.put("sex", isMan() ? "1" : "2");
        params.put("nickname",getScreenName());
        return params;
    }

    @Override
    public JSONObject getParams() {
        // org.json removes a key when it is put with a null value, so missing profile fields are
        // left out of the object. On JSONException the method returns null.
        try {
            JSONObject params = new JSONObject();
            params.put("type", "0");
            params.put("img", getProfileImageUrl());
            params.put("sex", isMan() ? "1" : "2");
            params.put("nickname",getScreenName());
            params.put("token", getToken());
            return params;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getUserName() {
        return info != null && info.containsKey("username") ? info.get("username") : null;
    }

    @Override
    public String getPassword() {
        // A password set through setPassword takes priority over one in the map.
        if(password != null){
            return password;
        }
        if(info != null && info.containsKey("password")){
            return info.get("password");
        }
        return null;
    }

    @Override
    public String getImg() {
        if(info != null && info.containsKey("img")){
            return info.get("img");
        }
        return null;
    }

    @Override
    public String getNickname() {
        // A nickname set through setNickname takes priority over one in the map.
        if(nickname != null){
            return nickname;
        }
        if(info != null && info.containsKey("nickname")){
            return info.get("nickname");
        }
        return null;
    }

    @Override
    public String getToken() {
        // Reads only refresh_token from the map; the token field set by setToken is not consulted.
        if(info != null && info.containsKey("refresh_token")){
            return info.get("refresh_token");
        }
        return null;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void setImg(String img) {
        // getImg reads only the map, so the value stored here is not what getImg returns.
        this.img = img;
    }

    @Override
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void setUserName(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Profile map from the constructor. It may be null, so every getter checks it before reading.
     */
    Map<String, String> info;
    SHARE_MEDIA media;

    public String username;
    public String img;
}
