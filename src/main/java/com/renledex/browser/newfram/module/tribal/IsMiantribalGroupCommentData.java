package com.renledex.browser.newfram.module.tribal;

/**
 * What the tribe home's group lists ask of their screen: join the group at a position.
 */
public interface IsMiantribalGroupCommentData {

    void praiseCommentData(String praise, int position);
}
