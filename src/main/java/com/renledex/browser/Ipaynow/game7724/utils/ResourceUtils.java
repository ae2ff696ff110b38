/*
 * Gives the badge background and the single-character badge text for a game's recommendation type
 * string.
 */
package com.renledex.browser.Ipaynow.game7724.utils;

import android.content.Context;

import com.renledex.browser.R;

/**
 * 游戏角标（推荐类型 type）的背景和文字。
 */
public class ResourceUtils {

    public static int getDrawable(Context context, String type) {
        return R.drawable.tag;
    }

    /**
     * type 1 热门，2 最新，3 推荐；其他为空。
     */
    public static String getTextResource(String type) {
        // Calling equals on the literals lets a null type fall through to the empty string without
        // an exception.
        if ("1".equals(type)) {
            return "热";
        } else if ("2".equals(type)) {
            return "新";
        } else if ("3".equals(type)) {
            return "荐";
        }
        return "";
    }
}
