/*
 * A reply carrying the BaseModel code and message, plus data holding one status string.
 */
package com.renledex.browser.newfram.model;

public class DeleteMsgModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
