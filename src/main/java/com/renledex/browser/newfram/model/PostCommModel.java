/*
 * Extends BaseModel with a data object carrying one String, resultmsg, readable through its getter
 * only.
 */
package com.renledex.browser.newfram.model;

public class PostCommModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String resultmsg;

        public String getResultmsg() {
            return resultmsg;
        }
    }
}
