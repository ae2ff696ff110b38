package com.renledex.f;

import android.graphics.Bitmap;

/**
 * 相机取景回调
 */
public interface CaptureCallback {
    /** 重新开始取景 */
    void onScanReset();

    /** 取到扫描框内的一帧图像 */
    void onBitmapCaptured(Bitmap bitmap);
}
