// Stand-in for com.umeng.socialize.ShareAction (Umeng share SDK, not served by Maven Central). The share platforms'
// clients and SDKs are not part of this build: share() reports to the callback that the platform's client is not
// installed, and shares nothing.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private UMImage image;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        if (callback == null)
            return;
        callback.onStart(platform);
        callback.onError(platform, new IllegalStateException(
                (platform == null ? "share platform" : platform.name()) + " client is not installed"));
    }
}
