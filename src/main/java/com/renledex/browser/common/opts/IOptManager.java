/*
 * Merges six option interfaces into one type, plus an Application-based initializer.
 */
package com.renledex.browser.common.opts;

import android.app.Application;

public interface IOptManager extends IStaticDataOpt, ISpOpt, IAppOpt, IScreenOpt, IDeviceOpt, INetworkOpt {

    void initOptManager(Application application);

}
