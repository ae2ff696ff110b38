/*
 * Shows the mini-game shop web view under a toolbar with a title and a search button. The web view
 * mode comes from the intent and defaults to "box7724" when missing or blank. While the activity
 * is alive, a broadcast receiver waits for the cannot-play action and shows its message in a tips
 * dialog. Both toolbar navigation and the back key reopen MainActivity and finish this screen.
 */
package com.renledex.browser.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.dialog.TipsDialog;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.ui.MiniGameShopWebview;

public class QQMiniGameShopActivity extends BaseActivity {

    /**
     * Senders must use this exact action string; KEY_MESSAGE and KEY_QQ_MINI_INFO name the extras
     * read from that broadcast.
     */
    public static final String ACTION_QQ_MINI_GAME_CAN_NOT_PLAY_GAME = "action_com.renledex.browser.newfram.module.main.MainActivity_qq_mini_game_can_not_play_game";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_QQ_MINI_INFO = "qq_mini_info";
    public static final String KEY_MODE = "mode";

    private MyBroadcastReceiver myBReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.box7724_activity_qq_mini_game_shop);
        MiniGameShopWebview mWebview = findViewById(R.id.box7724_activity_qq_mini_game_shop_MiniGameShopWebview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setNavigationIcon(R.drawable.back_brack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        TextView toolbar_title_text = findViewById(R.id.toolbar_title_text);
        toolbar_title_text.setText("小游戏");

        findViewById(R.id.box7724_activity_qq_mini_game_shop_view_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared search screen with fixed arguments 0 and 4.
                ActivityUtil.toSearchActivity(QQMiniGameShopActivity.this, 0, 4);
            }
        });

        // 广播接收者录入
        myBReceiver = new MyBroadcastReceiver();
        // 过滤器录入
        IntentFilter actionFilter = new IntentFilter();
        // Only this one action is delivered to the receiver.
        actionFilter.addAction(ACTION_QQ_MINI_GAME_CAN_NOT_PLAY_GAME);
        // 注册广播
        registerReceiver(myBReceiver, actionFilter);

        String mode = getIntent().getStringExtra(KEY_MODE);
        // A null or whitespace-only mode extra falls back to the default mode.
        if (mode == null || mode.trim().isEmpty()) {
            mode = "box7724";
        }
        mWebview.show(this, mode);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver registered in onCreate is released here, so it only reacts while this
        // activity exists.
        if (null != myBReceiver) {
            unregisterReceiver(myBReceiver);
        }
    }

    private void onBack() {
        // Back always starts MainActivity explicitly and then finishes, so it does not depend on
        // what lies beneath this screen in the task.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_QQ_MINI_GAME_CAN_NOT_PLAY_GAME.equals(action)) {
                TipsDialog dialog = new TipsDialog(QQMiniGameShopActivity.this);
                // The local variable has the same name and value as the outer constant, so the
                // message is read from the "message" extra.
                String KEY_MESSAGE = QQMiniGameShopActivity.KEY_MESSAGE;
                dialog.setMessage(intent.getStringExtra(KEY_MESSAGE));
                dialog.setCallback(new TipsDialog.ICallback() {
                    @Override
                    public void onClose() {
                        MiniAppInfo miniAppInfo = intent.getParcelableExtra(KEY_QQ_MINI_INFO);
                    }
                });
                dialog.show();
            }
        }
    }
}
