// Stand-in for com.cyledor.cocosplay.tiny.SdkFiles (Cocos Play loader SDK, not served by Maven Central): where the
// engine jar and its native libraries and optimized dex live, under the app's files dir.
package com.cyledor.cocosplay.tiny;

import android.content.Context;

import java.io.File;

class SdkFiles {

    private static Context context;

    static void setContext(Context context) {
        SdkFiles.context = context.getApplicationContext();
    }

    private static File dir(String name) {
        File dir = new File(new File(context.getFilesDir(), "cocosplay"), name);
        dir.mkdirs();
        return dir;
    }

    /** Before any context is set (CocosPlayTiny.init not called) there is no SDK folder: a path naming no file. */
    static String getSdkPath() {
        if (context == null)
            return new File("cocosplay", "cocosplay.jar").getPath();
        return new File(dir("sdk"), "cocosplay.jar").getAbsolutePath();
    }

    static String getLibDir() {
        return dir("lib").getAbsolutePath();
    }

    static String getOptimizedDir() {
        return dir("dex").getAbsolutePath();
    }

    /** Earlier engine packages, of which CocosPlayTinyUtils.deleteOldFiles keeps the two newest. */
    static String getOldPackagesDir() {
        return dir("old").getAbsolutePath();
    }
}
