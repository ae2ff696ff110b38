package com.renledex.browser.Ipaynow.game7724.egret;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Egret native runtime's game screen: the runtime (an engine) is not part of
 * this build, so this screen only says that the game cannot start here.
 */
public class EgretGamePlayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("游戏引擎不可用");
        setContentView(textView);
    }
}
