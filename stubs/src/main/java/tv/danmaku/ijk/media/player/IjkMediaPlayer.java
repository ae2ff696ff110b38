// Stand-in for tv.danmaku.ijk.media.player.IjkMediaPlayer (ijkplayer, a native video renderer not served by Maven
// Central): the renderer is not rebuilt; this is the platform's MediaPlayer under ijkplayer's name.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

public class IjkMediaPlayer extends MediaPlayer {
}
