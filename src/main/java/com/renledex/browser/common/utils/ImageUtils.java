package com.renledex.browser.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers: read from a file, save to a file, scale, compress, round, and draw a picture or
 * a text onto a copy of a bitmap.
 */
public class ImageUtils {

    public static Bitmap getBitmap(File file) {
        if (file == null) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Bitmap getBitmap(String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        if (filePath == null || filePath.trim().isEmpty()) {
            return false;
        }
        return save(src, new File(filePath), format);
    }

    /** Writes the bitmap to the file (its folder is created); false when nothing was written. */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {
        if (src == null || src.isRecycled() || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            return src.compress(format, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap scale(Bitmap src, int newWidth, int newHeight) {
        if (src == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
    }

    public static Bitmap compressByScale(Bitmap src, int newWidth, int newHeight) {
        return scale(src, newWidth, newHeight);
    }

    /** Re-encodes the bitmap as JPEG with the given quality (0-100). */
    public static Bitmap compressByQuality(Bitmap src, int quality) {
        if (src == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();
        return BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
    }

    /** The largest centred circle of the bitmap, outside transparent. */
    public static Bitmap toRoundBitmap(Bitmap src) {
        if (src == null) {
            return null;
        }
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (src.getWidth() - size) / 2;
        int top = (src.getHeight() - size) / 2;
        canvas.drawBitmap(src, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return out;
    }

    /** A copy of src with watermark drawn at (x, y) with the given alpha (0-255). */
    public static Bitmap addImageWatermark(Bitmap src, Bitmap watermark, int x, int y, int alpha) {
        if (src == null) {
            return null;
        }
        Bitmap ret = src.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAlpha(alpha);
            new Canvas(ret).drawBitmap(watermark, x, y, paint);
        }
        return ret;
    }

    /** A copy of src with the text drawn with its top left corner at (x, y). */
    public static Bitmap addTextWatermark(Bitmap src, String content, float textSize, int color, float x, float y) {
        if (src == null) {
            return null;
        }
        Bitmap ret = src.copy(Bitmap.Config.ARGB_8888, true);
        if (content != null) {
            Paint paint = textPaint(textSize, color);
            Rect bounds = new Rect();
            paint.getTextBounds(content, 0, content.length(), bounds);
            new Canvas(ret).drawText(content, x, y + bounds.height(), paint);
        }
        return ret;
    }

    /** A copy of src with the text drawn centred on x, its top at y; src is recycled if asked. */
    public static Bitmap addTextWatermarkCenter(Bitmap src, String content, float textSize, int color, float x, float y, boolean recycle) {
        if (src == null) {
            return null;
        }
        Bitmap ret = src.copy(Bitmap.Config.ARGB_8888, true);
        if (content != null) {
            Paint paint = textPaint(textSize, color);
            Rect bounds = new Rect();
            paint.getTextBounds(content, 0, content.length(), bounds);
            new Canvas(ret).drawText(content, x - paint.measureText(content) / 2, y + bounds.height(), paint);
        }
        if (recycle && !src.isRecycled() && ret != src) {
            src.recycle();
        }
        return ret;
    }

    private static Paint textPaint(float textSize, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        return paint;
    }
}
