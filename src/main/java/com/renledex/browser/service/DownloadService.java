/*
 * A service with no work of its own: creation only defers to the superclass, and onBind gives
 * clients no binder.
 */
package com.renledex.browser.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class DownloadService extends Service {
    public DownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
