/*
 * Declares three boolean connectivity queries: overall, Wi-Fi and mobile.
 */
package com.renledex.browser.common.opts;

public interface INetworkOpt {
    boolean isNetworkConnected();

    boolean isWifiConnected();

    boolean isMobileConnected();
}
