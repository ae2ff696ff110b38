// Stand-in for com.umeng.socialize.controller.listener.SocializeListeners of the old Umeng social SDK (not served by
// Maven Central): the authorization callback.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.h;

public class SocializeListeners {

    public interface UMAuthListener {
        void onStart(h platform);

        void onComplete(Bundle value, h platform);

        void onError(Exception e, h platform);

        void onCancel(h platform);
    }
}
