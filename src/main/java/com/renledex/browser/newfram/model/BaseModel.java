package com.renledex.browser.newfram.model;

/**
 * Reply envelope of the newfram API: code (1 = success) and msg.
 */
public class BaseModel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
