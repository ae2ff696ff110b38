/*
 * At construction, asks the package manager for activities that accept a plain-text ACTION_SEND,
 * and lists their labels in a popup half the given height. A tap on row n sends the URL from the
 * attached UrlPromptDialog to target n by explicit class name, then closes the popup and that
 * dialog. The target list is fixed when the menu is built, so apps installed later do not appear.
 */
package com.renledex.browser.b;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享网址：在屏幕底部的弹出窗口中列出能接收文字的应用，选中后把网址发给它。
 */
public class ShareMenu implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final PopupWindow popupWindow;
    private final List<ResolveInfo> targets;
    private UrlPromptDialog dialog;

    public ShareMenu(Activity activity, int width, int height) {
        this.activity = activity;
        // An empty text is enough for the query, since matching uses the action and the type, not
        // extras.
        targets = activity.getPackageManager().queryIntentActivities(shareIntent(""), 0);
        List<String> names = new ArrayList<String>();
        // Labels are added in the same order as targets, so a list position indexes targets
        // directly.
        for (ResolveInfo info : targets) {
            names.add(String.valueOf(info.loadLabel(activity.getPackageManager())));
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        // The last argument makes the popup focusable.
        popupWindow = new PopupWindow(listView, width, height / 2, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private static Intent shareIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    public void setDialog(UrlPromptDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        View decor = activity.getWindow().getDecorView();
        popupWindow.showAtLocation(decor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResolveInfo info = targets.get(position);
        // Without an attached dialog, the shared text is empty.
        Intent intent = shareIntent(dialog == null ? "" : dialog.getUrl());
        // The explicit class sends the intent straight to the chosen app, with no system chooser.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        activity.startActivity(intent);
        popupWindow.dismiss();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
