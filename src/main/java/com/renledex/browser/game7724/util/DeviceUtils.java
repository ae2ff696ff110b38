package com.renledex.browser.game7724.util;

import android.content.Context;

/**
 * Device id sent as "guid" by the old account screens: the same id as the box's other requests.
 */
public class DeviceUtils {

    public static String getGuid(Context context) {
        return com.renledex.browser.Ipaynow.game7724.utils.DeviceUtils.getCcId(context);
    }
}
