/*
 * Shows or hides the input method for a given view, doing nothing when the view, the context or
 * the input manager is missing.
 */
package com.renledex.browser.Ipaynow.game7724.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for an edit view.
 */
public class SoftKeyboardUitils {

    public static void showSoftKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        // Focus is requested first because the input method shows for the focused view;
        // SHOW_IMPLICIT is only a hint the system may decline.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding goes through the view's window token, so the view must be attached to a
            // window for this to have an effect.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
