/*
 * Opens the bookmark editor or the share menu for a URL dialog.
 */
package com.renledex.browser.b;

/**
 * 书签与分享对话框。
 */
public interface DialogCallback {
    void showBookmarkDialog(long id, String name, String folder, String url);

    void showShareMenu(UrlPromptDialog dialog);
}
