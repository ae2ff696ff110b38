/*
 * Shows a vertical list of tab rows plus New tab and Close all buttons in root. setTabs copies a
 * list of maps read by their "title" and "url" keys, and setCurrentIndex marks one row; each call
 * rebuilds every row. A row tap passes its index to TabCallback.switchTab. The two buttons go to
 * the activity if it implements BrowserCallback or TabListCallback. Every tap also asks the
 * activity, if it is a ViewCallback, to hide the tab bar.
 */
package com.renledex.browser.b;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.c.TabCallback;
import com.renledex.browser.c.TabListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 标签列表：每个标签一行（标题，当前标签高亮），点击切换；另有新建标签与全部关闭。
 */
public class MultiWindowController implements View.OnClickListener {
    private final Activity activity;
    private final TabCallback callback;
    private final LinearLayout list;
    private final Button newTabButton;
    private final Button closeAllButton;
    /**
     * A private copy, so later changes to the caller's list appear only after the next setTabs.
     */
    private final List<HashMap<String, String>> tabs = new ArrayList<HashMap<String, String>>();
    private int currentIndex;

    public MultiWindowController(Activity activity, View root, TabCallback callback) {
        this.activity = activity;
        this.callback = callback;
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(activity);
        newTabButton = new Button(activity);
        newTabButton.setText("新建标签");
        newTabButton.setOnClickListener(this);
        closeAllButton = new Button(activity);
        closeAllButton.setText("全部关闭");
        closeAllButton.setOnClickListener(this);
        buttons.addView(newTabButton);
        buttons.addView(closeAllButton);
        ((ViewGroup) root).addView(list);
        ((ViewGroup) root).addView(buttons);
    }

    public void setTabs(List<HashMap<String, String>> tabs) {
        this.tabs.clear();
        this.tabs.addAll(tabs);
        refresh();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        refresh();
    }

    private void refresh() {
        // Rows are rebuilt from scratch each time, so row i always carries tag i, matching its
        // position in tabs.
        list.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TextView row = new TextView(activity);
            String title = tabs.get(i).get("title");
            // The URL is shown when the title is null or empty.
            row.setText(TextUtils.isEmpty(title) ? tabs.get(i).get("url") : title);
            // setPadding takes pixels, so the row height changes with screen density.
            row.setPadding(24, 24, 24, 24);
            // Only the row at currentIndex is highlighted; an out-of-range index highlights none.
            row.setBackgroundColor(i == currentIndex ? Color.parseColor("#FFBBDEFB") : Color.TRANSPARENT);
            row.setTag(i);
            row.setOnClickListener(this);
            list.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == newTabButton) {
            if (activity instanceof BrowserCallback) {
                ((BrowserCallback) activity).onNewTabUrl("about:blank");
            }
        } else if (v == closeAllButton) {
            if (activity instanceof TabListCallback) {
                ((TabListCallback) activity).closeAllTabs();
            }
        } else if (v.getTag() instanceof Integer) {
            // The tag is the row's index from the last refresh, which matches the tab list at that
            // time.
            callback.switchTab((Integer) v.getTag());
        }
        if (activity instanceof ViewCallback) {
            ((ViewCallback) activity).setTabBarVisible(false);
        }
    }
}
