/*
 * Read-only holder of a user count, kept as a string, and a list of receipt strings.
 */
package com.renledex.browser.mvvm.bean;

import java.util.List;

public class UsercountandnoticeData {
    private String usercount;
    private List<String> receipt;

    public String getUsercount() {
        return usercount;
    }

    public List<String> getReceipt() {
        return receipt;
    }
}
