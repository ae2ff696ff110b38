// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push, not served by Maven Central). The push
// service is not rebuilt: without it there is nothing to bind to, so every request fails with "push_service_unavailable".
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void bindAccount(String account, CommonCallback callback) {
            unavailable(callback);
        }

        @Override
        public void addAlias(String alias, CommonCallback callback) {
            unavailable(callback);
        }

        private void unavailable(CommonCallback callback) {
            if (callback != null)
                callback.onFailed("push_service_unavailable", "the push service is not part of this build");
        }
    };

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
