package com.renledex.browser.entity;

import org.json.JSONObject;

/**
 * Weibo sign-in result. srcData holds the sign-in SDK's data map as JSON text (see BaseLogin3).
 */
public class Login3SinaWeibo extends BaseLogin3<Login3SinaWeibo> {

    @Override
    public void setSrcData(String data) {
        this.srcData = data;
    }

    /**
     * Request body of the third-party sign-in, type "1" for Weibo.
     */
    public JSONObject toJsonParams() {
        return toJsonParams("1", json().optString("uid", ""));
    }
}
