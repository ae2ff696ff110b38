/*
 * Each show builds a fresh dialog titled with the pressed link. The chosen item's position is
 * mapped to BrowserCallback or to the clipboard.
 */
package com.renledex.browser.b;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.renledex.util.DeviceUtil;
import com.renledex.widget.CustomDialog;

/**
 * 链接的长按菜单：在新窗口打开、在当前窗口打开、复制链接。
 */
public class PopupMenuDialog implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final BrowserCallback callback;
    private CustomDialog dialog;
    private String url;

    public PopupMenuDialog(Activity activity, BrowserCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * x、y 为按住的位置（对话框居中显示，不使用）。
     */
    public void show(int x, int y, View view, String url) {
        // The URL is kept for onItemClick, which runs after show has returned.
        this.url = url;
        dialog = new CustomDialog(activity);
        dialog.setTitle(url);
        dialog.setItems(new String[]{"在新窗口打开", "打开", "复制链接"}, this);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            callback.onNewTabUrl(url);
        } else if (position == 1) {
            callback.loadUrl(url);
        } else {
            DeviceUtil.copyText(activity, url);
        }
        // Dismissed after every choice, including the copy.
        dialog.dismiss();
    }
}
