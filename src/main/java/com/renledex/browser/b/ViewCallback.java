/*
 * Contract for showing or hiding browser panels; the tab bar and download button each take their
 * own show flag.
 */
package com.renledex.browser.b;

/**
 * 浏览器面板（菜单、标签栏、下载按钮）的显示与隐藏。
 */
public interface ViewCallback {
    void showControls(boolean fromTop);

    void hideControls();

    void hideAllControls();

    void setTabBarVisible(boolean show);

    void setDownloadButtonVisible(boolean show);
}
