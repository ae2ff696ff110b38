/*
 * Wraps one data object with a mall url, a mall name and an int mall_button, all read-only and
 * null or 0 when unset.
 */
package com.renledex.browser.newfram.model;

public class IsShowScoreModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String mall_url;
        private int mall_button;
        private String mall_name;

        public String getMall_url() {
            return mall_url;
        }

        public int getMall_button() {
            return mall_button;
        }

        public String getMall_name() {
            return mall_name;
        }
    }
}
