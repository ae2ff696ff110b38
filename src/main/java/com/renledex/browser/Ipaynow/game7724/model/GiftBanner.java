/*
 * Holds a gift-package banner's image address and package id as plain strings behind simple
 * getters and setters. Neither value is checked.
 */
package com.renledex.browser.Ipaynow.game7724.model;

/**
 * 礼包banner图片
 */

public class GiftBanner {
    private String img_url;//礼包banner图片地址
    private String package_id;//礼包id

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getPackage_id() {
        return package_id;
    }
}
