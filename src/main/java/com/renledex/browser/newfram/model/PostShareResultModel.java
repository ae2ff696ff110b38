/*
 * Wraps one data object whose only field, a String result, has a getter.
 */
package com.renledex.browser.newfram.model;

public class PostShareResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
