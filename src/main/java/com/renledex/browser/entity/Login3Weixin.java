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

    /**
     * Request body of the third-party sign-in, type "2" for WeChat.
     */
    public JSONObject toJsonParams() {
        JSONObject param = toJsonParams("2", getOpenId());
        try {
            param.put("unionid", json().optString("unionid", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }
}
