/*
 * Runs the back camera for scanning and feeds cropped frames to a CaptureCallback. The expected
 * order is openCamera, then both setPreviewSize calls, then startPreview; later steps return
 * quietly while the camera is null. onPreviewFrame keeps at most one frame per FRAME_INTERVAL,
 * crops it to the scan frame through toCameraRect, compresses that region to JPEG and decodes it
 * into a Bitmap for the callback.
 */
package com.renledex.f;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 扫码相机：竖屏预览，每隔 FRAME_INTERVAL 毫秒把扫描框内的一帧交给 CaptureCallback。
 */
@SuppressWarnings("deprecation")
public class CaptureCamera implements Camera.PreviewCallback {
    private static final long FRAME_INTERVAL = 500;

    private final Context context;
    private Camera camera;
    private CaptureCallback captureCallback;
    private Rect frameRect;
    private int previewWidth;
    private int previewHeight;
    /**
     * Starts at 0, so the first frame after startup always passes the throttle.
     */
    private long lastFrameTime;

    public CaptureCamera(Context context) {
        this.context = context;
    }

    public void setCaptureCallback(CaptureCallback captureCallback) {
        this.captureCallback = captureCallback;
    }

    /**
     * 打开后置相机，失败时返回 null。
     */
    public Camera openCamera() {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        return camera;
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 预览区域的尺寸（相机横向，宽高与屏幕相反）。
     */
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        // Picks the supported size with the smallest summed width and height difference: for
        // 1920x1080, 1920x1088 (off by 8) beats 1280x720 (off by 1000). On a tie the earlier size
        // stays.
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (best == null || Math.abs(size.width - width) + Math.abs(size.height - height)
                    < Math.abs(best.width - width) + Math.abs(best.height - height)) {
                best = size;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
        }
    }

    /**
     * 扫描框在屏幕上的位置（竖屏坐标）。
     */
    public void setPreviewSize(Rect frameRect) {
        this.frameRect = frameRect;
    }

    public void startPreview(SurfaceHolder holder) {
        if (camera == null) return;
        try {
            // Rotates only the displayed preview for portrait; frames given to onPreviewFrame stay
            // landscape, which is why toCameraRect swaps axes.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            if (captureCallback != null) {
                captureCallback.onScanReset();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        long now = System.currentTimeMillis();
        if (captureCallback == null || now - lastFrameTime < FRAME_INTERVAL) return;
        lastFrameTime = now;
        Camera.Size size = camera.getParameters().getPreviewSize();
        YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only the cropped region is compressed, at quality 80; a null Bitmap from a failed decode
        // is dropped.
        image.compressToJpeg(toCameraRect(size), 80, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap != null) {
            captureCallback.onBitmapCaptured(bitmap);
        }
    }

    /**
     * 把竖屏上的扫描框换算到横向的相机帧上；没有扫描框时取整帧。
     */
    private Rect toCameraRect(Camera.Size size) {
        if (frameRect == null || previewWidth == 0 || previewHeight == 0) {
            return new Rect(0, 0, size.width, size.height);
        }
        float scaleX = size.width / (float) previewWidth;
        float scaleY = size.height / (float) previewHeight;
        // The frame's top and bottom become x, its left and right become y. With a 1920x1080 frame
        // and preview size, scale is 1, and left 240, top 660, right 840, bottom 1260 maps to left
        // 660, top 240, right 1260, bottom 840.
        Rect rect = new Rect((int) (frameRect.top * scaleX), (int) (frameRect.left * scaleY),
                (int) (frameRect.bottom * scaleX), (int) (frameRect.right * scaleY));
        // intersect clips the rect to the frame; with no overlap the whole frame is used.
        if (!rect.intersect(0, 0, size.width, size.height)) {
            return new Rect(0, 0, size.width, size.height);
        }
        return rect;
    }
}
