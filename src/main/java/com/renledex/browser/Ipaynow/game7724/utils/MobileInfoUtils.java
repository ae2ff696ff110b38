/*
 * Reports the device's preferred CPU ABI, falling back to the older single-ABI field when the ABI
 * list is absent or empty.
 */
package com.renledex.browser.Ipaynow.game7724.utils;

import android.os.Build;

/**
 * 设备信息
 */
public class MobileInfoUtils {

    /**
     * CPU 架构，如 "arm64-v8a"、"x86"。
     */
    public static String getCpuType() {
        if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS[0];
        }
        return Build.CPU_ABI;
    }
}
