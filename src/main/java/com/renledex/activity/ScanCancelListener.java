package com.renledex.activity;

import android.content.DialogInterface;

/**
 * 取消扫码结果：重建扫码页，重新打开相机开始识别。
 */
class ScanCancelListener implements DialogInterface.OnCancelListener {
    private final CaptureActivity activity;

    ScanCancelListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.recreate();
    }
}
