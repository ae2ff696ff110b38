/*
 * Reports whether the device has a connected network, and whether that network is Wi-Fi or mobile,
 * from ConnectivityManager's active network. init must run first with a non-null context; until
 * then every check returns false.
 */
package com.renledex.browser.common.opts;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkOpt implements INetworkOpt {
    private Context context;

    public void init(Context context) {
        if (context == null) {
            return;
        }

        // Keeping the application context means this object does not keep an activity reachable.
        this.context = context.getApplicationContext();
    }

    private NetworkInfo getActiveNetworkInfo() {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    @Override
    public boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // Any other connected type, such as ethernet, makes both this check and isMobileConnected
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public boolean isMobileConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
