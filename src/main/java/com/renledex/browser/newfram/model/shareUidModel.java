/*
 * Holds one share uid string, with a getter only and no BaseModel parent.
 */
package com.renledex.browser.newfram.model;

public class shareUidModel {
    private String shareUid;

    public String getShareUid() {
        return shareUid;
    }
}
