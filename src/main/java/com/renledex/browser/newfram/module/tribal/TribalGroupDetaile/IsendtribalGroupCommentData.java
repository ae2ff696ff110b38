package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

/**
 * What a group's post list asks of its screen: like a post, open one, report, favourite, and the
 * admin actions (delete, pin) on one.
 */
public interface IsendtribalGroupCommentData {

    void praiseCommentData(String comment_id, int position);

    void startPostDetailActivity(int position);

    void postReport(String post_id, String item_id, String across_post);

    void postFav(String post_id, String fav, int position);

    void postHandel(String post_id, String handel_type, String manage_uid, int position);
}
