/*
 * Holds the fields of one Egret payment as plain getters and setters with no validation. fee and
 * time are ints and the rest are strings, so any field never set reads as 0 or null.
 */
package com.renledex.browser.Ipaynow.game7724.egret;

/**
 * Egret 用的Model
 */
public class EgretPayModel {

    private int fee;
    /**
     * sign is stored as given, and this class neither computes nor checks it against the other
     * fields.
     */
    private String sign;
    private int time;
    private String token;
    private String subject;
    private String appkey;
    private String orderno;
    private String channel;
    private String ext;

    /**
     * Setters accept any value, including negatives or null, and overwrite the field without
     * checks.
     */
    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getFee() {
        return fee;
    }

    public String getSign() {
        return sign;
    }

    public int getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getSubject() {
        return subject;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getChannel() {
        return channel;
    }

    public String getExt() {
        return ext;
    }

}
