package com.renledex.browser.newfram.utils;

import android.content.Context;
import android.view.View;

import com.renledex.browser.Ipaynow.game7724.base.Log;
import com.renledex.browser.R;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.bitmap.BitmapConfig;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * Wraps one shared KJBitmap held in static fields. Every display call goes through it, so all
 * callers share one image cache.
 */
public class DasBitmap {


    static DasBitmap dasBitmap;

    static KJBitmap kjBitmap;

    /**
     * 获取单例对象
     */
    public static DasBitmap getInstance() {
        // Lazy creation. The debug flag is static on BitmapConfig, so setting it here affects
        // every KJBitmap.
        if (dasBitmap == null) {
            dasBitmap = new DasBitmap();
            BitmapConfig bitmapConfig = new BitmapConfig();
            BitmapConfig.isDEBUG = Log.isLoggable();
            kjBitmap = new KJBitmap(bitmapConfig);
        }
        return dasBitmap;
    }

    /**
     * 显示网络图片:默认显示图为R.drawable.ic_default图
     *
     * @param view
     * @param path
     */
    public void display(View view, String path) {
        // After clear() the static fields are null. Calling getInstance() here rebuilds them, so
        // an instance obtained earlier stays usable.
        if (kjBitmap == null)
            getInstance();

        kjBitmap.displayWithLoadBitmap(view, path, R.drawable.ic_default);
    }

    /**
     * 显示网络图片:默认显示图为R.drawable.ic_game_default图
     *
     * @param view
     * @param path
     */
    public void displayBig(View view, String path) {
        if (kjBitmap == null)
            getInstance();

        kjBitmap.displayWithLoadBitmap(view, path, R.drawable.ic_game_default);
    }


    /**
     * 显示网络图片:默认显示图为R.drawable.ic_default图
     *
     * @param view
     * @param path
     * @param callback
     */
    public void display(View view, String path, BitmapCallBack callback) {
        if (kjBitmap == null)
            getInstance();
        // Passes 0 for width and height to the five-argument overload.
        display(view, path, 0, 0, callback);
    }


    /**
     * 显示网络图片:默认显示图为R.drawable.ic_default图
     *
     * @param view
     * @param path
     * @param width    显示图片宽度
     * @param height   显示图片高度
     * @param callback
     */
    public void display(View view, String path, int width, int height, BitmapCallBack callback) {
        if (kjBitmap == null)
            getInstance();
        kjBitmap.display(view, path, R.drawable.ic_default, width, height, callback);
    }

    /**
     * 显示网络图片:默认显示图为R.drawable.ic_game_default图
     *
     * @param view
     * @param path
     * @param width    显示图片宽度
     * @param height   显示图片高度
     * @param callback
     */
    public void displayBig(View view, String path, int width, int height, BitmapCallBack callback) {
        if (kjBitmap == null)
            getInstance();
        kjBitmap.display(view, path, R.drawable.ic_game_default, width, height, callback);
    }

    /**
     * 下载图片
     *
     * @param view     用来传递Context
     * @param path     网络路径
     * @param filePath 存储路径+文件名
     * @param callBack 回调
     */
    public void saveImage(Context view, String path, String filePath, HttpCallBack callBack) {
        if (kjBitmap == null)
            getInstance();
    }

    /**
     * 清除当前加载的网络图片
     */
    public void clear() {
        // Drops both statics after cleaning the cache, so the next getInstance() builds a fresh
        // loader and cache.
        if (kjBitmap != null) {
            kjBitmap.cleanCache();
            kjBitmap = null;
            dasBitmap = null;
        }
    }

    /**
     * 从内存和硬盘移除单个图片缓存
     *
     * @param url
     */
    public void removeCache(String url) {
        // Does nothing while the loader is cleared, so no cache is rebuilt just to remove one
        // entry.
        if (kjBitmap != null) {
            kjBitmap.removeCache(url);
        }
    }

}
