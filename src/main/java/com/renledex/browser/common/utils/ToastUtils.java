/*
 * Shows long-duration toasts, skipping a null context and null or blank text.
 */
package com.renledex.browser.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast textToast;

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (msg == null || msg.trim().isEmpty()) {
            return;
        }
        // The static field holds the most recent toast created here.
        textToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        textToast.setText(msg);
        textToast.show();
    }

    public static void showToast(Context context, int msg) {
        if (context == null) {
            return;
        }
        // The resource id is resolved to text first, and then the string overload applies the same
        // blank check.
        showToast(context, context.getResources().getString(msg));
    }
}
