/*
 * Reply holding a task id, an integer status and a result message, all read-only.
 */
package com.renledex.browser.mvvm.bean;

public class CreatTaskBean {
    private String taskid;
    private int status;
    private String resultmsg;

    public String getTaskid() {
        return taskid;
    }

    public int getStatus() {
        return status;
    }

    public String getResultmsg() {
        return resultmsg;
    }
}
