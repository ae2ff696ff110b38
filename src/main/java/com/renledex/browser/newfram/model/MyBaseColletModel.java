/*
 * Wraps a single data object whose one field, a String result, is exposed through a getter and
 * never set here.
 */
package com.renledex.browser.newfram.model;

public class MyBaseColletModel {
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
