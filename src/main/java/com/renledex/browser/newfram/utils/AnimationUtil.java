package com.renledex.browser.newfram.utils;

/**
 * 自定义动画效果
 *
 */
public class AnimationUtil {
    // 二次缓出曲线: t 当前时间, b 起始值, c 变化量, d 总时长
    public static int quadraticOutEase(float t, float b, float c, float d) {
        return (int) (-c * (t /= d) * (t - 2) + b);
    }
}
