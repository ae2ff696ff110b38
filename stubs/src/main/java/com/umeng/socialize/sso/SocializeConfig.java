// Stand-in for the SSO configuration of the old (obfuscated) Umeng social SDK (not served by Maven Central): the SSO
// handlers by request code; a(requestCode) is null when none is registered.
package com.umeng.socialize.sso;

import android.util.SparseArray;

public class SocializeConfig {

    private final SparseArray<u> handlers = new SparseArray<u>();

    public void a(int requestCode, u handler) {
        handlers.put(requestCode, handler);
    }

    public u a(int requestCode) {
        return handlers.get(requestCode);
    }
}
