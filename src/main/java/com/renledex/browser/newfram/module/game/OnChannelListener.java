/*
 * Callbacks for moving channel items between the "more" and "my" lists and for drag reordering,
 * each given a start and end position.
 */
package com.renledex.browser.newfram.module.game;

public interface OnChannelListener {
    /**
     * 点击更多频道的回调
     */
    void onMoveToMyChannel(int starPosition, int endPosition);

    /**
     * 点击我的频道的回调
     */
    void onMoveToOtherChannel(int starPosition, int endPosition);

    /**
     * 拖拽频道的回调
     */
    void onItemMove(int starPosition, int endPosition);

}
