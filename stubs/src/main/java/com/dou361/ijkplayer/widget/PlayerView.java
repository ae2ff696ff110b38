// Stand-in for com.dou361.ijkplayer.widget.PlayerView (jjdxm-ijkplayer video player, not served by Maven Central).
// The ijkplayer renderer is not rebuilt: the player keeps its settings and source and fills the thumbnail (the
// root view's iv_trumb image), but plays nothing; it is never full screen.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

/**
 * Unlike the jjdxm-ijkplayer PlayerView, which plays the source through ijkplayer and applies
 * these options to its controls, this stub only stores each setting and changes no view. startPlay
 * just logs a warning, pause, resume and configuration changes do nothing, and the full-screen
 * listener is kept but never called.
 */
public class PlayerView {

    public interface OnFullScreenListener {
        void onFullScreen(int playPosition);
    }

    private final Activity activity;
    private final View rootView;
    private String title;
    private String playSource;
    private int scaleType;
    private boolean hideMenu;
    private boolean hideSteam;
    private boolean forbidTouch;
    private boolean forbidDoubleUp;
    private boolean hideCenterPlayer;
    private boolean hideTopBar;
    private boolean hideBottomBar;
    private boolean netWorkTypeTie;
    private boolean forbidHideControlPanel;
    private OnFullScreenListener fullScreenListener;

    public PlayerView(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public PlayerView setTitle(String title) {
        this.title = title;
        return this;
    }

    public PlayerView setScaleType(int scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public PlayerView hideMenu(boolean hide) {
        hideMenu = hide;
        return this;
    }

    public PlayerView hideSteam(boolean hide) {
        hideSteam = hide;
        return this;
    }

    public PlayerView forbidTouch(boolean forbid) {
        forbidTouch = forbid;
        return this;
    }

    public PlayerView setForbidDoulbeUp(boolean forbid) {
        forbidDoubleUp = forbid;
        return this;
    }

    public PlayerView hideCenterPlayer(boolean hide) {
        hideCenterPlayer = hide;
        return this;
    }

    public PlayerView hideHideTopBar(boolean hide) {
        hideTopBar = hide;
        return this;
    }

    public PlayerView hideBottonBar(boolean hide) {
        hideBottomBar = hide;
        return this;
    }

    public PlayerView setNetWorkTypeTie(boolean tie) {
        netWorkTypeTie = tie;
        return this;
    }

    public PlayerView setForbidHideControlPanl(boolean forbid) {
        forbidHideControlPanel = forbid;
        return this;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        View thumbnail = rootView == null ? null : rootView.findViewById(com.renledex.browser.R.id.iv_trumb);
        if (listener != null && thumbnail instanceof ImageView)
            listener.onShowThumbnail((ImageView) thumbnail);
        return this;
    }

    public PlayerView setPlaySource(String url) {
        playSource = url;
        return this;
    }

    public PlayerView setOnFullScreenListener(OnFullScreenListener listener) {
        fullScreenListener = listener;
        return this;
    }

    public PlayerView startPlay() {
        Log.w("PlayerView", "no video renderer, not playing " + playSource);
        return this;
    }

    public PlayerView pausePlay() {
        return this;
    }

    public PlayerView onPause() {
        return pausePlay();
    }

    public PlayerView onResume() {
        return this;
    }

    public PlayerView onDestroy() {
        playSource = null;
        return this;
    }

    public PlayerView onConfigurationChanged(Configuration configuration) {
        return this;
    }

    /** true when the player took the back press (to leave full screen); it never is full screen. */
    public boolean onBackPressed() {
        return false;
    }
}
