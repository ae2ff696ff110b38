/*
 * Lists the download callbacks the SDK fires, each with a fixed label that getDescribe returns.
 */
package com.renledex.game7724.hezi.common;

/**
 * SDK 内部回调方法，与 @AIMethodInject 配合使用。
 */
public enum AIMethod {
    SDK_CALLBACK_DOWNLOAD_START("开始下载回调"),
    SDK_CALLBACK_DOWNLOAD_PROGRESS("下载进度回调"),
    SDK_CALLBACK_DOWNLOAD_END("下载完成回调"),
    SDK_CALLBACK_DOWNLOAD_FAIL("下载失败回调"),
    SDK_CALLBACK_DOWNLOAD_STATUS("下载状态回调");

    /**
     * Human-readable label, set once per constant by the constructor.
     */
    private final String describe;

    AIMethod(String describe) {
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }
}
