package com.renledex.browser.common.utils;

import com.renledex.browser.common.security.Md5Algorithm;

import java.nio.charset.Charset;

/**
 * MD5 of a string as 32 lower-case hex digits, through common/security/Md5Algorithm.
 */
public class Md5Util {

    public static String encrypt(String text) {
        if (text == null) {
            return "";
        }
        return new String(new Md5Algorithm().encrypt(text.getBytes(Charset.forName("utf-8"))), Charset.forName("utf-8"));
    }
}
