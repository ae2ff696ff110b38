/*
 * Holds a list of reason strings. It is null when absent.
 */
package com.renledex.browser.mvvm.bean;

import java.util.List;

public class RevokeReasonBean {
    private List<String> reason;

    public List<String> getReason() {
        return reason;
    }
}
