/*
 * Turns a focus-node-href message into a popup menu on the main thread: the link's url wins, the
 * image's src is the fallback, and nothing opens when both are empty.
 */
package com.renledex.e;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.renledex.activity.MainActivity;

/**
 * 网页长按：接收 WebView.requestFocusNodeHref 的结果（"url" 链接、"src" 图片），
 * 按住的是链接或图片时弹出链接菜单。
 */
public class ContextMenuHelper extends Handler {
    private final MainActivity activity;

    public ContextMenuHelper(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String url = msg.getData().getString("url");
        if (TextUtils.isEmpty(url)) {
            url = msg.getData().getString("src");
        }
        if (!TextUtils.isEmpty(url)) {
            // The menu is shown at 0, 0 over the current WebView.
            activity.showPopupMenu(0, 0, activity.currentWebView(), url);
        }
    }
}
