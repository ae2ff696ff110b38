/*
 * Thin wrapper around ToastUtils plus a password format check.
 */
package com.renledex.browser.game7724.util;

import android.content.Context;

import com.renledex.browser.common.utils.ToastUtils;

public class ValidationUtils {

    public static void showToast(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    /**
     * At least 6 digits or letters.
     */
    public static boolean isValidPassword(String password) {
        // Example: "abc123" passes. "abc12" is too short, and "abc_123" fails on the underscore.
        return password != null && password.matches("[0-9A-Za-z]{6,}");
    }
}
