// Stand-in for com.cyledor.cocosplay.tiny.callback.CocosPlayDownloadCancelListener (Cocos Play loader SDK, not served by Maven Central). The
// Cocos Play engine is not rebuilt and never calls back, so the type holds no methods.
package com.cyledor.cocosplay.tiny.callback;

public interface CocosPlayDownloadCancelListener {
}
