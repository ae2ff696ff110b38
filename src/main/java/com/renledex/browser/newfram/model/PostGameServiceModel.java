/*
 * Extends BaseModel with a data object pairing an int result with a String resultmsg, both exposed
 * by getters only.
 */
package com.renledex.browser.newfram.model;

public class PostGameServiceModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int result;
        private String resultmsg;

        public int getResult() {
            return result;
        }

        public String getResultmsg() {
            return resultmsg;
        }
    }
}
