// Stand-in for com.umeng.socialize.controller.UMServiceFactory of the old Umeng social SDK (not served by Maven
// Central). Platform sign-in is a service that is not rebuilt: authorization reports that the platform's client is
// not installed, and no SSO handler is registered.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.SocializeConfig;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        final SocializeConfig config = new SocializeConfig();
        return new UMSocialService() {
            @Override
            public void a(Activity activity, h platform, SocializeListeners.UMAuthListener listener) {
                if (listener == null)
                    return;
                listener.onStart(platform);
                listener.onError(new IllegalStateException(platform + " client is not installed"), platform);
            }

            @Override
            public SocializeConfig c() {
                return config;
            }
        };
    }
}
