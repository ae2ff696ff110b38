/*
 * Holds app update details: a description, the newest version code, a download URL and an integer
 * mustupdate value.
 */
package com.renledex.browser.Ipaynow.game7724.model;

public class UpdateInfoBean {
    // 内容
    public String content;
    // 最新版本code
    public int appVersionCode;
    // 下载路径
    public String appUrl;
    public int mustupdate;
}
