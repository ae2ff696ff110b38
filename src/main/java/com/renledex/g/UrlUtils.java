/*
 * Tests whether input looks like a URL and lowercases its scheme.
 */
package com.renledex.g;

import java.util.regex.Pattern;

/**
 * 判断输入是否网址，并规范网址。
 */
public final class UrlUtils {
    /**
     * Optional http, https, ftp or file scheme, a dotted host, then an optional port and path.
     * "localhost" fails because it has no dot.
     */
    private static final Pattern URL_PATTERN = Pattern.compile(
            "^((https?|ftp|file)://)?([\\w-]+\\.)+[\\w-]+(:\\d+)?(/\\S*)?$", Pattern.CASE_INSENSITIVE);

    private UrlUtils() {
    }

    public static boolean isUrl(String text) {
        return text != null && !text.contains(" ") && URL_PATTERN.matcher(text.trim()).matches();
    }

    /**
     * 去掉首尾空白，协议名转为小写。
     */
    public static String normalizeUrl(String url) {
        String result = url.trim();
        int schemeEnd = result.indexOf("://");
        if (schemeEnd > 0) {
            result = result.substring(0, schemeEnd).toLowerCase() + result.substring(schemeEnd);
        }
        return result;
    }
}
