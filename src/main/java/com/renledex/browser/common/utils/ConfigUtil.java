/*
 * Builds a comma-separated key=value string from the app's channel, the version code and a fixed
 * source tag, for example channel=abc,APPVERSION=12,from=7724hezi.
 */
package com.renledex.browser.common.utils;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.common.opts.OptManager;

public final class ConfigUtil {
    public static String getSAString() {
        StringBuilder sb = new StringBuilder();
        //channel=xxx,APPVERSION=xxx,from=7724hezi
        sb.append("channel="+Game7724Application.app.getMeituanChannel()+",");
        sb.append("APPVERSION="+ OptManager.getInstance().getVersionCode()+",");
        sb.append("from=7724hezi");
        return sb.toString();
    }
}
