/*
 * Receives an upload's outcome: a name or address on success, error text otherwise.
 */
package com.renledex.browser.upload;

public interface UpLoadListener {
    //失败
    public void onFail(String errInfo);
    //成功
    public void onSuccess(String path);

}
