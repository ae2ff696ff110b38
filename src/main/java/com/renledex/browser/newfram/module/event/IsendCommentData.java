package com.renledex.browser.newfram.module.event;

/**
 * What a comment row hands to its screen: a tap asks to reply to comment pid (to the user
 * replyUid/replyUsername; both empty for the comment itself), a praise tap asks to praise comment
 * pid; position is the row in the list.
 */
public interface IsendCommentData {

    void sendCommentData(String pid, String replyUid, String replyUsername, String img, int position);

    void praiseCommentData(String pid, int position);
}
