package com.renledex.browser.game7724.base;

import android.content.Context;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * The Umeng social service used for third-party sign-in on the old login screen.
 */
public class ShareManager {
    private static final String DESCRIPTOR = "com.umeng.login";

    public static UMSocialService getShareService(Context context) {
        return UMServiceFactory.getUMSocialService(DESCRIPTOR);
    }
}
