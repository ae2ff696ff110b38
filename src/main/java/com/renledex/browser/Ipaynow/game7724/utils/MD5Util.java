package com.renledex.browser.Ipaynow.game7724.utils;

import com.renledex.browser.common.utils.Md5Util;

/**
 * MD5 of a password as 32 lower-case hex digits (the form the account calls send), computed by
 * the app's Md5Util.
 */
public class MD5Util {

    public static String string2MD5(String text) {
        return Md5Util.encrypt(text);
    }
}
