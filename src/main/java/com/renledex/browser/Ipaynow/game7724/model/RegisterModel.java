/*
 * Read-only reply with an integer success field and a message, filled from JSON.
 */
package com.renledex.browser.Ipaynow.game7724.model;

public class RegisterModel {
    private int success;
    private String msg;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
