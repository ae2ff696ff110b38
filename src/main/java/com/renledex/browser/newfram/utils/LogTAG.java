/*
 * Shared log tag strings for network, OkHttp, cookie, login and X5 web view output, so related
 * messages can be filtered by one tag.
 */
package com.renledex.browser.newfram.utils;

public final class LogTAG {
    /**
     * 网络日志
     */
    public final static String net = "net";
    /**
     * okhttp日志
     */
    public final static String okhttp = "okhttp";
    /**
     * cookie日志
     */
    public final static String cookie = "cookie";
    /**
     * 登录注册
     */
    public static final String login = "login";
    /**
     * 腾讯 x5内核
     */
    public static final String x5webview = "x5webview";


}
