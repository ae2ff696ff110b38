/*
 * Carries two integer red-point counts, one for release and one for receipt, through plain getters
 * and setters; both read 0 until set.
 */
package com.renledex.browser.mvvm.bean;

public class MyOderListRedPointBean {
    private int releaseredpoint;
    private int receiptredpoint;

    public int getReleaseredpoint() {
        return releaseredpoint;
    }

    public void setReleaseredpoint(int releaseredpoint) {
        this.releaseredpoint = releaseredpoint;
    }

    public int getReceiptredpoint() {
        return receiptredpoint;
    }

    public void setReceiptredpoint(int receiptredpoint) {
        this.receiptredpoint = receiptredpoint;
    }
}
