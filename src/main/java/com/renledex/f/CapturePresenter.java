/*
 * Decodes bitmaps on one background thread, in the order decode is called, and posts each text
 * that is found to the main thread. Nothing is posted when no code is found or no ResultCallback
 * is set when decoding ends.
 */
package com.renledex.f;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程识别图像中的二维码/条码，识别成功后在主线程回调。
 */
public class CapturePresenter {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultCallback resultCallback;

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void decode(final Bitmap bitmap) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String text = decodeBitmap(bitmap);
                // The callback is checked on the worker thread but invoked later on the main
                // thread.
                if (text != null && resultCallback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resultCallback.onResultDecoded(text);
                        }
                    });
                }
            }
        });
    }

    /**
     * Copies the ARGB pixels into an RGBLuminanceSource, binarizes them with HybridBinarizer and
     * lets MultiFormatReader try its formats; NotFoundException becomes null.
     */
    static String decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
