/*
 * Keeps one lazily created KJBitmap loader behind a static singleton and supplies the app's
 * placeholder images. Each loading method first calls getInstance if the loader is null. That way
 * it is rebuilt after clear(), which empties the cache and drops both statics. getBitmapByUrl and
 * removeCache do nothing while no loader exists.
 */
package com.renledex.browser.Ipaynow.game7724.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.renledex.browser.Ipaynow.game7724.base.Log;
import com.renledex.browser.R;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.bitmap.BitmapConfig;

/**
 * 图片加载
 */
public class DasBitmap {

    static DasBitmap dasBitmap;
    static KJBitmap kjBitmap;

    /**
     * BitmapConfig.isDEBUG is set before the loader is built, so the loader's debug logging
     * follows Log.isLoggable() at the moment of creation.
     */
    public static DasBitmap getInstance() {
        if (dasBitmap == null) {
            dasBitmap = new DasBitmap();
            BitmapConfig config = new BitmapConfig();
            BitmapConfig.isDEBUG = Log.isLoggable();
            kjBitmap = new KJBitmap(config);
        }
        return dasBitmap;
    }

    public void display(View view, String url) {
        if (kjBitmap == null) {
            getInstance();
        }
        // ic_logo is passed as the loading image. The displayBig overloads pass lunb_default or a
        // caller-chosen resource instead.
        kjBitmap.displayWithLoadBitmap(view, url, R.drawable.ic_logo);
    }

    public void displayBig(View view, String url) {
        if (kjBitmap == null) {
            getInstance();
        }
        kjBitmap.displayWithLoadBitmap(view, url, R.drawable.lunb_default);
    }

    public void displayBig(View view, String url, int defaultResId) {
        if (kjBitmap == null) {
            getInstance();
        }
        kjBitmap.displayWithLoadBitmap(view, url, defaultResId);
    }

    /**
     * 图片下载回调
     */
    public void display(View view, String url, BitmapCallBack callBack) {
        if (kjBitmap == null) {
            getInstance();
        }
        // Hands width and height 0 to the five-argument overload, which adds ic_logo as the
        // loading image.
        display(view, url, 0, 0, callBack);
    }

    public void display(View view, String url, int width, int height,
                        BitmapCallBack callBack) {
        if (kjBitmap == null) {
            getInstance();
        }
        kjBitmap.display(view, url, R.drawable.ic_logo, width, height, callBack);
    }

    /**
     * The null guard makes a second clear() do nothing. After a clear, the next load builds a new
     * config and loader.
     */
    public void clear() {
        if (kjBitmap != null) {
            kjBitmap.cleanCache();
            kjBitmap = null;
            dasBitmap = null;
        }
    }

    /**
     * 根据图片路径从内存缓存取图片
     */
    public Bitmap getBitmapByUrl(String url) {
        if (kjBitmap != null) {
            // getMemoryCache is static, so the kjBitmap check only decides whether to look at all.
            // It returns null after clear().
            return KJBitmap.getMemoryCache(url);
        }
        return null;
    }

    /**
     * 删除某个图片缓存
     */
    public void removeCache(String filepath) {
        if (kjBitmap != null) {
            kjBitmap.removeCache(filepath);
        }
    }

    public void saveImage(final Context c, final String filepath, String url) {
        if (kjBitmap == null) {
            getInstance();
        }
        kjBitmap.saveImage(c, filepath, url);
    }

}
