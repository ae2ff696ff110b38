/*
 * Adds a row of five equal-width buttons to the given root and routes each click to
 * BottomBarCallback. As pages and tabs change, the host updates enabled, selected and count states
 * through the setters. The menu button acts only when the callback also implements ViewCallback.
 * It then asks for the controls to open or close according to the button's own selected state,
 * which the host keeps current through setMenuSelected.
 */
package com.renledex.browser.b;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 底部工具栏：后退、前进、菜单、主页、标签（显示标签数）。
 */
public class BottomBarController implements View.OnClickListener {
    private final BottomBarCallback callback;
    private final Button backButton;
    private final Button forwardButton;
    private final Button menuButton;
    private final Button homeButton;
    private final Button tabsButton;

    public BottomBarController(View root, BottomBarCallback callback) {
        this.callback = callback;
        Context context = root.getContext();
        backButton = addButton(context, root, "后退");
        forwardButton = addButton(context, root, "前进");
        menuButton = addButton(context, root, "菜单");
        homeButton = addButton(context, root, "主页");
        // The tab button shows 1 at first; setTabCount replaces the text later.
        tabsButton = addButton(context, root, "1");
        // Back and forward start disabled because no page history exists yet.
        setBackEnabled(false);
        setForwardEnabled(false);
    }

    private Button addButton(Context context, View root, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(this);
        ((ViewGroup) root).addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity. The menu branch passes the inverse of the selected
        // flag, so one button both opens and closes the panel: selected true leads to
        // showControls(false).
        if (v == backButton) {
            callback.goBack();
        } else if (v == forwardButton) {
            callback.goForward();
        } else if (v == homeButton) {
            callback.goHome();
        } else if (v == tabsButton) {
            callback.showTabs();
        } else if (v == menuButton && callback instanceof ViewCallback) {
            ((ViewCallback) callback).showControls(!menuButton.isSelected());
        }
    }

    public void setBackEnabled(boolean enabled) {
        backButton.setEnabled(enabled);
    }

    public void setForwardEnabled(boolean enabled) {
        forwardButton.setEnabled(enabled);
    }

    public void setMenuSelected(boolean selected) {
        menuButton.setSelected(selected);
    }

    public void setTabsSelected(boolean selected) {
        tabsButton.setSelected(selected);
    }

    public void setTabCount(int count) {
        tabsButton.setText(String.valueOf(count));
    }
}
