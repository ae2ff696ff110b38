/*
 * Combines the user setting with page and panel state, and pushes the result to FullScreenCallback
 * each time page or panel state changes.
 */
package com.renledex.browser.b;

/**
 * 全屏：开启后，浏览网页且面板未显示时全屏；在首页或显示面板时退出全屏。
 */
public class FullScreenController {
    private final FullScreenCallback callback;
    private boolean enabled;
    private boolean pageShown;
    private boolean controlsShown;

    public FullScreenController(FullScreenCallback callback, boolean enabled) {
        this.callback = callback;
        this.enabled = enabled;
    }

    public void setFullScreenEnabled(boolean enabled) {
        // The value is only stored; it takes effect at the next setPageShown or setControlsShown
        // call.
        this.enabled = enabled;
    }

    /**
     * pageShown 为 true 表示正在显示网页（首页已隐藏）。
     */
    public void setPageShown(boolean pageShown) {
        this.pageShown = pageShown;
        update();
    }

    public void setControlsShown(boolean controlsShown) {
        this.controlsShown = controlsShown;
        update();
    }

    public void applyFullScreen(boolean fullScreen) {
        // With full screen enabled, a page shown and panels hidden, the result is true; opening a
        // panel turns it false.
        callback.setFullScreen(fullScreen && pageShown && !controlsShown);
    }

    private void update() {
        applyFullScreen(enabled);
    }
}
