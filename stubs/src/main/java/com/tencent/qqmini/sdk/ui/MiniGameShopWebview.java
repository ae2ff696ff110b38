// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the mini-game shop view. Without the host there is no shop to show: the view shows a line saying so.
package com.tencent.qqmini.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MiniGameShopWebview extends FrameLayout {

    private String mode;

    public MiniGameShopWebview(Context context) {
        super(context);
    }

    public MiniGameShopWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(Activity activity, String mode) {
        this.mode = mode;
        removeAllViews();
        TextView text = new TextView(activity);
        text.setGravity(Gravity.CENTER);
        text.setText("Mini games are not available (" + mode + ")");
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getMode() {
        return mode;
    }
}
