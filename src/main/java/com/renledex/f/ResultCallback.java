/*
 * Receives decoded text on the main thread from CapturePresenter, never null.
 */
package com.renledex.f;

/**
 * 二维码识别结果回调，识别不出时不回调。
 */
public interface ResultCallback {
    void onResultDecoded(String text);
}
