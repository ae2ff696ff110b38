// Stand-in for com.cyledor.cocosplay.tiny.SdkLoader (Cocos Play loader SDK, not served by Maven Central): opens the
// engine jar with a DexClassLoader. The engine's injection into the app's class loader is not rebuilt, so
// CocosPlayTinyUtils.isCocosPlayAvailable stays false.
package com.cyledor.cocosplay.tiny;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;

class SdkLoader {

    private static ClassLoader loader;

    static void load(Context context, String jarPath, String libDir, String optimizedDir) {
        try {
            loader = new DexClassLoader(jarPath, optimizedDir, libDir, context.getClassLoader());
        } catch (RuntimeException e) {
            Log.e(CocosPlayTiny.TAG, "cannot open " + jarPath, e);
            loader = null;
        }
    }

    static ClassLoader getLoader() {
        return loader;
    }
}
