package com.renledex.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 反馈成功后关闭反馈页（消息 0）。
 */
class FeedBackHandler extends Handler {
    private final FeedBackActivity activity;

    FeedBackHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }
}
