/*
 * Wraps a single data object whose one string value has no setter.
 */
package com.renledex.browser.newfram.model;

public class GetColletModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
