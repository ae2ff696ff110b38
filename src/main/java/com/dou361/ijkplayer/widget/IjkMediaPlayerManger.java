/*
 * Holds one IjkMediaPlayer, built when the class loads and returned to every caller.
 */
package com.dou361.ijkplayer.widget;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkMediaPlayerManger {
    static IjkMediaPlayer insance;

    static {
        insance = new IjkMediaPlayer();
    }

    public static IjkMediaPlayer getInsance() {
        return insance;
    }
}
