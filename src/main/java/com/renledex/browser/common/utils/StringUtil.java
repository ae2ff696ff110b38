package com.renledex.browser.common.utils;

import java.net.HttpCookie;

public class StringUtil {

    /**
     * One cookie as a readable line for the logs: name=value plus its domain, path and max-age.
     */
    public static String makeCookieToString(HttpCookie cookie) {
        if (cookie == null) {
            return "";
        }
        return cookie.getName() + "=" + cookie.getValue()
                + "; domain=" + cookie.getDomain()
                + "; path=" + cookie.getPath()
                + "; max-age=" + cookie.getMaxAge();
    }
}
