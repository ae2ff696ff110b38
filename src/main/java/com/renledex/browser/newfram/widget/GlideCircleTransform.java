/*
 * Glide bitmap transformation that passes each decoded bitmap to ImageUtil.toCircleImage and
 * returns its result. The class name serves as its cache id.
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.renledex.game7724.hezi.utils.ImageUtil;

/**
 * Glide transformation that crops a picture (an avatar) to a circle.
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the requested output size are not used. The result is whatever ImageUtil
        // makes of the source bitmap.
        return ImageUtil.toCircleImage(toTransform);
    }

    @Override
    public String getId() {
        // Glide keys cached results on this id, so all instances share one key.
        return getClass().getName();
    }
}
