/*
 * Pairs a local image path with the network URL it maps to; chainable setters let both be filled
 * in one expression.
 */
package com.renledex.game7724.hezi.entity;

public class ImageTextUploadFile {
    private String networkUrl;
    private String localUrl;

    public String getNetworkUrl() {
        return networkUrl;
    }

    public ImageTextUploadFile setNetworkUrl(String networkUrl) {
        this.networkUrl = networkUrl;
        return this;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public ImageTextUploadFile setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
        return this;
    }
}
