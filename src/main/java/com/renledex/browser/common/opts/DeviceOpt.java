/*
 * Returns the device model with whitespace removed; init stores the application context, which
 * getModel never reads.
 */
package com.renledex.browser.common.opts;

import android.content.Context;
import android.os.Build;

public class DeviceOpt implements IDeviceOpt {
    private Context context;

    public void init(Context context) {
        if (context == null) {
            return;
        }

        this.context = context.getApplicationContext();
    }

    @Override
    public String getModel() {
        // \\s* strips every space, so "AB 12 C" becomes "AB12C".
        return Build.MODEL == null ? "" : Build.MODEL.trim().replaceAll("\\s*", "");
    }

}
