// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the host's screen of a started mini game, without the game (there is no engine to run it). It
// calls the app's proxies as the host does: the startup proxy and the channel proxy (the app's name, version and icon
// shown on it) at the start, onAppStateChange 1 when it shows, 2 when it hides and 3 when it is closed, back through
// handleBackPressEvent, the capsule's close through onCapsuleButtonCloseClick and its menu through MiniShareActivity.
package com.tencent.qqmini.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmini.minigame.external.proxy.IMiniGameChannelInfoProxy;
import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniCustomizedProxy;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameStartupProxy;
import com.tencent.qqmini.sdk.launcher.core.proxy.ProxyServices;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

public class MiniGameActivity extends Activity implements IMiniAppContext {

    public static final String KEY_APP_INFO = "mini_app_info";
    private static MiniGameActivity shown;

    private MiniAppInfo info;
    private IMiniGameChannelInfoProxy channel;

    /** Closes the screen of this game (of any game when null). */
    public static void stop(MiniAppInfo miniAppInfo) {
        if (shown != null && (miniAppInfo == null || TextUtils.equals(miniAppInfo.appId, shown.info.appId))) {
            shown.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = getIntent().getParcelableExtra(KEY_APP_INFO);
        shown = this;
        ProxyServices.get(MiniGameStartupProxy.class).onCallStartGameActivity(info);
        channel = ProxyServices.get(IMiniGameChannelInfoProxy.class);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout capsule = new LinearLayout(this);
        capsule.setGravity(Gravity.END);
        Button more = new Button(this);
        more.setText("More");
        more.setOnClickListener(v -> startActivity(new Intent(this, MiniShareActivity.class).putExtra(KEY_APP_INFO, info)));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> {
            if (!channel.onCapsuleButtonCloseClick(this, (dialog, which) -> finish())) {
                finish();
            }
        });
        capsule.addView(more);
        capsule.addView(close);
        root.addView(capsule, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(this);
        icon.setImageDrawable(channel.getAppIcon());
        root.addView(icon);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(channel.getAppName() + " " + channel.getAppVersion() + "\nMini game " + info.appId
                + ": the game engine is not present, the game does not run.");
        root.addView(text);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ProxyServices.get(MiniCustomizedProxy.class).onAppStateChange(info, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ProxyServices.get(MiniCustomizedProxy.class).onAppStateChange(info, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProxyServices.get(MiniCustomizedProxy.class).onAppStateChange(info, 3);
        if (shown == this) {
            shown = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (!ProxyServices.get(MiniCustomizedProxy.class).handleBackPressEvent()) {
            super.onBackPressed();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getAttachedActivity() {
        return this;
    }

    @Override
    public MiniAppInfo getMiniAppInfo() {
        return info;
    }
}
