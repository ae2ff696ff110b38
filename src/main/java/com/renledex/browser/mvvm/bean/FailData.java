/*
 * Failure built in code from a code and message. Only the message can be read back.
 */
package com.renledex.browser.mvvm.bean;

public class FailData {
    private String msg;
    private int code;

    public FailData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
