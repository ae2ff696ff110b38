/*
 * Response for an app update check. The download URL, forced-update flag, newest version code and
 * text are members of this class itself, while data stays an untyped Object.
 */
package com.renledex.browser.request;

public class RCheckAppUpdate extends BaseResponse<Object> {
    private String appUrl;
    private boolean mustUpdate;
    private int appVersionCode;
    private String content;

    public String getAppUrl() {
        return appUrl;
    }

    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getContent() {
        return content;
    }
}
