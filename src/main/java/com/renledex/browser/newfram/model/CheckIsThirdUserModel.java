/*
 * A reply carrying the BaseModel code and message, plus data holding the int isThridLogin.
 */
package com.renledex.browser.newfram.model;

public class CheckIsThirdUserModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int isThridLogin;

        public int getIsThridLogin() {
            return isThridLogin;
        }
    }
}
