// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the login the app has set (account and WeChat open-SDK login).
package com.tencent.qqmini.sdk.manager;

import com.tencent.qqmini.sdk.launcher.model.AccountInfo;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private AccountInfo accountInfo;
    private OpenSdkLoginInfo openSdkLoginInfo = new OpenSdkLoginInfo();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public synchronized AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public synchronized void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /** Never null: an empty login (type 0) when none is set. */
    public synchronized OpenSdkLoginInfo getOpenSdkLoginInfo() {
        return openSdkLoginInfo;
    }

    public synchronized void setOpenSdkLoginInfo(OpenSdkLoginInfo info) {
        openSdkLoginInfo = info == null ? new OpenSdkLoginInfo() : info;
    }
}
