/*
 * Read-only holder of a numeric code and a nested DataBean with one img string. A field never
 * filled stays 0 or null.
 */
package com.renledex.browser.game7724.model;

public class LoadingModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
