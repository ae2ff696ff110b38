/*
 * Switches between the menu panel and the tab list found under a shared root, so that at most one
 * of them shows.
 */
package com.renledex.browser.b;

import android.app.Activity;
import android.view.View;

import com.renledex.browser.R;

/**
 * 底部面板区域：菜单面板（home_menu_control）与标签列表（multiwindow_layout）最多显示一个。
 */
public class ControlLayoutController {
    private final View menuPanel;
    private final View tabsPanel;
    private final ControlCallback callback;

    public ControlLayoutController(Activity activity, View root, ControlCallback callback) {
        this.callback = callback;
        menuPanel = root.findViewById(R.id.home_menu_control);
        tabsPanel = root.findViewById(R.id.multiwindow_layout);
    }

    public void setPanels(boolean showMenu, boolean showTabs) {
        menuPanel.setVisibility(showMenu ? View.VISIBLE : View.GONE);
        // The menu wins when both are requested: setPanels(true, true) shows only the menu.
        tabsPanel.setVisibility(showTabs && !showMenu ? View.VISIBLE : View.GONE);
    }

    public boolean isMenuShowing() {
        // Read back from view visibility, so changes made to these views elsewhere are reflected
        // here too.
        return menuPanel.getVisibility() == View.VISIBLE;
    }

    public boolean isTabsShowing() {
        return tabsPanel.getVisibility() == View.VISIBLE;
    }
}
