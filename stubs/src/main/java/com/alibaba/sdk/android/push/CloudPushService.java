// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push, not served by Maven Central). The push
// service is not rebuilt: the push client, which binds the device to an account or an alias.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    void bindAccount(String account, CommonCallback callback);

    void addAlias(String alias, CommonCallback callback);
}
