package com.renledex.browser.entity;

import org.json.JSONObject;

/**
 * WeChat sign-in result. srcData holds the sign-in SDK's data map as JSON text (see BaseLogin3);
 * the getters read it, and the token refresh writes accessToken/access_token, refreshToken and
 * expires_in into the same text.
 */
public class Login3Weixin extends BaseLogin3<Login3Weixin> {

    @Override
    public void setSrcData(String data) {
        this.srcData = data;
    }

    private JSONObject json() {
        try {
            return new JSONObject(getSrcData());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public String getOpenId() {
        return json().optString("openid", "");
    }

    public String getAccessToken() {
        JSONObject jo = json();
        return jo.optString("accessToken", jo.optString("access_token", ""));
    }

    public String getRefreshToken() {
        JSONObject jo = json();
        return jo.optString("refreshToken", jo.optString("refresh_token", ""));
    }

    public String getExpiration() {
        JSONObject jo = json();
        return jo.optString("expiration", jo.optString("expires_in", ""));
    }

    public String getNickName() {
        JSONObject jo = json();
        return jo.optString("name", jo.optString("screen_name", ""));
    }

    /**
     * Request body of the third-party sign-in, type "2" for WeChat.
     */
    public JSONObject toJsonParams() {
        JSONObject jo = json();
        JSONObject param = new JSONObject();
        try {
            param.put("type", "2");
            param.put("img", jo.optString("iconurl", jo.optString("profile_image_url", "")));
            param.put("sex", "女".equals(jo.optString("gender")) || "2".equals(jo.optString("sex")) ? "2" : "1");
            param.put("nickname", getNickName());
            param.put("openid", getOpenId());
            param.put("unionid", jo.optString("unionid", ""));
            param.put("token", getAccessToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }
}
