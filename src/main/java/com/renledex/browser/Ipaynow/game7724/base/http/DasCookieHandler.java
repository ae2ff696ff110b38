/*
 * Keeps cookies in one static in-memory CookieManager that accepts every cookie. A cookie saved
 * through any instance is therefore seen by all other instances for the life of the process, and
 * nothing is written to disk. put feeds response headers in; get and getList read back the cookies
 * the store matches to a URI.
 */
package com.renledex.browser.Ipaynow.game7724.base.http;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求 cookies 的存取：所有实例共用进程内的一个 cookie 存储。
 */
public class DasCookieHandler {
    /**
     * A null store makes CookieManager use its default in-memory store; ACCEPT_ALL keeps cookies
     * from any domain.
     */
    private static final CookieManager COOKIE_MANAGER = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    /**
     * 保存响应头中的 Set-Cookie。
     */
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        COOKIE_MANAGER.put(uri, responseHeaders);
    }

    /**
     * 返回该地址可用的 cookies，形如 "a=1; b=2"；没有时返回空字符串。
     */
    public String get(URI uri) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (HttpCookie cookie : COOKIE_MANAGER.getCookieStore().get(uri)) {
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return builder.toString();
    }

    /**
     * 按名称返回该地址可用的 cookies。
     */
    public Map<String, HttpCookie> getList(URI uri) throws IOException {
        Map<String, HttpCookie> map = new LinkedHashMap<>();
        for (HttpCookie cookie : COOKIE_MANAGER.getCookieStore().get(uri)) {
            // Two cookies with the same name (different path or domain) collapse into one: the
            // later one replaces the value, and the key keeps its first position.
            map.put(cookie.getName(), cookie);
        }
        return map;
    }
}
