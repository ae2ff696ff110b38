/*
 * Reply with a string result and message, the same shape as CashDataBean.
 */
package com.renledex.browser.mvvm.bean;

public class RevokeBean {
    private String result;
    private String resultmsg;

    public String getResult() {
        return result;
    }

    public String getResultmsg() {
        return resultmsg;
    }
}
