package com.renledex.browser.Ipaynow.game7724.base;

import com.renledex.browser.common.utils.LogHelper;

/**
 * Whether the game box logs (the image loader's debug output follows it): the app's one log
 * switch, LogHelper.DBG.
 */
public class Log {

    public static boolean isLoggable() {
        return LogHelper.DBG;
    }
}
