// Stand-in for the rest of the OpenInstall SDK (com.fm.openinstall, not served by Maven Central; the repo holds its
// OpenInstall facade). com.fm.openinstall.a.b (obfuscated): the client of the OpenInstall service, which is not rebuilt.
// Without that service there are no install parameters, so each request is answered with none (null data,
// no error); a wake-up link's parameters are read from the link itself.
package com.fm.openinstall.a;

import android.content.Context;
import android.net.Uri;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;

public class b {

    private Context context;
    private final String appKey;

    public b(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    /** Releases the client. */
    public void a() {
        context = null;
    }

    public void a(AppInstallListener listener) {
        com.fm.openinstall.b.a.a("getInstall for " + appKey + ": no install parameters");
        if (listener != null)
            listener.onInstallFinish(null, null);
    }

    public void a(Uri uri, AppWakeUpListener listener) {
        if (listener == null)
            return;
        String query = uri == null ? null : uri.getQuery();
        listener.onWakeUpFinish(query == null ? null : new AppData(uri.getQueryParameter("channel"), query), null);
    }
}
