/*
 * Static entry points that open the browser's other screens from a calling Activity, and close the
 * current one with its own exit animation. Bookmarks, history and favourites use
 * startActivityForResult, so the chosen address comes back to the caller's onActivityResult. The
 * other screens start through open and return nothing. openDownloadManager first registers the
 * caller with the DownloadSdk singleton, and only then starts the screen.
 */
package com.renledex.util;

import android.app.Activity;
import android.content.Intent;

import com.renledex.activity.BookMarkActivity;
import com.renledex.activity.ContactActivity;
import com.renledex.activity.DownloadActivity;
import com.renledex.activity.Login2RegiestActivity;
import com.renledex.activity.WebSiteActivity;
import com.renledex.browser.Ipaynow.game7724.activity.SettingActivity;
import com.renledex.browser.R;
import com.renledex.game7724.hezi.DownloadSdk;
import com.renledex.game7724.hezi.ui.activity.DownloadManagerActivity;

/**
 * 浏览器各页面的入口。
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /**
     * Shared helper for screens whose result the caller never reads.
     */
    private static void open(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * 返回键：关闭当前页面。
     */
    public static void handleBackPressed(Activity activity) {
        activity.finish();
        // Must follow finish directly: this pair replaces that finish's default transition, with
        // no enter animation and top_2_bottom for the leaving page.
        activity.overridePendingTransition(R.anim.none, R.anim.top_2_bottom);
    }

    public static void invite(Activity activity) {
        open(activity, ContactActivity.class);
    }

    /**
     * 登录/注册，type 交给 Login2RegiestActivity。
     */
    public static void login(Activity activity, int type) {
        Intent intent = new Intent(activity, Login2RegiestActivity.class);
        // The receiving screen reads the mode under the key "type", so the key here and the
        // reading there must change together.
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 书签/历史中选中的网址经 onActivityResult 带回。
     */
    public static void openBookmarks(Activity activity) {
        activity.startActivityForResult(new Intent(activity, BookMarkActivity.class), 0);
    }

    /**
     * 书签与历史在同一页面（BookMarkActivity，书签页在前），选中的网址经 onActivityResult 带回。
     */
    public static void openHistory(Activity activity, boolean bookmarksFirst) {
        // Uses the same class and request code 0 as openBookmarks, so a caller's onActivityResult
        // cannot tell the two launches apart by request code.
        activity.startActivityForResult(new Intent(activity, BookMarkActivity.class), 0);
    }

    public static void openDownloads(Activity activity) {
        open(activity, DownloadActivity.class);
    }

    /**
     * 下载管理的返回键回到打开它的页面。
     */
    public static void openDownloadManager(Activity activity) {
        // Registered before the start, so it is already set when the manager screen opens.
        DownloadSdk.getInstance().setBackActivty(activity);
        open(activity, DownloadManagerActivity.class);
    }

    /**
     * 常用网址（添加首页网址），结果回到 onActivityResult。
     */
    public static void openFavorites(Activity activity, int requestCode) {
        // The caller picks the request code and must check for the same value in onActivityResult.
        activity.startActivityForResult(new Intent(activity, WebSiteActivity.class), requestCode);
    }

    public static void openSettings(Activity activity) {
        open(activity, SettingActivity.class);
    }
}
