/*
 * A reply carrying the BaseModel code and message, plus data holding one mobile string.
 */
package com.renledex.browser.newfram.model;

public class CheckIsBindPhoneModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
