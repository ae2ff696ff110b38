/*
 * Reply holding a task id, an int status and an int result, plus a message.
 */
package com.renledex.browser.mvvm.bean;

public class ReceiptTaskBean {
    private String taskid;
    private int status;
    private int result;
    private String resultmsg;

    public String getTaskid() {
        return taskid;
    }

    public int getStatus() {
        return status;
    }

    public int getResult() {
        return result;
    }

    public String getResultmsg() {
        return resultmsg;
    }
}
