/*
 * Screens and lists that menu panel buttons ask their host to open.
 */
package com.renledex.browser.b;

/**
 * 菜单面板中的页面入口。
 */
public interface ControlCallback {
    void openSettings();

    void openBookmarks();

    void openHistory();

    void openDownloads();

    void openDownloadManager();

    void openFavorites();
}
