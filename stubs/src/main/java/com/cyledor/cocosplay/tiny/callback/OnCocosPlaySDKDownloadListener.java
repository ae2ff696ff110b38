// Stand-in for com.cyledor.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener (Cocos Play loader SDK, not served
// by Maven Central): progress of getting the Cocos Play engine jar ready.
package com.cyledor.cocosplay.tiny.callback;

public interface OnCocosPlaySDKDownloadListener {
    void onStart(String message);

    void onProgress(int progress, int maxProgress);

    void onSuccess(String message);

    void onFailed(String reason);

    void onCancel();
}
