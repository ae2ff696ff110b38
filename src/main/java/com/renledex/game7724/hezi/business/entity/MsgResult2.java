/*
 * Holds one operation outcome: a success flag, a status code string, a message and a typed
 * payload. Each setter returns the raw MsgResult2 type, so calls can be chained. A fresh instance
 * reads as a failure with code 0_-1 and a generic error message until a caller marks it otherwise.
 */
package com.renledex.game7724.hezi.business.entity;

@SuppressWarnings("rawtypes")
public class MsgResult2 <T> {

    private T obj;
    /**
     * Starts false, so a result that nobody marks successful reports failure.
     */
    private boolean seccuss = false;
	private String code = "0_-1";
    private String msg = "unknown error";

    public String getCode() {
        return code;
    }

    public MsgResult2 setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * Restores the same 0_-1 value the field starts with.
     */
    public MsgResult2 setDefaultCode() {
        this.code = "0_-1";
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public MsgResult2 setMsg(String msg) {
        this.msg = msg;
        return this;
    }
    public MsgResult2 setMsg(Exception e) {
        this.msg = e == null ? "Exception" : e.toString();
        return this;
    }

    public boolean isSeccuss() {
        return seccuss;
    }

    public MsgResult2 setSeccuss() {
        this.seccuss = true;
        return this;
    }

    public MsgResult2 setSeccuss(boolean seccuss) {
        this.seccuss = seccuss;
        return this;
    }

    public MsgResult2 setFail() {
        this.seccuss = false;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "seccuss=" + seccuss +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", obj=" +  obj +
                '}';
    }

    public T getObj() {
        return obj;
    }

    public MsgResult2 setObj(T obj) {
        this.obj = obj;
        return this;
    }
}
