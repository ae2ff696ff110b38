/*
 * Holds a server reply's message text and numeric status code, both read-only.
 */
package com.renledex.browser.Ipaynow.game7724.model;

public class PhoneCodeNewModel {

    private String msg;
    private int code;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
