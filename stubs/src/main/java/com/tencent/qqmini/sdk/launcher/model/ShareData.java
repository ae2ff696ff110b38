// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: what a mini game asks to share, and where the host reports the share's result (0 done, 1 failed, 2 cancelled).
package com.tencent.qqmini.sdk.launcher.model;

import android.app.Activity;
import android.util.Log;

public class ShareData {

    public int shareTarget;
    public int shareItemId;
    public String title;
    public String summary;
    public String targetUrl;
    public String sharePicPath;
    private int result = -1;

    public void notifyShareResult(Activity activity, int result) {
        this.result = result;
        Log.d("ShareData", "share result " + result + " for target " + shareTarget);
    }

    public int getShareResult() {
        return result;
    }

    @Override
    public String toString() {
        return "ShareData{shareTarget=" + shareTarget + ", shareItemId=" + shareItemId + ", title=" + title
                + ", targetUrl=" + targetUrl + "}";
    }
}
