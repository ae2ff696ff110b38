/*
 * Holds an image string, an integer result and a message. All three are readable through getters
 * only.
 */
package com.renledex.browser.game7724.model;

public class PictureCerificationModel {
    private String img;
    private int result;
    private String message;

    public String getImg() {
        return img;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
