package com.renledex.browser.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存游戏信息sp管理
 */
public final class SpUtil {
    private static final String NAME = "com.renledex.browser_sp";

    /**
     * Holds only the application context (see init), so this static field keeps no Activity alive.
     */
    private static Context mContext;
    /**
     * Created lazily on the first read or write after init.
     */
    private static SharedPreferences sp;

    private static final String KEY_PACKAGE_NAME_ = "packageName_";
    private static final String KEY_APK_URL_ = "apkUrl_";

    /**
     * 初始化方法，如果要使用本工具类，一定要优先使用本方法
     *
     * @param context Context对象
     */
    public static void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * 存入字符串的值
     *
     * @param key   存入的键值
     * @param value 当前值
     * @return 是否存入成功
     */
    public static boolean saveStr(String key, String value) {
        // Until init runs, every save returns false and nothing is stored.
        if (mContext == null || key == null || key.trim().isEmpty()) {
            return false;
        }

        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        // Removes and then writes, using two synchronous commits. The returned result reflects
        // only the second commit.
        sp.edit().remove(key).commit();
        return sp.edit().putString(key, value).commit();
    }

    /**
     * 获取键值存储的值
     *
     * @param key 需要获取的键值
     * @return 当前值
     */
    public static String getStr(String key) {
        return getStr(key, "");
    }

    /**
     * 获取键值存储的值
     *
     * @param key          需要获取的键值
     * @param defaultValue 默认值
     * @return 当前值
     */
    public static String getStr(String key, String defaultValue) {
        // Returns "" here, not defaultValue, when init was not called or the key is blank.
        if (mContext == null || key == null || key.trim().isEmpty()) {
            return "";
        }

        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return sp.getString(key, defaultValue);
    }

    /**
     * 保存游戏包名到本地
     *
     * @param id          游戏id
     * @param packageName 游戏包名
     * @return 是否存入成功
     */
    public static boolean saveGamePackageName(String id, String packageName) {
        // The key is the prefix plus id, so id "42" gives "packageName_42" and a null id gives
        // "packageName_null".
        return saveStr(KEY_PACKAGE_NAME_ + id, packageName);
    }

    /**
     * 获取游戏包名
     *
     * @param id 游戏id
     * @return 游戏包名
     */
    public static String getGamePackageName(String id) {
        return getStr(KEY_PACKAGE_NAME_ + id);
    }

    /**
     * 保存apk下载地址
     *
     * @param id     游戏id
     * @param apkUrl apk下载地址
     * @return 是否存入成功
     */
    public static boolean saveApkUrl(String id, String apkUrl) {
        return saveStr(KEY_APK_URL_ + id, apkUrl);
    }

    /**
     * 获取apk下载地址
     *
     * @param id 游戏id
     * @return apk下载地址
     */
    public static String getApkUrl(String id) {
        return getStr(KEY_APK_URL_ + id);
    }

}
