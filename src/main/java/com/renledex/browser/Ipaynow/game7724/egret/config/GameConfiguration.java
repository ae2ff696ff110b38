/*
 * Reads the orientation meta-data once, on the first getInstance, and keeps it for the life of the
 * process.
 */
package com.renledex.browser.Ipaynow.game7724.egret.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 白鹭游戏的配置：屏幕方向取自 AndroidManifest 中 application 的 meta-data
 * "egret.screenOrientation"（"landscape" 或 "portrait"），未配置时为竖屏。
 */
public class GameConfiguration {
    private static final String KEY_SCREEN_ORIENTATION = "egret.screenOrientation";
    private static GameConfiguration instance;
    private final String screenOrientation;

    private GameConfiguration(Context context) {
        String orientation = null;
        try {
            // Without GET_META_DATA, info.metaData would be null and the default would always
            // apply.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                orientation = metaData.getString(KEY_SCREEN_ORIENTATION);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // "portrait" is used when the key is absent, the value is not a string, or the package
        // info cannot be read. Any other string passes through unchanged, so "sensor" stays
        // "sensor".
        screenOrientation = orientation == null ? "portrait" : orientation;
    }

    /**
     * synchronized makes concurrent first calls build a single instance. Only the application
     * context is used, for reading the package info.
     */
    public static synchronized GameConfiguration getInstance(Context context) {
        if (instance == null) {
            instance = new GameConfiguration(context.getApplicationContext());
        }
        return instance;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }
}
