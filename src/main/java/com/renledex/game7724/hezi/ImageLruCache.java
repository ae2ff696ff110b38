/*
 * Process-wide singleton that keeps up to 20 drawables keyed by URL, dropping the least recently
 * used one when a 21st is added.
 */
package com.renledex.game7724.hezi;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.renledex.game7724.hezi.utils.LogHelper;

public final class ImageLruCache  {

    /**
     * LruCache's default sizeOf counts each entry as 1, so 20 here is an entry count, not bytes.
     */
    private LruCache<String, Drawable> imageCache = new LruCache<>(20);

    private static ImageLruCache instance;

    private ImageLruCache() {
        LogHelper.e("ImageLruCache", "========create");
    }

    public static ImageLruCache getInstance() {
        if (null != instance) {
            return instance;
        }
        synchronized (ImageLruCache.class) {
            if (null == instance) {
                instance = new ImageLruCache();
            }
        }
        return instance;
    }

    public Drawable getDrawable(String url) {
        // Blank or null URLs return null without a lookup; put likewise ignores blank keys and
        // null drawables.
        if (null == url || url.trim().isEmpty()) {
            return null;
        }
        return imageCache.get(url);
    }

    public void putDrawable(String key, Drawable value) {
        if (null == key || key.trim().isEmpty() || null == value) {
            return ;
        }
        imageCache.put(key, value);
    }

    public void clear(){
        imageCache.evictAll();
    }
}
