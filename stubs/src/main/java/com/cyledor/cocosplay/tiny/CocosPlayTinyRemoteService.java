// Stand-in for com.cyledor.cocosplay.tiny.CocosPlayTinyRemoteService (Cocos Play loader SDK, not served by Maven
// Central): keeps the game's remote process alive while the load page runs; the engine's remote calls are not
// rebuilt, so it offers no binder.
package com.cyledor.cocosplay.tiny;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CocosPlayTinyRemoteService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
