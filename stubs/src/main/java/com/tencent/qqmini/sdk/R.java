// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the drawables of its share menu, taken from the app's own resources.
package com.tencent.qqmini.sdk;

public final class R {

    public static final class drawable {
        public static final int mini_sdk_about = com.renledex.browser.R.drawable.mini_sdk_about;
        public static final int mini_sdk_channel_qq = com.renledex.browser.R.drawable.mini_sdk_channel_qq;
        public static final int mini_sdk_channel_qzone = com.renledex.browser.R.drawable.mini_sdk_channel_qzone;
        public static final int mini_sdk_channel_wx_friend = com.renledex.browser.R.drawable.mini_sdk_channel_wx_friend;
        public static final int mini_sdk_channel_wx_moment = com.renledex.browser.R.drawable.mini_sdk_channel_wx_moment;
        public static final int mini_sdk_shortcut = com.renledex.browser.R.drawable.mini_sdk_shortcut;
        public static final int mini_sdk_restart_miniapp = com.renledex.browser.R.drawable.mini_sdk_restart_miniapp;
    }
}
