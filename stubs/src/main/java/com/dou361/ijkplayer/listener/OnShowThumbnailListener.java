// Stand-in for com.dou361.ijkplayer.listener.OnShowThumbnailListener (jjdxm-ijkplayer, not served by Maven
// Central): fills the player's thumbnail image.
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
