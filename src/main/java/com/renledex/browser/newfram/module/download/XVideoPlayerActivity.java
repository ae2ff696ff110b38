/*
 * Builds a JCVideoPlayerStandard as the whole content view, sets it up full screen from the intent
 * extras, loads the still into its thumbnail and starts playback straight away in onCreate. Both
 * the Back key and the player's own back button just finish the screen. onPause releases all
 * videos, so playback ends once the screen leaves the foreground.
 */
package com.renledex.browser.newfram.module.download;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.renledex.browser.newfram.base.BaseActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Plays one video full screen: extras URL (the video), TITLE, IMG_URL (the still shown before it
 * starts) and Position (where to start, in milliseconds). It starts playing at once.
 */
public class XVideoPlayerActivity extends BaseActivity {
    public static final String Position = "Position";

    private JCVideoPlayerStandard videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPlayer = new JCVideoPlayerStandard(this);
        setContentView(videoPlayer);
        videoPlayer.setUp(getIntent().getStringExtra("URL"), JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN,
                getIntent().getStringExtra("TITLE"));
        // This is set before startVideo so the start position is known when playback begins;
        // without the extra it is 0, which means from the start.
        videoPlayer.seekToInAdvance = getIntent().getIntExtra(Position, 0);
        Glide.with(this).load(getIntent().getStringExtra("IMG_URL")).into(videoPlayer.thumbImageView);
        videoPlayer.backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        videoPlayer.startVideo();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // releaseAllVideos is static, so it stops every JCVideoPlayer instance, not only this one.
        JCVideoPlayer.releaseAllVideos();
    }
}
