/*
 * Creating the object turns keep-screen-on on for the window, and pause turns it off again.
 */
package com.renledex.f;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 识别进行时保持屏幕常亮；pause() 暂停识别后恢复正常熄屏。
 */
public class CaptureDecoder {
    private final Activity activity;

    public CaptureDecoder(Activity activity) {
        this.activity = activity;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void pause() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
