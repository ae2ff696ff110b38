/*
 * Two callbacks: report a post in a group, or apply a typed action to a post.
 */
package com.renledex.browser.newfram.module.tribal.post;

public interface IsendtribalGroupReport {
    void postReport(String postid,String gid , String timeStamp);
    void postHandel(String type, String postid, String timeStamp);
}
