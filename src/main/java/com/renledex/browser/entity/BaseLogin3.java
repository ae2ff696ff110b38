package com.renledex.browser.entity;

import java.util.Map;

import org.json.JSONObject;

/**
 * T is the subclass itself, so setResult returns the concrete type for chaining.
 */
public abstract class BaseLogin3<T extends BaseLogin3> {

    protected String srcData;

    public T setResult(Map<String, String> result) {
        setSrcData(result);
        return (T) this;
    }

    public String getSrcData() {
        return srcData == null ? "" : srcData.trim();
    }

    public abstract void setSrcData(String data);

    /**
     * A null or empty map leaves srcData as it was. Otherwise, the map is stored as JSON object
     * text, and an entry that fails to put is logged and skipped.
     */
    private void setSrcData(Map<String, String> data) {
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
}
