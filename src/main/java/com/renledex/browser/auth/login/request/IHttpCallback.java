/*
 * Declares the callback through which login requests hand back their SdkQuestResult.
 */
package com.renledex.browser.auth.login.request;

public interface IHttpCallback {
    /**
     * 请求结果
     *
     * @param questResult
     */
    public void onCallback(SdkQuestResult questResult);
}
