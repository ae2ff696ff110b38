/*
 * Holds an uploaded image's URL and a success flag, both exposed only through getters.
 */
package com.renledex.game7724.hezi.business.entity.result;

public class UploadImageResult {
    private String url;
    private boolean seccuss;

    public String getUrl() {
        return url;
    }

    public boolean isSeccuss() {
        return seccuss;
    }
}
