/*
 * Holds a sign state as sign_day and sign_text strings and an int is_sign, all read-only here.
 * is_sign is 0 unless assigned, and sign_day, being a string, needs parsing before numeric use.
 */
package com.renledex.browser.newfram.model;

public class SignStatusModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sign_day;
        private String sign_text;
        private int is_sign;

        /**
         * The same value as getSign_day, under the name the current user centre reads.
         */
        public String getSignDay() {
            return sign_day;
        }

        public String getSign_day() {
            return sign_day;
        }

        public String getSign_text() {
            return sign_text;
        }

        public int getIs_sign() {
            return is_sign;
        }
    }
}
