package com.renledex.browser.game7724.util;

import com.renledex.browser.common.utils.Md5Util;

/**
 * The password is sent as its MD5 hex digest, as on the current login screen.
 */
public class PasswordEncoder {

    public static String encode(String password) {
        return Md5Util.encrypt(password);
    }
}
