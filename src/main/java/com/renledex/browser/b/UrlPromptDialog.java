/*
 * Shows a list dialog titled with the URL given to setUrl, which must be called before show. Copy
 * closes the dialog. Share keeps it open and passes this object to DialogCallback, so the share
 * menu can read getUrl and dismiss it later. Add bookmark closes the dialog first, then opens the
 * editor for a new bookmark.
 */
package com.renledex.browser.b;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.renledex.util.DeviceUtil;
import com.renledex.widget.CustomDialog;

/**
 * 当前网址的操作：复制、分享、添加书签。
 */
public class UrlPromptDialog implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final DialogCallback callback;
    private CustomDialog dialog;
    private String url;

    public UrlPromptDialog(Activity activity, DialogCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void show() {
        dialog = new CustomDialog(activity);
        dialog.setTitle(url);
        dialog.setItems(new String[]{"复制网址", "分享", "添加书签"}, this);
        dialog.show();
    }

    public void dismiss() {
        // dialog is null until show runs, so calling dismiss before show does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            DeviceUtil.copyText(activity, url);
            dismiss();
        } else if (position == 1) {
            callback.showShareMenu(this);
        } else {
            dismiss();
            // -1 asks for a new bookmark; the URL fills both the title and the address.
            callback.showBookmarkDialog(-1, url, "", url);
        }
    }
}
