/*
 * Turns a past Unix time in seconds into a coarse Chinese "ago" label.
 */
package com.renledex.game7724.hezi.utils;

/**
 * 时间相关
 */
public final class TimeUtil {

    public static String formatTime(int times) {
        // Elapsed seconds, truncated to whole units below; for example, 3700 elapsed seconds gives
        // 3700 / 3600 = "1小时前".
        times = (int) (System.currentTimeMillis() / 1000) - times;
        if (times < 60) {
            return times + "秒前";
        } else if (times < 60 * 60) {
            return times / 60 + "分钟前";
        } else if (times < 60 * 60 * 24) {
            return times / (60 * 60) + "小时前";
        } else {
            return times / (60 * 60 * 24) + "天前";
        }
    }
}
