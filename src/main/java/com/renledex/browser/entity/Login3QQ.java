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

    /**
     * Request body of the third-party sign-in, type "0" for QQ.
     */
    public JSONObject toJsonParams() {
        return toJsonParams("0", json().optString("openid", ""));
    }
}
