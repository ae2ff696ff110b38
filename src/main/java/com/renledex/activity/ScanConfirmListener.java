package com.renledex.activity;

import android.content.Intent;
import android.view.View;

/**
 * 扫码结果确认：把结果作为网址交给浏览器主页（resultCode 1，extra "url"），关闭扫码页。
 */
class ScanConfirmListener implements View.OnClickListener {
    private final CaptureActivity activity;

    ScanConfirmListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("url", activity.resultText);
        activity.setResult(1, intent);
        activity.onBackPressed();
    }
}
