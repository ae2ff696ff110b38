package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

/**
 * What a group's post list asks of its screen: like a post, open one, report, favourite, and the
 * admin actions (delete, pin) on one.
 */
public interface IsendtribalGroupCommentData {

    void praiseCommentData(String group_id, int position);

    void startPostDetailActivity(int position);

    void postReport(String group_id, String post_id, String type_id);

    void postFav(String group_id, String post_id, int position);

    void postHandel(String group_id, String post_id, String type, int position);
}
