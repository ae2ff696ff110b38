// Stand-in for com.umeng.socialize.media.UMImage (Umeng share SDK, not served by Maven Central): an image to
// share, from a drawable resource, a bitmap, a file or a URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class UMImage {

    private final Context context;
    private Bitmap bitmap;
    private int resourceId;
    private String url;
    private File file;

    public UMImage(Context context, int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public String toUrl() {
        return url;
    }

    /** The image as a bitmap, decoded from its resource or file when needed; null for a URL. */
    public Bitmap asBitmap() {
        if (bitmap == null && resourceId != 0)
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        if (bitmap == null && file != null)
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap;
    }
}
