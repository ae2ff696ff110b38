/*
 * Reads and stores HTTP cookies through DasCookieHandler, with a new handler built on each call.
 * It also reads the "sign" cookie of a signed-in user. getLoginCookies looks up the login URL
 * first and falls back to the OAuth URL. getSign builds on getLoginCookies and returns "" when no
 * sign cookie exists. Clearing cookies is done by resetting the network client, not through the
 * handler.
 */
package com.renledex.browser.Ipaynow.game7724.utils;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasCookieHandler;
import com.renledex.browser.newfram.base.retrofit.AppClient;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

/**
 * COOKIES操作
 */
public class CookiesUtils {
    /**
     * 清除所有COOKIES：重置网络客户端。
     *
     * @return 始终为 false
     */
    public static boolean deleteCookies() {
        AppClient.reSetRetrofit();
        return false;
    }

    /**
     * 保存请求返回的cookies
     *
     * @param url
     * @param headers
     */
    public static void saveCookies(String url, Map<String, List<String>> headers) {
        // Null headers save nothing. A malformed url raises URISyntaxException inside the try,
        // which is printed, so nothing is stored then.
        if (headers != null) {

            DasCookieHandler cookieHandler = new DasCookieHandler();
            try {
                URI url1 = new URI(url);
                cookieHandler.put(url1, headers);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getCookies(String url) {
        try {
            URI uri = new URI(url);
            DasCookieHandler cookieHandler = new DasCookieHandler();
            String cs = cookieHandler.get(uri);
            // Returns null, not "", when the handler gives null or an empty string, or when the
            // URL or the read fails. Callers must check for null.
            if (cs != null && cs.length() > 0) {
                return cs;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Map<String, HttpCookie> getHttpCookies(String url) {
        try {
            URI uri = new URI(url);
            DasCookieHandler c = new DasCookieHandler();
            Map<String, HttpCookie> map = c.getList(uri);
            // An empty map is turned into null as well, so callers need only one null check.
            if (map != null && map.size() > 0) {
                return map;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 首先从登陆cookies中获取，再从OAuth中获取
     */
    public static Map<String, HttpCookie> getLoginCookies() {
        Map<String, HttpCookie> map = getHttpCookies(AppConf.USER_LOGIN_2);
        // The fallback runs for both a null and an empty map, so the result can still be null when
        // neither URL has cookies.
        if (map == null || map.size() == 0) {
            map = getHttpCookies(AppConf.URL_OAUTH_2);
        }
        return map;
    }

    /***
     * 对已登录用户 获取sign
     */
    public static String getSign() {
        Map<String, HttpCookie> map = getLoginCookies();
        if (map != null && map.size() > 0) {
            // Looks up by the key "sign" in the map that getList returns.
            HttpCookie cookie = map.get("sign");
            if (cookie != null) {
                return cookie.getValue();
            }
        }
        return "";
    }
}
