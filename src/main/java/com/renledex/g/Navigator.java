/*
 * Opens the favorites screen through ActivityLauncher.openFavorites, always passing 0 as its
 * second argument.
 */
package com.renledex.g;

import android.app.Activity;

import com.renledex.util.ActivityLauncher;

/**
 * 快捷导航：打开常用网址页面（可添加到首页）。
 */
public final class Navigator {
    private Navigator() {
    }

    public static void openNavigation(Activity activity) {
        ActivityLauncher.openFavorites(activity, 0);
    }
}
