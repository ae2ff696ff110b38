package com.renledex.browser.newfram.module.download.newgame.newgamedetail;

/**
 * EventBus message of the mobile game detail: which "more" link was tapped, so the detail
 * screen can switch to the matching tab.
 */
public class GameDeatilEvenBean {
    /** "more comments": the comment tab. */
    public static final int ClickType_PostMore = 1;
    /** "more tribe posts": the tribe tab. */
    public static final int ClickType_TriableMore = 2;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
