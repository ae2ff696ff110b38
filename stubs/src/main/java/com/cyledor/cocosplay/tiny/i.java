// Stand-in for com.cyledor.cocosplay.tiny.i (Cocos Play loader SDK, obfuscated, not served by Maven Central): c()
// is the folder of earlier engine packages.
package com.cyledor.cocosplay.tiny;

class i {
    static String c() {
        return SdkFiles.getOldPackagesDir();
    }
}
