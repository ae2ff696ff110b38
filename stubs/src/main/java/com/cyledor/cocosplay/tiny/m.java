// Stand-in for com.cyledor.cocosplay.tiny.m (Cocos Play loader SDK, obfuscated, not served by Maven Central): the
// filter of the cache entries that CocosPlayTinyUtils sorts and prunes (files, not folders).
package com.cyledor.cocosplay.tiny;

import java.io.File;
import java.io.FileFilter;

class m implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
