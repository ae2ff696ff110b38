/*
 * Builds a new Universal Image Loader DisplayImageOptions on each call. One placeholder drawable
 * covers loading, an empty address and failure, and caching is on for both memory and disk.
 */
package com.renledex.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载参数：加载中、地址为空、加载失败时都显示 defaultRes，缓存到内存和磁盘。
 */
public final class ImageOptions {
    private ImageOptions() {
    }

    public static DisplayImageOptions getOptions(int defaultRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
