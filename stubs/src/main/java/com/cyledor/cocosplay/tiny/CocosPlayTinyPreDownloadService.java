// Stand-in for com.cyledor.cocosplay.tiny.CocosPlayTinyPreDownloadService (Cocos Play loader SDK, not served by
// Maven Central): runs the engine's pre-download in its own process when the engine is available, then stops.
package com.cyledor.cocosplay.tiny;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CocosPlayTinyPreDownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && CocosPlayTinyUtils.isCocosPlayAvailable(this))
            a.startPreDownload(this, intent.getStringExtra("cappid"), intent.getStringExtra("rootPath"));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
