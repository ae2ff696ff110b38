// Stand-in for com.cyledor.cocosplay.tiny.SdkDownloadController (Cocos Play loader SDK, not served by Maven
// Central). The engine jar is not downloaded (its server is not part of this build): start() loads the jar that is
// already on the device and reports whether the engine became available.
package com.cyledor.cocosplay.tiny;

import android.content.Context;
import android.util.Log;

import com.cyledor.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener;

class SdkDownloadController {

    /** -1: no jar on the device; 0: idle; 1: loading; 2: ready; 3: failed; 4: cancelled. */
    private int state;
    private final boolean background;
    private OnCocosPlaySDKDownloadListener listener;

    SdkDownloadController(boolean background) {
        this.background = background;
    }

    void setListener(OnCocosPlaySDKDownloadListener listener) {
        this.listener = listener;
    }

    OnCocosPlaySDKDownloadListener getListener() {
        return listener;
    }

    void setState(int state) {
        this.state = state;
    }

    int getState() {
        return state;
    }

    void start() {
        state = 1;
        if (listener != null)
            listener.onStart(CocosPlayTiny.getCocosPlaySDKPath());
        boolean loaded = CocosPlayTiny.loadCocosPlayJar(CocosPlayTiny.getContext(), CocosPlayTiny.getCocosPlaySDKPath());
        state = loaded ? 2 : 3;
        if (listener != null) {
            if (loaded)
                listener.onSuccess(CocosPlayTiny.getCocosPlaySDKPath());
            else
                listener.onFailed("inject_failed");
        }
    }

    void cancel(boolean notify) {
        if (state != 1)
            return;
        state = 4;
        if (notify && listener != null)
            listener.onCancel();
    }

    /** A newer engine jar would be fetched here; there is no download server in this build. */
    static void startIfNeeded(Context context) {
        Log.i(CocosPlayTiny.TAG, "no engine update source, keeping " + CocosPlayTiny.getCocosPlaySDKPath());
    }
}
