/*
 * Produces a square thumbnail of side edgeLength. It scales the bitmap, keeping its aspect ratio,
 * until the shorter side equals edgeLength, then crops the middle of the longer side.
 */
package com.renledex.browser.Ipaynow.game7724.utils;

import android.graphics.Bitmap;

/**
 * 图片处理
 */
public class ImageUtils {

    /**
     * 缩放到短边为 edgeLength，再从中间截取边长为 edgeLength 的正方形。
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (bitmap == null || edgeLength <= 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: a 200x100 bitmap with edgeLength 50 gives longerEdge 50*200/100 = 100. It is
        // scaled to 100x50, then x = (100-50)/2 = 25 and y = 0, so the 50x50 crop starts at (25,
        // 0).
        int longerEdge = (int) (edgeLength * Math.max(width, height) / (float) Math.min(width, height));
        int scaledWidth = width > height ? longerEdge : edgeLength;
        int scaledHeight = width > height ? edgeLength : longerEdge;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        int x = (scaledWidth - edgeLength) / 2;
        int y = (scaledHeight - edgeLength) / 2;
        return Bitmap.createBitmap(scaled, x, y, edgeLength, edgeLength);
    }
}
