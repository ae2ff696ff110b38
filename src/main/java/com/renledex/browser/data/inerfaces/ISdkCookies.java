/*
 * Cookie storage contract implemented by SdkCookieDao. Cookies go in as raw strings per package
 * and URL, and come back as parsed HttpCookie lists.
 */
package com.renledex.browser.data.inerfaces;

import java.net.HttpCookie;
import java.util.List;

public interface ISdkCookies {

    boolean saveSdkCookies(String packageName, String url, List<String> cookies);

    long saveSdkCookie(String packageName, String url, String cookie);

    long deleteSdkCookie(String packageName, String url, String cookie);

    /**
     * Scopes removal to one URL; the single-argument overload clears the whole package.
     */
    long deleteSdkCookies(String packageName, String url);

    long deleteSdkCookies(String packageName);

    List<HttpCookie> getSdkCookies(String packageName, String url);

    /**
     * 取登录信息
     */
    List<HttpCookie> getLoginCookies(String packageName);

    List<HttpCookie> getSdkCookies(String packageName);
}
