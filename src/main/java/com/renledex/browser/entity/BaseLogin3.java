/*
 * Keeps a third-party sign-in result as a JSON string and reads the nickname and request fields
 * back out of it. setResult turns a key/value map into that string, and subclasses supply
 * setSrcData(String) for raw text. getNickName and toJsonParams each parse srcData anew through
 * json().
 */
package com.renledex.browser.entity;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseLogin3<T extends BaseLogin3> {

    protected String srcData;

    public T setResult(Map<String, String> result) {
        // Passing a Map argument picks the private overload, not the abstract String one.
        setSrcData(result);
        return (T) this;
    }

    public String getSrcData() {
        return srcData == null ? "" : srcData.trim();
    }

    public abstract void setSrcData(String data);

    private void setSrcData(Map<String, String> data) {
        // A null or empty map leaves any earlier srcData untouched.
        if (data == null || data.size() == 0) {
            return;
        }
        JSONObject srcData = new JSONObject();
        for (Map.Entry<String, String> t : data.entrySet()) {
            try {
                srcData.put(t.getKey(), t.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.srcData = srcData.toString();
    }

    /** srcData as a JSON object; empty when it is not JSON. */
    protected JSONObject json() {
        try {
            return new JSONObject(getSrcData());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public String getNickName() {
        JSONObject jo = json();
        // Uses name, else screen_name, else "".
        return jo.optString("name", jo.optString("screen_name", ""));
    }

    /**
     * Request body of the third-party sign-in: the platform's type, the user's avatar, sex, nickname, openid and
     * token.
     */
    protected JSONObject toJsonParams(String type, String openId) {
        JSONObject jo = json();
        JSONObject param = new JSONObject();
        try {
            param.put("type", type);
            param.put("img", jo.optString("iconurl", jo.optString("profile_image_url", "")));
            // Gives "2" when gender equals "女" or sex equals "2"; any other data, including no
            // data, gives "1".
            param.put("sex", "女".equals(jo.optString("gender")) || "2".equals(jo.optString("sex")) ? "2" : "1");
            param.put("nickname", getNickName());
            param.put("openid", openId);
            // Falls back from accessToken to access_token, then to "".
            param.put("token", jo.optString("accessToken", jo.optString("access_token", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }
}
