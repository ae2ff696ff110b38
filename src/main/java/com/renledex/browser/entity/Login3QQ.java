package com.renledex.browser.entity;

import org.json.JSONObject;

/**
 * QQ sign-in result. srcData holds the sign-in SDK's data map as JSON text (see BaseLogin3).
 */
public class Login3QQ extends BaseLogin3<Login3QQ> {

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

    public String getNickName() {
        JSONObject jo = json();
        return jo.optString("name", jo.optString("screen_name", ""));
    }

    /**
     * Request body of the third-party sign-in, type "0" for QQ.
     */
    public JSONObject toJsonParams() {
        JSONObject jo = json();
        JSONObject param = new JSONObject();
        try {
            param.put("type", "0");
            param.put("img", jo.optString("iconurl", jo.optString("profile_image_url", "")));
            param.put("sex", "女".equals(jo.optString("gender")) || "2".equals(jo.optString("sex")) ? "2" : "1");
            param.put("nickname", getNickName());
            param.put("openid", jo.optString("openid", ""));
            param.put("token", jo.optString("accessToken", jo.optString("access_token", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }
}
