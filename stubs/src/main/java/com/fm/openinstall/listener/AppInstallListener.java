// Stand-in for the rest of the OpenInstall SDK (com.fm.openinstall, not served by Maven Central; the repo holds its
// OpenInstall facade). The install-parameters callback: appData null means none, error null means no error.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public interface AppInstallListener {
    void onInstallFinish(AppData appData, Error error);
}
