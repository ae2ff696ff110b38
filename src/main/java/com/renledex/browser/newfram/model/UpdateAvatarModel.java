/*
 * Holds only an errcode, kept as text rather than a number.
 */
package com.renledex.browser.newfram.model;

public class UpdateAvatarModel extends BaseModel {
    private String errcode;

    public String getErrcode() {
        return errcode;
    }
}
