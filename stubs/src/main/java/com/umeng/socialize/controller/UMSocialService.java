// Stand-in for com.umeng.socialize.controller.UMSocialService of the old (obfuscated) Umeng social SDK (not served by
// Maven Central): a(...) authorizes with a platform, c() gives the SSO handlers by request code.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.SocializeConfig;

public interface UMSocialService {
    void a(Activity activity, h platform, SocializeListeners.UMAuthListener listener);

    SocializeConfig c();
}
