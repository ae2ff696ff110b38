/*
 * Raw-typed response that counts as successful only when its inherited code equals 1.
 */
package com.renledex.browser.request;

public class RSmsCode extends BaseResponse {

    @Override
    public boolean isSuccess() {
        return code == 1;
    }
}
