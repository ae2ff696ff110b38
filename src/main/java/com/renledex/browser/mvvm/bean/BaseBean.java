package com.renledex.browser.mvvm.bean;

/**
 * Reply envelope of the mvvm API: code (1 = success), msg and a payload of type T.
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
