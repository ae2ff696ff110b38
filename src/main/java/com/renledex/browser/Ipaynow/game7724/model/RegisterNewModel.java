/*
 * Holds a server reply with a message, a status code and a nested user record of uid, username,
 * nickname and image; only the message and code have getters.
 */
package com.renledex.browser.Ipaynow.game7724.model;

public class RegisterNewModel {

    private String msg;
    private int code;
    private Data data;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }


    public static class Data {

        private int uid;
        private String username;
        private String nickname;
        private String img;

    }
}
