// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the open-SDK (WeChat login) configuration.
package com.tencent.qqmini.minigame.opensdk.config;

import android.content.Context;

public class OpenSdkConfig {

    private final boolean useOauth;
    private final String wxOpenAppId;
    private final Context context;

    private OpenSdkConfig(Builder builder, Context context) {
        this.useOauth = builder.useOauth;
        this.wxOpenAppId = builder.wxOpenAppId;
        this.context = context.getApplicationContext();
    }

    public boolean isUseOauth() {
        return useOauth;
    }

    public String getWxOpenAppId() {
        return wxOpenAppId;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private boolean useOauth;
        private String wxOpenAppId;

        public Builder setUseOauth(boolean useOauth) {
            this.useOauth = useOauth;
            return this;
        }

        public Builder setWxOpenAppId(String wxOpenAppId) {
            this.wxOpenAppId = wxOpenAppId;
            return this;
        }

        public OpenSdkConfig build(Context context) {
            return new OpenSdkConfig(this, context);
        }
    }
}
