package com.renledex.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 扫码结果交回主线程：消息 0 显示结果对话框。
 */
class ResultHandler extends Handler {
    private final CaptureActivity activity;

    ResultHandler(CaptureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && !activity.isFinishing()) {
            activity.showQrCodeDialog();
        }
    }
}
